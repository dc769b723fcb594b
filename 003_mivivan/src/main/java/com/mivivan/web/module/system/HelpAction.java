/*
 * Struts2 action that asks HelpService for the grouped list of variables and holds it in varData,
 * which the view reads through getVarData. varList is the only step and returns the fixed result
 * name held in TEXT.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.dto.VarItemDTO;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

public class HelpAction extends BaseAction {

	private static final long serialVersionUID = -5771783061299294724L;

	private static final int[] MASK = { 87, 38, 19, 53, 3 };

	private static final String TEXT = unmask("");

	/**
	 * Maps group name to variable items, and is filled only by varList.
	 */
	private Map<String, List<VarItemDTO>> varData;

	/** Reverses the XOR masking of the string constants. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		int i = 0;
		do {
			chars[i] ^= MASK[i % MASK.length];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public String varList() {
		HelpService service = (HelpService) getService();
		varData = service.getVarData();
		return TEXT;
	}

	public Map<String, List<VarItemDTO>> getVarData() {
		return varData;
	}

	public void setVarData(Map<String, List<VarItemDTO>> varData) {
		this.varData = varData;
	}
}
