/*
 * Records insurance payments per employee and pay month: a header with employee and company
 * totals, plus per-item base rows and paid-amount rows. add and edit both validate the month with
 * check, default the change type and covered months with fill, then call build, which writes the
 * rows, derives missing amounts from percentages and sums the totals. add saves the header before
 * build so the rows can reference it, while edit bulk-deletes the old rows, evicts the loaded
 * header and updates from the submitted object. list and listAccountItem serve the query screens,
 * and delete removes a header and its log.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.SalaryInsurPayTimeType;
import com.mivivan.web.constants.ConstantCode.SalaryItemKind;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryInsurPay;
import com.mivivan.web.pojo.SalaryInsurPayBase;
import com.mivivan.web.pojo.SalaryInsurPayDet;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 员工的社保缴费：缴费基数与个人、公司的缴费金额
 * <p>
 * 三个表的键都是工资项目编号；未填缴费金额而填了比例的项目，缴费金额 = 同一项目的基数 × 比例 / 100。
 */
public class SalaryInsurPayHelper {

	private static final String NAME = "员工社保缴费";

	/**
	 * The three item kinds treated as insurance items: base, employee part and company part.
	 */
	private static final List<Integer> INSUR_KINDS = Arrays.asList(SalaryItemKind.INSUR_BASE, SalaryItemKind.INSUR_EMPL,
			SalaryItemKind.INSUR_COMP);

	/** 薪资制度(为空时全部)的保险类工资项目 */
	@SuppressWarnings("unchecked")
	public static List<SalaryAccountItem> listAccountItem(Integer id, DBService db) {
		// With no account id every insurance item is listed by kind then id; otherwise only the
		// items attached to that account, ordered by their variable number.
		if (id == null) {
			return db.createQuery("from SalaryAccountItem where kind.id in (:kinds) order by kind.id asc, id asc")
					.setParameterList("kinds", INSUR_KINDS).list();
		}
		return db.createQuery("select d.accountItem from SalaryAccountDet d where d.salaryAccount.id = :accountId"
				+ " and d.accountItem.kind.id in (:kinds) order by d.varNo asc").setInteger("accountId", id)
				.setParameterList("kinds", INSUR_KINDS).list();
	}

	/** 缴费记录(缴费月份在 beginMonth 至 endMonth 之间；按员工、变动类型查询) */
	@SuppressWarnings("unchecked")
	public static List<SalaryInsurPay> list(OrderByBean obb, SalaryInsurPay pay, String beginMonth, String endMonth, DBService db) {
		PageQuery query = db.createPageQuery();
		// 1=1 lets every optional filter start with and.
		StringBuilder hql = new StringBuilder("from SalaryInsurPay p where 1=1");
		if (pay != null && pay.getEmplInfo() != null && pay.getEmplInfo().getId() != null) {
			hql.append(" and p.emplInfo.id = :emplId");
			query.setInteger("emplId", pay.getEmplInfo().getId());
		}
		if (pay != null && pay.getEmplInfo() != null && StringUtils.isNotBlank(pay.getEmplInfo().getName())) {
			hql.append(" and p.emplInfo.name like :name");
			query.setString("name", "%" + pay.getEmplInfo().getName() + "%");
		}
		if (pay != null && pay.getPayTimeType() != null && pay.getPayTimeType().getId() != null) {
			hql.append(" and p.payTimeType.id = :type");
			query.setInteger("type", pay.getPayTimeType().getId());
		}
		// Months compare as strings, which orders correctly because check enforces a four-digit
		// year and a zero-padded month.
		if (StringUtils.isNotBlank(beginMonth)) {
			hql.append(" and p.payMonth >= :beginMonth");
			query.setString("beginMonth", beginMonth);
		}
		if (StringUtils.isNotBlank(endMonth)) {
			hql.append(" and p.payMonth <= :endMonth");
			query.setString("endMonth", endMonth);
		}
		query.setHQL(hql.append(" order by ").append(obb.getOrderBy("p.payMonth desc, p.id asc")).toString());
		return query.list();
	}

