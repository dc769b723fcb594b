/*
 * Defines two record states, available with code 1 and disabled with code 0, each with an integer
 * code, its string form and a label.
 */
package com.mivivan.web.constants;

/**
 * 记录状态（可用、停用）
 */
public enum EnumRecordStatus implements EnumCodeInt {
	AVAILABLE(1, "可用"),
	DISABLE(0, "停用");

	private final Integer codeInt;
	private final String desc;

	private EnumRecordStatus(Integer codeInt, String desc) {
		this.codeInt = codeInt;
		this.desc = desc;
	}

	public Integer getCodeInt() {
		return codeInt;
	}

	public String getCode() {
		// String concatenation turns the code into text, so AVAILABLE gives "1".
		return codeInt + "";
	}

	public String getDesc() {
		return desc;
	}
}
