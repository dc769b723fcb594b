/*
 * Builds the salary configuration columns from two sources: a fixed set declared as static fields
 * of SalaryConfColumnArray, and one column per static-value SalaryAccountDet row of a
 * SalaryAccount, queried through the session from ApplicationContextUtil. listSalaryConfColumn
 * merges the two sets. findForCode resolves one column from its code. checkRequiredExist uses the
 * merged list to report a required column that a supplied set lacks. Detail-row columns are coded
 * as "det_" plus the row id, which is how the two kinds are told apart.
 */
package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;

import commons.spring.ApplicationContextUtil;

import java.util.ArrayList;
import java.util.List;

public class ConstantSalaryConf {
	/**
	 * Built once at class load and shared by every call.
	 */
	private static List<SalaryConfColumn> columns = loadColumns();
	private static final String[] strings = { "valueType", "from SalaryAccountDet where salaryAccount.id = :accountId and valueType.id = :valueType order by varNo", "accountId", "from SalaryAccountDet where id = :id", "id" };

	private static List<SalaryConfColumn> loadColumns() {
		List<SalaryConfColumn> list = new ArrayList<SalaryConfColumn>();
		// Any value ReflectUtil returns that is not a column is dropped by the instanceof check.
		for (Object c : ReflectUtil.getStaticFieldValues(SalaryConfColumnArray.class).values()) {
			if (c instanceof SalaryConfColumn) list.add((SalaryConfColumn)c);
		}
    	return list;
    }

	public static List<SalaryConfColumn> listSalaryConfColumn(SalaryAccount record) {
		// Loads this account's detail rows whose value type is STATIC, ordered by varNo.
		List<SalaryAccountDet> list = ApplicationContextUtil.getCurrentSession().createQuery(
				strings[1])
		.setInteger(strings[2], record.getId())
		.setInteger(strings[0], ConstantCode.SalaryAccountValueType.STATIC)
		.list();
		// With no rows the shared static list itself is returned, so callers must not modify the
		// result.
		if ((list == null) || (list.size() < 1)) { 
			return columns;
		}
		
		List<SalaryConfColumn> allColumns = new ArrayList<SalaryConfColumn>();
		allColumns.addAll(columns);
		
		// Each detail row becomes a required column after the fixed ones; rows 5 and 9 give codes
		// det_5 and det_9.
		for (SalaryAccountDet det : list) {
			allColumns.add(new SalaryConfColumn(det, true));
		}
		return allColumns;
	}
		
	public static SalaryConfColumn findForCode(String code) {
		// A code such as det_42 is resolved by loading detail row 42 instead of searching the
		// list.
		if (SalaryConfColumn.isAccountDet(code)) {
			SalaryAccountDet det = (SalaryAccountDet)ApplicationContextUtil.getCurrentSession().createQuery(
					strings[3])
			.setInteger(strings[4], SalaryConfColumn.codeToAccountDetId(code))
			.setMaxResults(1)
			.uniqueResult();
			
			return new SalaryConfColumn(det , true);
		}
		// Other codes must match a fixed column exactly; an unknown code yields null.
		for (SalaryConfColumn c : columns) {
			if (c.getCode().equals(code)) return c;
		}
		
		return null;
	}
	

	/**
	 * Returns the first required column whose code is absent from cols, or null if all are
	 * present. With null cols, the first required column is returned. Among the fixed columns only
	 * SALARY_LEVEL is required, while every detail-row column is.
	 */
	public static SalaryConfColumn checkRequiredExist(SalaryAccount salaryAccount, SalaryConfColumn[] cols) {
		List<SalaryConfColumn> reqList = ConstantSalaryConf.listSalaryConfColumn(salaryAccount);
		for (SalaryConfColumn c : reqList) {
			if (!c.isRequired()) continue;
			boolean found = false;
			if (cols != null) for (SalaryConfColumn co : cols) {
				if (co.getCode().equals(c.getCode())) {
					found = true;
					break;
				}
			}
			if (!found) {
				return c;
			}
		}
		return null;
	}
	
	public static class SalaryConfColumn {
		private final String code;
		private final String descr;
		private final SalaryConfColumn.SalaryConfColumnType type;
		private final boolean required;
		private final SalaryAccountDet accountDet;
		private static final String prefix = "det_";
		public SalaryConfColumn(String code, String descr,
                SalaryConfColumn.SalaryConfColumnType type, boolean required) {
			this.code = code;
			this.descr = descr;
			this.type = type;
			this.required = required;
			this.accountDet = null;
		}

		public SalaryConfColumn(SalaryAccountDet accountDet, boolean required) {
			this.code = accountDetIdToCode(accountDet.getId());
			this.descr = accountDet.getAccountItem().getName();
			this.type = SalaryConfColumn.SalaryConfColumnType.SalaryAccountDet;
			this.required = required;
			this.accountDet = accountDet;
		}
		
		public SalaryAccountDet getAccountDet() {
			return accountDet;
		}

		public String getCode() {
			return code;
		}

		public String getDescr() {
			return descr;
		}

		public SalaryConfColumn.SalaryConfColumnType getType() {
			return type;
		}

		public boolean isRequired() {
			return required;
		}
		
		/**
		 * Skips the four characters of the det_ prefix, so det_17 gives 17; a non-numeric
		 * remainder throws NumberFormatException.
		 */
		public static Integer codeToAccountDetId(String code) {		
			return new Integer(code.substring(4));
		}
		
		public static String accountDetIdToCode(Integer id) {		
			return prefix + id;
		}

		public static boolean isAccountDet(String code) {
			return (code != null && code.startsWith(prefix));
		}
		
		public static enum SalaryConfColumnType {
			EmplInfoNo, EmplInfoName, SalaryLevel, Month, SalaryAccountDet;
		}
		
	}

	/**
	 * Each public static SalaryConfColumn field here becomes a fixed column through loadColumns.
	 */
	public static class SalaryConfColumnArray {
		final static private String[] strings = { "姓名", "开始月份", "beginMonth", "salaryLevel", "薪资等级", "emplName", "emplNo", "工号" };
		public static SalaryConfColumn EMPL_NO = new SalaryConfColumn(strings[6], strings[7], SalaryConfColumn.SalaryConfColumnType.EmplInfoNo, false);
		public static SalaryConfColumn EMPL_NAME = new SalaryConfColumn(strings[5], strings[0], SalaryConfColumn.SalaryConfColumnType.EmplInfoName, false);
		public static SalaryConfColumn SALARY_LEVEL = new SalaryConfColumn(strings[3], strings[4], SalaryConfColumn.SalaryConfColumnType.SalaryLevel, true);		
		
		public static SalaryConfColumn BEGIN_MONTH = new SalaryConfColumn(strings[2], strings[1], SalaryConfColumn.SalaryConfColumnType.Month, false);
	}
}
