/*
 * Help page for built-in system variables. varList fetches from HelpService a map of string keys
 * to lists of VarItemDTO, stores it in varData for the view and returns varListView.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.dto.VarItemDTO;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

/**
 * 系统设置-系统变量帮助
 */
public class HelpAction extends BaseAction {

	private static final long serialVersionUID = -5771783061299294724L;
	
	private Map<String, List<VarItemDTO>> varData;
	
	private static final String varListView = "".intern();
	
	/**
	 * 系统内置变量列表
	 */
	public String varList() {
		HelpService service = getService();
		varData = service.getVarData();
		return varListView;
	}
	
	public Map<String, List<VarItemDTO>> getVarData() {
		return varData;
	}

	public void setVarData(Map<String, List<VarItemDTO>> varData) {
		this.varData = varData;
	}

}
