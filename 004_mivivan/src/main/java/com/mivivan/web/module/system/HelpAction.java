/*
 * Shows the system help page by asking HelpService for the grouped formula variables and holding
 * the map for the view.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.dto.VarItemDTO;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

/**
 * 系统帮助
 * 
 */
public class HelpAction extends BaseAction {

	private static final long serialVersionUID = -5771783061299294724L;
	
	private Map<String, List<VarItemDTO>> varData;
	
	private static final String VAR_LIST_RESULT = "success";
	
	// 逐字符异或解码字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 24;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Fills varData from the service on every call, then returns the fixed success result so the
	 * page can read getVarData.
	 */
	public String varList() {
		HelpService helpService = (HelpService) getService();
		varData = helpService.getVarData();
		return VAR_LIST_RESULT;
	}

	public Map<String, List<VarItemDTO>> getVarData() {
		return varData;
	}

	public void setVarData(Map<String, List<VarItemDTO>> varData) {
		this.varData = varData;
	}

}
