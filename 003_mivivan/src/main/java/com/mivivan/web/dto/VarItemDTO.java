/*
 * An immutable pair of a variable name and its description, both set once through the constructor.
 */
package com.mivivan.web.dto;

public class VarItemDTO {
	private final String varName;
	private final String varDesc;
	public VarItemDTO(String varName,String varDesc){
		this.varName=varName;
		this.varDesc=varDesc;
	}

	public String getVarName() {
		return varName;
	}
	public String getVarDesc() {
		return varDesc;
	}
}
