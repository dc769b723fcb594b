/*
 * Defines record origin as system (code 0) or custom (code 1), with the code as Integer and as
 * String plus a label.
 */
package com.mivivan.web.constants;

/**
 * 记录性质（系统、自定义）
 */
public enum EnumRecordType implements EnumCodeInt {
	SYSTEM(0, "系统"),
	CUSTOM(1, "自定义");

	private final Integer codeInt;
	private final String desc;

	private EnumRecordType(Integer codeInt, String desc) {
		this.codeInt = codeInt;
		this.desc = desc;
	}

	public Integer getCodeInt() {
		return codeInt;
	}

	/**
	 * String concatenation turns the code into text, so CUSTOM gives "1".
	 */
	public String getCode() {
		return codeInt + "";
	}

	public String getDesc() {
		return desc;
	}
}