	public static Message delete(SalaryInsurPay pay, DBService db) {
		SalaryInsurPay raw = (SalaryInsurPay) db.getObject(SalaryInsurPay.class, pay.getId());
		if (raw == null) {
			throw new ConfigException("删除" + NAME + "失败：记录不存在");
		}
		db.deleteObject(raw);
		OperateLogUtil.deleteLog(LogModule.SALARY_INSUR_PAY, raw.getId(), db.getSession());
		return new Message("删除" + NAME + "成功", true);
	}

	public static Message edit(SalaryInsurPay pay, Map<String, BigDecimal> baseMap, Map<String, BigDecimal> percentageMap,
			Map<String, BigDecimal> paidMap, DBService db) {
		// The stored row supplies only its id, employee and month sheet; every other header field
		// comes from the submitted pay.
		String action = "修改";
		check(pay, action);
		SalaryInsurPay raw = (SalaryInsurPay) db.getObject(SalaryInsurPay.class, pay.getId());
		if (raw == null) {
			throw new ConfigException(action + NAME + "失败：记录不存在");
		}
		// Old base and paid rows are removed with bulk deletes before build writes the new set, so
		// each edit fully replaces them.
		db.createQuery("delete from SalaryInsurPayBase where insurPay.id = :payId").setInteger("payId", raw.getId()).executeUpdate();
		db.createQuery("delete from SalaryInsurPayDet where insurPay.id = :payId").setInteger("payId", raw.getId()).executeUpdate();
		// Evicting the loaded copy lets updateObject attach pay, which has the same id, without
		// the session holding two instances of one row.
		db.getSession().evict(raw);
		// Employee and month sheet are carried over from the stored row, so an edit cannot move
		// the payment to another employee.
		pay.setEmplInfo(raw.getEmplInfo());
		pay.setMonthSheet(raw.getMonthSheet());
		fill(pay);
		build(pay, baseMap, percentageMap, paidMap, db);
		// Updated after build so that the totals build sets go out with the header.
		db.updateObject(pay);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_INSUR_PAY, pay.getId(), action));
		return new Message(action + NAME + "成功", true);
	}

	public static Message add(SalaryInsurPay pay, Map<String, BigDecimal> baseMap, Map<String, BigDecimal> percentageMap,
			Map<String, BigDecimal> paidMap, DBService db) {
		String action = "添加";
		check(pay, action);
		// Only adding takes the employee from the caller; edit takes it from the stored row.
		if (pay.getEmplInfo() == null || pay.getEmplInfo().getId() == null) {
			throw new ConfigException(action + NAME + "失败：请选择员工");
		}
		// Clearing the id makes saveObject insert a new row even if the form carried one.
		pay.setId(null);
		fill(pay);
		// Saved before build because each base and paid row points at this header.
		db.saveObject(pay);
		build(pay, baseMap, percentageMap, paidMap, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_INSUR_PAY, pay.getId(), action));
		return new Message(action + NAME + "成功", true);
	}

	private static void check(SalaryInsurPay pay, String action) {
		// Requires four digits, a dash and a month from 01 to 12; a single-digit month or 13 is
		// rejected.
		if (pay.getPayMonth() == null || !pay.getPayMonth().matches("\\d{4}-(0[1-9]|1[0-2])")) {
			throw new ConfigException(action + NAME + "失败：缴费月份的格式应为yyyy-MM");
		}
	}

	/** 变动类型默认为正常，所属月份默认为缴费月份 */
	private static void fill(SalaryInsurPay pay) {
		// Runs after check: a blank start month becomes the pay month, and a blank end month
		// becomes the start month, so with both blank the range is just the pay month.
		if (pay.getPayTimeType() == null || pay.getPayTimeType().getId() == null) {
			pay.setPayTimeType(new SysCodeItem(SalaryInsurPayTimeType.NORMAL));
		}
		if (StringUtils.isBlank(pay.getInsurMonth())) {
			pay.setInsurMonth(pay.getPayMonth());
		}
		if (StringUtils.isBlank(pay.getInsurMonthEnd())) {
			pay.setInsurMonthEnd(pay.getInsurMonth());
		}
	}

	/** 写入基数与缴费金额，并合计个人、公司缴费；变量序号取缴费月份员工薪资制度中该项目的序号 */
	private static void build(SalaryInsurPay pay, Map<String, BigDecimal> baseMap, Map<String, BigDecimal> percentageMap,
			Map<String, BigDecimal> paidMap, DBService db) {
		// The employee's salary setting for the pay month gives the account used only for variable
		// numbers; with no setting every varNo stays null.
		SalaryConf conf = SalaryTaxUtil.findSalaryConf(pay.getEmplInfo().getId(), pay.getPayMonth(), db.getSession());
		SalaryAccount account = conf == null ? null : conf.getSalaryAccount();
		BigDecimal emplTotal = BigDecimal.ZERO;
		BigDecimal compTotal = BigDecimal.ZERO;
		if (baseMap != null) {
			for (Map.Entry<String, BigDecimal> e : baseMap.entrySet()) {
				// A null base is skipped, while zero is stored.
				if (e.getValue() == null) {
					continue;
				}
				SalaryInsurPayBase base = new SalaryInsurPayBase();
				base.setInsurPay(pay);
				base.setAccountItem(item(e.getKey(), db));
				base.setInsurBase(e.getValue());
				base.setVarNo(varNo(account, base.getAccountItem()));
				db.saveObject(base);
			}
		}
		// Amount keys are the union of paid and percentage keys, so an item with only a percentage
		// is still considered.
		Set<String> keys = new LinkedHashSet<String>();
		if (paidMap != null) {
			keys.addAll(paidMap.keySet());
		}
		if (percentageMap != null) {
			keys.addAll(percentageMap.keySet());
		}
		for (String key : keys) {
			BigDecimal paid = paidMap == null ? null : paidMap.get(key);
			BigDecimal percentage = percentageMap == null ? null : percentageMap.get(key);
			BigDecimal base = baseMap == null ? null : baseMap.get(key);
			// An explicit paid amount wins; otherwise, e.g. base 5000 and percentage 8 give 5000 ×
			// 8 / 100 = 400. Dividing by 100 always terminates, so no rounding mode is needed
			// here, and an item lacking base or percentage is skipped.
			if (paid == null && percentage != null && base != null) {
				paid = base.multiply(percentage).divide(new BigDecimal(100));
			}
			if (paid == null) {
				continue;
			}
			// Rounded half up to cents, e.g. 123.455 becomes 123.46.
			paid = paid.setScale(2, BigDecimal.ROUND_HALF_UP);
			SalaryInsurPayDet det = new SalaryInsurPayDet();
			det.setInsurPay(pay);
			det.setAccountItem(item(key, db));
			det.setPayValue(paid);
			det.setVarNo(varNo(account, det.getAccountItem()));
			db.saveObject(det);
			// Items of the base kind or any other kind are saved but counted in neither total.
			if (SalaryItemKind.INSUR_EMPL.equals(det.getAccountItem().getKind().getId())) {
				emplTotal = emplTotal.add(paid);
			} else if (SalaryItemKind.INSUR_COMP.equals(det.getAccountItem().getKind().getId())) {
				compTotal = compTotal.add(paid);
			}
		}
		pay.setEmplTotal(emplTotal);
		pay.setCompTotal(compTotal);
	}

	/**
	 * Keys must be numeric item ids: a non-numeric key throws NumberFormatException and an unknown
	 * id throws ConfigException.
	 */
	private static SalaryAccountItem item(String id, DBService db) {
		SalaryAccountItem item = (SalaryAccountItem) db.getObject(SalaryAccountItem.class, Integer.valueOf(id));
		if (item == null) {
			throw new ConfigException(NAME + "：工资项目" + id + "不存在");
		}
		return item;
	}

	/**
	 * Null when there is no account or the account does not contain the item.
	 */
	private static Integer varNo(SalaryAccount account, SalaryAccountItem item) {
		SalaryAccountDet det = account == null ? null : account.getDetByItem(item.getId());
		return det == null ? null : det.getVarNo();
	}
}
