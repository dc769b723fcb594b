/*
 * Builds the catalogue of salary and insurance number columns from two sources: fixed columns
 * declared as static fields of SalaryNoColumnArray, and one column per code item of kind
 * SALARY_INSUR_NO_TYPE held in SysCodeCache. The fixed columns are loaded once into a static list,
 * while cache-based columns are rebuilt on each call. Lookup by code and the required-column check
 * both work over this combined set.
 */
package com.mivivan.web.constants;

import com.mivivan.FieldMapUtil;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.pojo.SysCodeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ConstantSalaryNo {
	/**
	 * Filled once when the class initializes and holds only the fixed columns.
	 */
	private static List<SalaryNoColumn> salaryNoColumns = loadSalaryNoColumns();
	private static List<SalaryNoColumn> loadSalaryNoColumns() {
		List<SalaryNoColumn> ret = new ArrayList<SalaryNoColumn>();
		Map<String, Object> fds = FieldMapUtil.getAllConstants(SalaryNoColumnArray.class);
		Collection<Object> col = fds.values();
		for (Object ob : col) {
			// Any constant returned by getAllConstants that is not a SalaryNoColumn is skipped.
			if (ob instanceof SalaryNoColumn)
				ret.add((SalaryNoColumn) ob);
		}
		return ret;
	}
	
	/**
	 * Returns a new list on each call, with the fixed columns first and then one non-required
	 * column per cached item, so callers can change it without touching the static list.
	 */
	public static List<SalaryNoColumn> listSalaryNoColumn() {
		List<SalaryNoColumn> ret = new ArrayList<SalaryNoColumn>();
		ret.addAll(salaryNoColumns);
		List<SysCodeItem> noTypes = SysCodeCache.getItems(ConstantCode.CodeKind.SALARY_INSUR_NO_TYPE);
		for (SysCodeItem item : noTypes) {
			ret.add(new SalaryNoColumn(item, false));
		}
		return ret;
	}
	
	/**
	 * Codes accepted by isNoType are resolved through the cache into a new column; other codes are
	 * matched exactly against the fixed columns, and null is returned when nothing matches.
	 */
	public static SalaryNoColumn findForCode(String code) {
		if (SalaryNoColumn.isNoType(code)) {
			return new SalaryNoColumn(SysCodeCache.getItem(SalaryNoColumn.codeToTypeId(code)), false);
		}
		
		for (SalaryNoColumn c : salaryNoColumns) {
			if (c.getCode().equals(code))
				return c;
		}
		return null;
	}
	
	/**
	 * Returns the first required column whose code is missing from columns, or null when all are
	 * present; a null array counts as empty, and cache-based columns are never reported because
	 * they are built non-required.
	 */
	public static SalaryNoColumn checkRequiredExist(SalaryNoColumn[] columns) {
		for (SalaryNoColumn c : listSalaryNoColumn()) { 
			if (c.isRequired()) {
				boolean exists = false;
				if (columns != null) {
					for (SalaryNoColumn uc : columns) {
						if (uc.getCode().equals(c.getCode())) {
							exists = true;
							break;
						}
					}
				}
				if (!exists)
					return c;
			}
		}
		return null;
	}

	// 工资和保险号码列（固定定义）
	public static class SalaryNoColumn {
		// 显示名称
		private final String descr;
		
		// 代码
		private final String code;
		
		// 类型
		private final SalaryNoColumnType type;
		
		// 是否必填
		private final boolean required;
		
		// 扩展的号码
		private final SysCodeItem noType;
		
		private final static String codePrefix = "";
		
		public SalaryNoColumn(String code, String descr, SalaryNoColumnType type, boolean required) {
			this.code = code;
			this.descr = descr;
			this.type = type;
			this.required = required;
			this.noType = null;
		}
		
		/**
		 * Always typed SalaryInsurNoDet; the code comes from the item id and the description from
		 * its code name.
		 */
		public SalaryNoColumn(SysCodeItem noType, boolean required) {
			this.code = typeIdToCode(noType.getId());
			this.descr = noType.getCodeName();
			this.type = SalaryNoColumnType.SalaryInsurNoDet;
			this.required = required;
			this.noType = noType;
		}

		public String getCode() {
			return code;
		}

		public String getDescr() {
			return descr;
		}

		public SalaryNoColumnType getType() {
			return type;
		}
		
		public boolean isRequired() {
			return required;
		}
		
		public SysCodeItem getNoType() {
			return noType;
		}

		/**
		 * Parses the text from index 5 onward; a shorter code throws
		 * StringIndexOutOfBoundsException and a non-numeric remainder throws
		 * NumberFormatException.
		 */
		public static Integer codeToTypeId(String code) {
			return new Integer(code.substring(5));
		}
		
		public static String typeIdToCode(Integer typeId) {
			return new StringBuilder(codePrefix).append(typeId).toString();
		}
		
		public static boolean isNoType(String code) {
			// A null code is never treated as a number-type code.
			if (code != null) {
				return code.startsWith(codePrefix);
			} else
				return false;
		}

		public enum SalaryNoColumnType {
			EmplInfo, String, SalaryInsurNoDet
		}
	}

	public static class SalaryNoColumnArray {
		private static final String[] stringTable = new String[]{"", "", "", "", "", "", "", "", "", ""};

		/**
		 * loadSalaryNoColumns collects these fields, and only EMPL_NO is required.
		 */
		public static SalaryNoColumn EMPL_NO = new SalaryNoColumn(SalaryNoColumnArray.stringTable[3], SalaryNoColumnArray.stringTable[8], SalaryNoColumn.SalaryNoColumnType.EmplInfo, true);
		public static SalaryNoColumn card_no = new SalaryNoColumn(SalaryNoColumnArray.stringTable[9], SalaryNoColumnArray.stringTable[5], SalaryNoColumn.SalaryNoColumnType.String, false);
		public static SalaryNoColumn card_Bank = new SalaryNoColumn(SalaryNoColumnArray.stringTable[4], SalaryNoColumnArray.stringTable[1], SalaryNoColumn.SalaryNoColumnType.String, false);
		public static SalaryNoColumn cost_Center = new SalaryNoColumn(SalaryNoColumnArray.stringTable[7], SalaryNoColumnArray.stringTable[2], SalaryNoColumn.SalaryNoColumnType.String, false);
		public static SalaryNoColumn descr = new SalaryNoColumn(SalaryNoColumnArray.stringTable[0], SalaryNoColumnArray.stringTable[6], SalaryNoColumn.SalaryNoColumnType.String, false);
	}
}
