/*
 * Reads organization codes made of two-character levels.
 */
package com.mivivan;

/**
 * 组织机构编号：每一级两位，公司(顶层机构)的编号只有一级，一级部门的编号为两级
 */
public class OrgCodeUtil {

	/** 公司(顶层机构)的id */
	public static final int companyId = 1;

	/** 每一级编号的长度 */
	private static final int LEVEL_LENGTH = 2;

	/** 是否公司的编号 */
	public static boolean isCompany(String orgCode) {
		// Null gives false; "01" is a company code, but "0101" is not.
		return orgCode != null && orgCode.length() <= LEVEL_LENGTH;
	}

	/** 机构编号所在的一级部门的编号 */
	public static String toKey(String orgCode) {
		// "010203" gives "0102"; codes of four characters or fewer are returned unchanged, and
		// null throws.
		return orgCode.length() > LEVEL_LENGTH * 2 ? orgCode.substring(0, LEVEL_LENGTH * 2) : orgCode;
	}
}
