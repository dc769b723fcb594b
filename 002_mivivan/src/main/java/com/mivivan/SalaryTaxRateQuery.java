/*
 * Static helpers that list, add, edit and delete income tax rate records, each keyed by a begin
 * month and owning a set of SalaryTaxRateDet bracket rows. add and edit call check first, so a
 * malformed or duplicate begin month throws ConfigException before anything is written. They then
 * write the header, write the brackets through saveDets, and save an operation log entry. edit and
 * delete clear the existing bracket rows by parent id before they touch the header.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

/**
 * 个人所得税税率：列表、添加、修改、删除
 */
public class SalaryTaxRateQuery {

	private static final String NAME = "个人所得税税率";

	/** 全部税率，开始月份从近到远 */
	@SuppressWarnings("unchecked")
	public static List<SalaryTaxRate> list(SalaryTaxRate taxRate, DBService db) {
		// "where 1=1" lets the optional begin month filter be appended with a plain " and".
		StringBuilder hql = new StringBuilder("from SalaryTaxRate where 1=1");
		if (taxRate != null && StringUtils.isNotBlank(taxRate.getBeginMonth())) {
			hql.append(" and beginMonth = :beginMonth");
		}
		// The order clause goes after the optional filter so it stays last. The same condition is
		// tested again below so the parameter is bound only when the HQL contains it.
		Query query = db.createQuery(hql.append(" order by beginMonth desc").toString());
		if (taxRate != null && StringUtils.isNotBlank(taxRate.getBeginMonth())) {
			query.setString("beginMonth", taxRate.getBeginMonth());
		}
		return query.list();
	}

	public static Message add(SalaryTaxRate taxRate, List<SalaryTaxRateDet> detList, DBService db) {
		String action = "添加";
		check(taxRate, action, db);
		// The header is saved before the brackets so it has an id that saveDets can link to and
		// that the log entry records.
		db.saveObject(taxRate);
		saveDets(taxRate, detList, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_TAX_RATE, taxRate.getId(), action));
		return new Message(action + NAME + "成功", true);
	}

	public static Message edit(SalaryTaxRate taxRate, List<SalaryTaxRateDet> detList, DBService db) {
		String action = "修改";
		check(taxRate, action, db);
		// The old brackets are removed by a bulk delete and the submitted list is then inserted
		// fresh, so edit replaces the brackets rather than merging them.
		db.createQuery("delete from SalaryTaxRateDet where salaryTaxRate.id = :id").setInteger("id", taxRate.getId())
				.executeUpdate();
		db.updateObject(taxRate);
		saveDets(taxRate, detList, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_TAX_RATE, taxRate.getId(), action));
		return new Message(action + NAME + "成功", true);
	}

	public static Message delete(SalaryTaxRate taxRate, DBService db) {
		String action = "删除";
		db.createQuery("delete from SalaryTaxRateDet where salaryTaxRate.id = :id").setInteger("id", taxRate.getId())
				.executeUpdate();
		// Bracket rows are deleted before the header because they reference it through
		// salaryTaxRate.id.
		db.createQuery("delete from SalaryTaxRate where id = :id").setInteger("id", taxRate.getId()).executeUpdate();
		OperateLogUtil.deleteLog(LogModule.SALARY_TAX_RATE, taxRate.getId(), db.getSession());
		return new Message(action + NAME + "成功", true);
	}

	/** 开始月份必填(yyyy-MM)且不能与其他税率相同 */
	private static void check(SalaryTaxRate taxRate, String action, DBService db) {
		// The pattern checks only the shape: four digits, a hyphen and two digits. A month value
		// such as "13" still passes.
		if (taxRate.getBeginMonth() == null || !taxRate.getBeginMonth().matches("\\d{4}-\\d{2}")) {
			throw new ConfigException(action + NAME + "失败：开始月份的格式应为yyyy-MM");
		}
		// When an id is present, as on edit, the record itself is excluded so re-saving its own
		// month is not a conflict. On add the id is null, so any row with that month conflicts.
		Query query = db.createQuery("select id from SalaryTaxRate where beginMonth = :beginMonth"
				+ (taxRate.getId() != null ? " and id <> :id" : "")).setString("beginMonth", taxRate.getBeginMonth());
		if (taxRate.getId() != null) {
			query.setInteger("id", taxRate.getId());
		}
		// setMaxResults(1) stops uniqueResult from failing when several rows share the month; any
		// row found means a conflict.
		if (query.setMaxResults(1).uniqueResult() != null) {
			throw new ConfigException(action + NAME + "失败：开始月份" + taxRate.getBeginMonth() + "已有税率");
		}
	}

	/** 保存填写了应纳税所得额的级距 */
	private static void saveDets(SalaryTaxRate taxRate, List<SalaryTaxRateDet> detList, DBService db) {
		if (detList == null) {
			return;
		}
		for (SalaryTaxRateDet det : detList) {
			// Null rows and rows with no taxable amount are skipped, so blank form lines add no
			// bracket.
			if (det == null || det.getTaxAmt() == null) {
				continue;
			}
			// The id is cleared so every bracket is inserted as a new row, which edit relies on
			// after its bulk delete.
			det.setId(null);
			det.setSalaryTaxRate(taxRate);
			db.saveObject(det);
		}
	}
}
