/*
 * Builds, recalculates and summarizes employees' monthly salary sheets, and runs the month's
 * freeze workflow. Generating a month (initMonthPay), saving one sheet (editMonthSheet) and
 * importing entered amounts (importVal) all reach processEmplSheet. That method evaluates each
 * item of the employee's salary account and passes each rounded result on as a variable to later
 * formulas. It then either returns the result as a preview or saves it and merges it into the
 * stored detail rows. One SalaryMonthPay record per month gates every change: sheets can be
 * changed only while it is unfrozen, and freezeApply, freezeApprove and unfreeze move it between
 * states through status. list and totalList read sheets back for display, and the export methods
 * turn them into spreadsheet bytes through SalarySheetProvider.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.constants.ConstantVar;
import com.mivivan.web.dto.SalaryTotalDTO;
import com.mivivan.web.dto.VarItemDTO;
import com.mivivan.web.module.salary.SalaryMonthAction;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryConfDet;
import com.mivivan.web.pojo.SalaryInsurPay;
import com.mivivan.web.pojo.SalaryInsurPayDet;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SalaryMonthPay;
import com.mivivan.web.pojo.SalaryMonthSheet;
import com.mivivan.web.pojo.SalaryMonthSheetDet;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.js.JSMathFunction;
import commons.js.JSMathFunction.VarValue;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

/**
 * 月度薪资：生成和计算员工的月度薪资表(按薪资制度的细分项目依变量序号计算：固定值、当月录入值或公式，再按尾数处理)、
 * 冻结申请和审批、解冻、汇总、导出
 */
public class SalaryMonthHelper {

	/**
	 * Month pattern used by addMonths. Month keys are zero-padded strings in this form, so the
	 * string comparisons in the queries follow calendar order.
	 */
	private static final String MONTH = "yyyy-MM";

	/** 月薪-汇总表-导出 */
	public byte[] totalExport(SalaryMonthAction action, DBService db) {
		// The export columns are the items that occur in the totals. A summary over months with
		// different accounts therefore gets the union of their items.
		List<SalaryMonthSheet> list = totalList(action, db);
		return generate(new SalarySheetProvider(list, itemsOf(list)));
	}

	/** 月薪导出：当月(或起止月份内)符合条件的全部薪资表 */
	public byte[] export(SalaryMonthAction action, DBService db) {
		// download=true makes list call listAll, so the export is not limited to the page being
		// shown.
		List<SalaryMonthSheet> list = list(action, true, db);
		return generate(new SalarySheetProvider(list, itemsOf(list)));
	}

	/**
	 * 起止月份内的薪资表，按一级部门、全部部门、月份或员工汇总(汇总行的各工资项目为合计)
	 */
	@SuppressWarnings("unchecked")
	public List<SalaryMonthSheet> totalList(SalaryMonthAction action, DBService db) {
		// A missing total type falls back to one total row per department (ALL_DEPT).
		Integer type = action.getTotalType() == null || action.getTotalType().getId() == null
				? ConstantCode.SalaryMonthTotalType.ALL_DEPT : action.getTotalType().getId();
		// The sort order decides which key is met first. Because totals is a LinkedHashMap, that
		// is also the order of the returned rows.
		String order;
		if (ConstantCode.SalaryMonthTotalType.MONTH.equals(type)) {
			order = "s.salaryMonth, e.emplNo";
		} else if (ConstantCode.SalaryMonthTotalType.EMPL.equals(type)) {
			order = "e.emplNo, s.salaryMonth";
		} else {
			order = "o.code, s.salaryMonth, e.emplNo";
		}
		// A missing begin or end month becomes "0000-00" or "9999-99". These sort before and after
		// any yyyy-MM string, so that side of the range stays open. Only the fixed order strings
		// above are spliced into the HQL.
		Query query = db.createQuery("select s from SalaryMonthSheet s left join s.emplOrg o left join s.emplInfo e"
				+ " where s.salaryMonth >= :begin and s.salaryMonth <= :end order by " + order)
				.setString("begin", StringUtils.defaultIfEmpty(action.getBeginMonth(), "0000-00"))
				.setString("end", StringUtils.defaultIfEmpty(action.getEndMonth(), "9999-99"));
		// Passed to topOrg for every sheet within this call and dropped afterwards.
		Map<String, EmplOrg> orgs = new LinkedHashMap<String, EmplOrg>();
		// Keys are a month string, an EmplInfo or an EmplOrg, depending on the total type. Sheets
		// without a department share the key "" and collapse into one row whose org is null.
		Map<Object, SalaryMonthSheet> totals = new LinkedHashMap<Object, SalaryMonthSheet>();
		for (SalaryMonthSheet sheet : (List<SalaryMonthSheet>) query.list()) {
			// A fresh total is built for every sheet but is thrown away when its key already
			// exists. Only the first sheet of a key sets the grouping fields.
			SalaryMonthSheet total = new SalaryMonthSheet();
			Object key;
			if (ConstantCode.SalaryMonthTotalType.MONTH.equals(type)) {
				key = sheet.getSalaryMonth();
				total.setSalaryMonth(sheet.getSalaryMonth());
			} else if (ConstantCode.SalaryMonthTotalType.EMPL.equals(type)) {
				key = sheet.getEmplInfo();
				total.setEmplInfo(sheet.getEmplInfo());
				total.setEmplOrg(sheet.getEmplOrg());
			} else {
				// For TOP_DEPT the sheet's department is replaced by its top-level department
				// through topOrg. Other department totals group by the sheet's own department.
				EmplOrg org = ConstantCode.SalaryMonthTotalType.TOP_DEPT.equals(type)
						? SalaryReportQuery.topOrg(sheet.getEmplOrg(), orgs, db) : sheet.getEmplOrg();
				key = org == null ? "" : org;
				total.setEmplOrg(org);
			}
			if (totals.containsKey(key)) {
				total = totals.get(key);
			} else {
				total.setDetSet(new LinkedHashSet<SalaryMonthSheetDet>());
				total.setSalaStandard(BigDecimal.ZERO);
				totals.put(key, total);
			}
			// nz counts a missing standard salary as zero, so one sheet without it cannot turn the
			// total into an error.
			total.setSalaStandard(total.getSalaStandard().add(nz(sheet.getSalaStandard())));
			for (SalaryMonthSheetDet det : sheet.getDetSet()) {
				// Detail sums are matched by account item id, and the first sheet carrying an item
				// fixes the varNo of the total row. For example, item 7 with 100.00 on one sheet
				// and 50.50 on another gives a single total detail of 150.50.
				SalaryMonthSheetDet sum = total.getDetByAccountItem(det.getAccountItem().getId());
				if (sum == null) {
					sum = newDet(total, det.getAccountItem(), det.getVarNo(), BigDecimal.ZERO);
					total.getDetSet().add(sum);
				}
				sum.setItemValue(sum.getItemValue().add(nz(det.getItemValue())));
			}
		}
		return new ArrayList<SalaryMonthSheet>(totals.values());
	}

	/**
	 * 薪资表列表：月份(或起止月份)、员工姓名、工号、组织(含下级)；导出时不分页
	 */
	@SuppressWarnings("unchecked")
	public List<SalaryMonthSheet> list(SalaryMonthAction action, boolean download, DBService db) {
		// The filter object itself must be present. Each of its fields is optional, and every
		// non-blank one adds a condition; a single month and a begin/end range can be combined.
		SalaryMonthSheet filter = action.getMonthSheet();
		PageQuery query = db.createPageQuery();
		// "1=1" lets every later condition start with " and".
		StringBuilder hql = new StringBuilder("select s from SalaryMonthSheet s join s.emplInfo e where 1=1");
		if (StringUtils.isNotBlank(filter.getSalaryMonth())) {
			hql.append(" and s.salaryMonth = :month");
			query.setString("month", filter.getSalaryMonth());
		}
		if (StringUtils.isNotBlank(action.getBeginMonth())) {
			hql.append(" and s.salaryMonth >= :begin");
			query.setString("begin", action.getBeginMonth());
		}
		if (StringUtils.isNotBlank(action.getEndMonth())) {
			hql.append(" and s.salaryMonth <= :end");
			query.setString("end", action.getEndMonth());
		}
		if (filter.getEmplInfo() != null && StringUtils.isNotBlank(filter.getEmplInfo().getName())) {
			hql.append(" and e.name like :name");
			// Wildcards on both sides make this a substring match on the name.
			query.setString("name", "%" + filter.getEmplInfo().getName() + "%");
		}
		if (filter.getEmplInfo() != null && filter.getEmplInfo().getEmplNo() != null) {
			hql.append(" and e.emplNo = :emplNo");
			query.setInteger("emplNo", filter.getEmplInfo().getEmplNo());
		}
		if (filter.getEmplOrg() != null && filter.getEmplOrg().getId() != null) {
			// The department is loaded to get its code, and prefix matching on that code takes in
			// sub-units as well. For example, code "01" matches "01", "0102" and "010203".
			EmplOrg org = (EmplOrg) db.getObject(EmplOrg.class, filter.getEmplOrg().getId());
			hql.append(" and s.emplOrg.code like :org");
			query.setString("org", org.getCode() + "%");
		}
		query.setHQL(hql.append(" order by s.salaryMonth desc, e.emplNo asc").toString());
		return (List<SalaryMonthSheet>) (download ? query.listAll() : query.list());
	}

	/** 员工在月份中有效的薪资设定的薪资制度 */
	public SalaryAccount getSalaryAccount(Integer emplInfoId, String month, DBService db) {
		SalaryConf conf = SalaryTaxUtil.findSalaryConf(emplInfoId, month, db.getSession());
		return conf == null ? null : conf.getSalaryAccount();
	}

	/**
	 * Returns null when the month has never been generated. setMaxResults(1) keeps uniqueResult
	 * from failing if more than one record exists.
	 */
	public SalaryMonthPay getSalaryMonthPay(String month, DBService db) {
		return (SalaryMonthPay) db.createQuery("from SalaryMonthPay where salaryMonth = :month").setString("month", month)
				.setMaxResults(1).uniqueResult();
	}

	/** 只有已生成、未冻结的月份可以修改薪资表 */
	private void checkEditable(String month, DBService db) {
		SalaryMonthPay pay = getSalaryMonthPay(month, db);
		if (pay == null) {
			throw new ConfigException("薪资月份" + month + "还没有生成薪资表，请先生成");
		}
		// getUnFreeze is false both while a freeze is pending and after approval, so both states
		// block edits.
		if (!pay.getUnFreeze()) {
			throw new ConfigException("薪资月份" + month + "已申请冻结或已冻结，不能修改薪资表");
		}
	}

	/**
	 * 保存薪资表：按录入值重新计算，保存说明；只有未冻结的月份可以修改
	 */
	public SalaryMonthSheet editMonthSheet(SalaryMonthSheet mthsheet, Map<String, BigDecimal> customMap, DBService db) {
		// Reloads the stored sheet by id. Only the id and descr come from the argument; every
		// amount is recalculated.
		SalaryMonthSheet raw = (SalaryMonthSheet) db.getObject(SalaryMonthSheet.class, mthsheet.getId());
		// The check runs before recalculation, so a frozen month is refused before any detail row
		// changes.
		checkEditable(raw.getSalaryMonth(), db);
		// customMap is keyed by item id as a string. Float items missing from it keep their saved
		// value.
		processEmplSheet(raw.getEmplInfo(), raw.getSalaryMonth(), customMap, true, db);
		raw.setDescr(mthsheet.getDescr());
		db.updateObject(raw);
		return raw;
	}

	/**
	 * 导入工资账套项：月份中录入值(浮动值)工资项目的金额。title 为列名(工号和工资项目名称)，datalist 每行一个员工；
	 * 每行按薪资表的修改保存并重新计算(空的单元格保留原值)。未知的工号或项目名称使导入失败。返回更新的员工数
	 */
	public int importVal(String month, String[] title, List<String[]> datalist, DBService db) {
		checkEditable(month, db);
		// Items are looked up by name. If two float items share a name, the one with the higher id
		// (the later in query order) wins.
		Map<String, SalaryAccountItem> items = new HashMap<String, SalaryAccountItem>();
		for (SalaryAccountItem item : findFloatSalaryAccountItem(month, db)) {
			items.put(item.getName(), item);
		}
		int noCol = -1;
		// cols runs parallel to title: it holds null at the employee-number column and the
		// matching item everywhere else. Any other column that does not name a float item of the
		// month fails the whole import.
		SalaryAccountItem[] cols = new SalaryAccountItem[title.length];
		for (int i = 0; i < title.length; i++) {
			String name = StringUtils.trimToEmpty(title[i]);
			if ("工号".equals(name)) {
				noCol = i;
			} else if ((cols[i] = items.get(name)) == null) {
				throw new ConfigException("导入失败：“" + name + "”不是薪资月份" + month + "的录入项目");
			}
		}
		// The employee-number column is required even when no other column is present.
		if (noCol < 0) {
			throw new ConfigException("导入失败：缺少“工号”列");
		}
		int count = 0;
		// Rows are processed in order. Each one goes through editMonthSheet, which checks
		// editability again before recalculating.
		for (int n = 0; n < datalist.size(); n++) {
			String[] row = datalist.get(n);
			// A row too short to reach the employee-number column gets "" and fails below with its
			// 1-based row number.
			String no = noCol < row.length ? StringUtils.trimToEmpty(row[noCol]) : "";
			// isNumeric accepts digits only. A blank or non-numeric number skips the query, and
			// the row fails with the same message as an unknown number.
			SalaryMonthSheet sheet = no.length() > 0 && StringUtils.isNumeric(no) ? (SalaryMonthSheet) db.createQuery(
					"from SalaryMonthSheet where emplInfo.emplNo = :emplNo and salaryMonth = :month")
					.setInteger("emplNo", Integer.parseInt(no)).setString("month", month).setMaxResults(1).uniqueResult() : null;
			if (sheet == null) {
				throw new ConfigException("导入失败：第" + (n + 1) + "行的工号" + no + "在薪资月份" + month + "没有薪资表");
			}
			Map<String, BigDecimal> customMap = new HashMap<String, BigDecimal>();
			// Only cells covered by both the header and the row are read. Blank cells are left out
			// of customMap, so the saved amount is kept for them.
			for (int i = 0; i < cols.length && i < row.length; i++) {
				if (cols[i] != null && StringUtils.isNotBlank(row[i])) {
					try {
						// For example, the cell " 1200.5 " under the item with id 12 becomes the
						// entry "12" → 1200.5.
						customMap.put(cols[i].getId().toString(), new BigDecimal(row[i].trim()));
					} catch (NumberFormatException e) {
						throw new ConfigException("导入失败：第" + (n + 1) + "行的" + cols[i].getName() + "金额格式有误");
					}
				}
			}
			editMonthSheet(sheet, customMap, db);
			count++;
		}
		return count;
	}

	/** 本月实发的金额浮动账套项：月份的薪资表所用薪资制度中录入值(浮动值)的工资项目 */
	@SuppressWarnings("unchecked")
	public List<SalaryAccountItem> findFloatSalaryAccountItem(String month, DBService db) {
		// distinct removes items shared by several accounts. Only accounts used by this month's
		// sheets count, so a month without sheets yields an empty list and importVal rejects every
		// item column.
		return db.createQuery("select distinct i from SalaryAccountDet d join d.accountItem i where d.valueType.id = :float"
				+ " and d.salaryAccount.id in (select s.salaryAccount.id from SalaryMonthSheet s where s.salaryMonth = :month)"
				+ " order by i.id").setInteger("float", ConstantCode.SalaryAccountValueType.FLOAT).setString("month", month).list();
	}

	/**
	 * 生成月份的薪资表：没有月份记录时建立(未冻结)，再为月份中有有效薪资设定的每个员工计算薪资表(已有的重新计算，保留录入值)
	 */
	@SuppressWarnings("unchecked")
	public Message initMonthPay(String month, DBService db) {
		SalaryMonthPay pay = getSalaryMonthPay(month, db);
		// The first generation creates the month's record as unfrozen. A pending or frozen month
		// is refused, so regeneration cannot overwrite figures under review.
		if (pay == null) {
			pay = new SalaryMonthPay();
			pay.setSalaryMonth(month);
			pay.setStatus(new SysCodeItem(ConstantCode.SalaryMonthPayStatus.UN_FREEZE));
			db.saveObject(pay);
		} else if (!pay.getUnFreeze()) {
			throw new ConfigException("薪资月份" + month + "已申请冻结或已冻结，不能重新生成薪资表");
		}
		// Selects employees with a configuration that is not an adjustment, has an account, and
		// covers the month, where a null end month means open-ended. They are processed in
		// employee-number order.
		List<EmplInfo> empls = db.createQuery("from EmplInfo e where e.id in (select c.emplInfo.id from SalaryConf c"
				+ " where c.isAdjust.id = :no and c.salaryAccount is not null and c.beginMonth <= :month"
				+ " and (c.endMonth is null or c.endMonth >= :month))"
				+ " order by e.emplNo").setInteger("no", ConstantCode.YesNo.NO).setString("month", month).list();
		for (EmplInfo empl : empls) {
			// With a null customMap, float items keep their stored values or take the insurance
			// default.
			processEmplSheet(empl, month, null, true, db);
		}
		// The count is the number of employees processed. An exception for any employee stops the
		// loop and replaces this message.
		return new Message("生成薪资月份" + month + "的薪资表成功：" + empls.size() + "人", true);
	}

	/**
	 * 计算员工的月度薪资表。变量：薪资等级、当月社保补缴、个人所得税税率、序号在前的细分项目(SALA_ITEM_序号)。
	 * 细分项目依变量序号计算：固定值取薪资设定的值，浮动值取录入值(没有录入时取已保存的值，再没有取当月社保缴费)，公式按变量计算；
	 * 再按工资项目的尾数处理。persists 为 true 时保存薪资表，否则只返回计算结果。
	 */
	@SuppressWarnings("unchecked")
	public SheetContext processEmplSheet(EmplInfo emplInfo, String month, Map<String, BigDecimal> customMap,
			boolean persists, DBService db) {
		// Reloaded by id, so the argument only needs to carry its id.
		EmplInfo empl = (EmplInfo) db.getObject(EmplInfo.class, emplInfo.getId());
		SalaryConf conf = SalaryTaxUtil.findSalaryConf(empl.getId(), month, db.getSession());
		if (conf == null || conf.getSalaryAccount() == null) {
			throw new ConfigException("员工" + empl.getName() + "在" + month + "没有有效的薪资设定");
		}
		SalaryAccount account = conf.getSalaryAccount();
		LinkedHashMap<String, VarValue> vars = new LinkedHashMap<String, VarValue>();
		// Level variables are added first. When there is no level, every level variable is still
		// defined, as zero.
		levelVars(conf.getSalaryLevel(), vars);

		// 当月(或上月，按薪资制度的社保交款时间)的社保缴费：补缴的合计为变量，正常缴费为浮动值项目的默认值
		String insurMonth = account.getInsurPayMonth() != null
				&& ConstantCode.SalaryInsurPayMonth.LAST_MONTH.equals(account.getInsurPayMonth().getId()) ? addMonths(month, -1) : month;
		List<SalaryInsurPay> pays = db.createQuery("from SalaryInsurPay where emplInfo.id = :emplId and payMonth = :month")
				.setInteger("emplId", empl.getId()).setString("month", insurMonth).list();
		BigDecimal addComp = BigDecimal.ZERO;
		BigDecimal addEmpl = BigDecimal.ZERO;
		// Only ADD-type payments are summed into the two variables; normal payments supply float
		// defaults further down. For example, two ADD payments with company totals 300 and 200
		// give a company variable of 500.
		for (SalaryInsurPay pay : pays) {
			if (pay.getPayTimeType() != null && ConstantCode.SalaryInsurPayTimeType.ADD.equals(pay.getPayTimeType().getId())) {
				addComp = addComp.add(nz(pay.getCompTotal()));
				addEmpl = addEmpl.add(nz(pay.getEmplTotal()));
			}
		}
		vars.put(ConstantVar.SalaryVar.SALA_INSUR_ADD_COMP.getVarName(),
				new VarValue(addComp, ConstantVar.SalaryVar.SALA_INSUR_ADD_COMP.getVarDesc()));
		vars.put(ConstantVar.SalaryVar.SALA_INSUR_ADD_EMPL.getVarName(),
				new VarValue(addEmpl, ConstantVar.SalaryVar.SALA_INSUR_ADD_EMPL.getVarDesc()));
		// Tax variables are added last, so any name they share with an earlier variable replaces
		// it.
		vars.putAll(SalaryTaxUtil.buildTaxVars(month, db.getSession()));

		// The stored sheet is read even for a preview, because it supplies float values, the id
		// and the description.
		SalaryMonthSheet stored = (SalaryMonthSheet) db.createQuery(
				"from SalaryMonthSheet where emplInfo.id = :emplId and salaryMonth = :month")
				.setInteger("emplId", empl.getId()).setString("month", month).setMaxResults(1).uniqueResult();
		// A preview always builds a new transient sheet, so the stored sheet stays untouched. When
		// saving an existing sheet, the loaded entity is reused and merged below.
		SalaryMonthSheet sheet = persists && stored != null ? stored : new SalaryMonthSheet();
		Set<SalaryMonthSheetDet> dets = new LinkedHashSet<SalaryMonthSheetDet>();
		// Items are evaluated in the order getDetSet returns them. A formula can use the item
		// variables of items processed before it.
		for (SalaryAccountDet det : account.getDetSet()) {
			SalaryAccountItem item = det.getAccountItem();
			// An item without a value type is treated as a formula.
			Integer valueType = det.getValueType() == null ? null : det.getValueType().getId();
			BigDecimal value;
			if (ConstantCode.SalaryAccountValueType.STATIC.equals(valueType)) {
				SalaryConfDet confDet = conf.getDetByAccountItem(item.getId());
				// A missing configuration entry gives null, which becomes zero after nz.
				value = confDet == null ? null : confDet.getConfValue();
			} else if (ConstantCode.SalaryAccountValueType.FLOAT.equals(valueType)) {
				// Float precedence is the entered value, then the saved sheet value, then the
				// amount for this item on the first normal insurance payment that has one. If none
				// applies, the value is zero.
				value = customMap == null ? null : customMap.get(item.getId().toString());
				SalaryMonthSheetDet old = stored == null ? null : stored.getDetByAccountItem(item.getId());
				if (value == null && old != null) {
					value = old.getItemValue();
				}
				for (int i = 0; value == null && i < pays.size(); i++) {
					SalaryInsurPayDet payDet = pays.get(i).getIsNormal() ? pays.get(i).getPayDet(item.getId()) : null;
					value = payDet == null ? null : payDet.getPayValue();
				}
			} else {
				try {
					// The formula sees every variable set so far. A result that is not a Number,
					// or any evaluation error, is rethrown as a ConfigException naming the
					// employee and the item.
					Object result = JSMathFunction.eval(vars, det.getFormula());
					// Going through double can add binary fractions, such as 0.1+0.2 giving
					// 0.30000000000000004. The tail rounding below removes them.
					value = BigDecimal.valueOf(((Number) result).doubleValue());
				} catch (Exception e) {
					throw new ConfigException("员工" + empl.getName() + "的工资项目" + item.getName() + "的公式有误："
							+ e.getMessage());
				}
			}
			// The rounded value is both what is stored and what later formulas see.
			value = tail(nz(value), item.getTailProcess());
			vars.put(ConstantVar.SalaryItemVarKey.getVar(det.getVarNo()), new VarValue(value, item.getName(), det.getFormula()));
			// New detail rows point at sheet. When merging into a stored sheet, only rows for
			// items it does not already hold are attached.
			dets.add(newDet(sheet, item, det.getVarNo(), value));
		}

		sheet.setEmplInfo(empl);
		sheet.setSalaryMonth(month);
		sheet.setEmplOrg(empl.getEmplOrg());
		sheet.setSalaryAccount(account);
		sheet.setSalaryLevel(conf.getSalaryLevel());
		// If several rows carry the standard-salary item, the last one wins. If none does,
		// salaStandard becomes null.
		SalaryMonthSheetDet standard = null;
		for (SalaryMonthSheetDet det : dets) {
			if (ConstantCode.SalaryItemKindBase.SALA_STANDARD.equals(det.getAccountItem().getId())) {
				standard = det;
			}
		}
		sheet.setSalaStandard(standard == null ? null : standard.getItemValue());
		// The preview carries the stored id and description, so it can be shown in place of the
		// stored sheet, but it is never saved.
		if (!persists) {
			sheet.setId(stored == null ? null : stored.getId());
			sheet.setDescr(stored == null ? null : stored.getDescr());
			sheet.setDetSet(dets);
		} else if (stored == null) {
			sheet.setDetSet(dets);
			db.saveObject(sheet);
			for (SalaryMonthSheetDet det : dets) {
				db.saveObject(det);
			}
		} else {
			// 已保存的薪资表：按工资项目更新金额，增加新的项目，删除制度中已没有的项目
			for (SalaryMonthSheetDet det : new ArrayList<SalaryMonthSheetDet>(sheet.getDetSet())) {
				if (newValue(dets, det.getAccountItem().getId()) == null) {
					sheet.getDetSet().remove(det);
					db.deleteObject(det);
				}
			}
			// Existing rows are updated in place and keep their ids. Items new to the account get
			// new rows.
			for (SalaryMonthSheetDet det : dets) {
				SalaryMonthSheetDet old = sheet.getDetByAccountItem(det.getAccountItem().getId());
				if (old == null) {
					sheet.getDetSet().add(det);
					db.saveObject(det);
				} else {
					old.setVarNo(det.getVarNo());
					old.setItemValue(det.getItemValue());
				}
			}
			db.updateObject(sheet);
		}
		// The variables are returned with the sheet so callers can show the values each formula
		// used.
		return new SheetContext(sheet, vars);
	}

	/** 冻结申请：未冻结 → 待审核 */
	public Message freezeApply(String month, DBService db) {
		SalaryMonthPay pay = getSalaryMonthPay(month, db);
		// Only a month that exists and is unfrozen can apply for a freeze.
		if (pay == null || !pay.getUnFreeze()) {
			return new Message("薪资月份" + month + "不是未冻结状态，不能申请冻结", false);
		}
		return status(pay, ConstantCode.SalaryMonthPayStatus.UN_CHECK, "薪资月份" + month + "已申请冻结，等待审核", db);
	}

	/** 冻结审批：待审核 → 已冻结 */
	public Message freezeApprove(String month, DBService db) {
		SalaryMonthPay pay = getSalaryMonthPay(month, db);
		// Only a pending application (UN_CHECK) can be approved.
		if (pay == null || !pay.getUnCheck()) {
			return new Message("薪资月份" + month + "没有待审核的冻结申请", false);
		}
		return status(pay, ConstantCode.SalaryMonthPayStatus.FREEZE, "薪资月份" + month + "已冻结", db);
	}

	/** 解冻：待审核或已冻结 → 未冻结 */
	public Message unfreeze(String month, DBService db) {
		SalaryMonthPay pay = getSalaryMonthPay(month, db);
		// Both pending and frozen months can be unfrozen, so this also withdraws a pending
		// application.
		if (pay == null || pay.getUnFreeze()) {
			return new Message("薪资月份" + month + "没有冻结", false);
		}
		return status(pay, ConstantCode.SalaryMonthPayStatus.UN_FREEZE, "薪资月份" + month + "已解冻", db);
	}

	/**
	 * 冻结汇总：按组织列出上月和当月的人数与应发工资、上月有而当月没有薪资表的(离职)人数、当月没有保险号的人数
	 */
	@SuppressWarnings("unchecked")
	public List<SalaryTotalDTO> freezeTotal(String month, DBService db) {
		String last = addMonths(month, -1);
		// The department is fetch-joined because every sheet's department is read in the grouping
		// loop.
		List<SalaryMonthSheet> sheets = db.createQuery("select s from SalaryMonthSheet s left join fetch s.emplOrg"
				+ " where s.salaryMonth = :curr or s.salaryMonth = :last").setString("curr", month).setString("last", last).list();
		// Employees having any insurance-number record count as insured.
		Set<Integer> insured = new HashSet<Integer>(db.createQuery("select n.emplInfo.id from SalaryInsurNo n").list());
		// A first pass collects this month's employees, so the second pass can spot last-month
		// employees who are gone.
		Set<Integer> current = new HashSet<Integer>();
		for (SalaryMonthSheet s : sheets) {
			if (month.equals(s.getSalaryMonth())) {
				current.add(s.getEmplInfo().getId());
			}
		}
		// TreeMap orders the groups by department code. Sheets without a department fall under "",
		// which sorts first.
		TreeMap<String, SalaryTotalDTO> totals = new TreeMap<String, SalaryTotalDTO>();
		for (SalaryMonthSheet s : sheets) {
			String key = s.getEmplOrg() == null ? "" : s.getEmplOrg().getCode();
			SalaryTotalDTO dto = totals.get(key);
			if (dto == null) {
				dto = new SalaryTotalDTO();
				dto.setOrgName(s.getEmplOrg() == null ? "" : s.getEmplOrg().getName());
				totals.put(key, dto);
			}
			// For example, two current sheets with standards 5000 and 6000, plus one last-month
			// sheet of an employee absent now, give current 2 / 11000, last 1, leavers 1.
			if (month.equals(s.getSalaryMonth())) {
				dto.setCurrEmplNum(dto.getCurrEmplNum() + 1);
				dto.setCurrSalary(dto.getCurrSalary().add(nz(s.getSalaStandard())));
				if (!insured.contains(s.getEmplInfo().getId())) {
					dto.setIncompEmplNum(dto.getIncompEmplNum() + 1);
				}
			} else {
				dto.setLastEmplNum(dto.getLastEmplNum() + 1);
				dto.setLastSalary(dto.getLastSalary().add(nz(s.getSalaStandard())));
				// Leaving is judged by employee id across all departments, so moving to another
				// department is not counted as leaving.
				if (!current.contains(s.getEmplInfo().getId())) {
					dto.setLeaveEmplNum(dto.getLeaveEmplNum() + 1);
				}
			}
		}
		return new ArrayList<SalaryTotalDTO>(totals.values());
	}

	/**
	 * Shared transition step: sets the new status code, updates the record and returns a success
	 * message. Callers check the current state beforehand.
	 */
	private Message status(SalaryMonthPay pay, Integer status, String text, DBService db) {
		pay.setStatus(new SysCodeItem(status));
		db.updateObject(pay);
		return new Message(text, true);
	}

	/** 薪资等级的变量 */
	private static void levelVars(SalaryLevel level, Map<String, VarValue> vars) {
		// A blank level keeps every level variable defined, as zero.
		SalaryLevel levelOrBlank = level == null ? new SalaryLevel() : level;
		// Each pair holds a variable descriptor and its value; the loop below casts the first
		// element to VarItemDTO.
		Object[][] values = { { ConstantVar.SalaryVar.SALA_LEVEL_NUM, levelOrBlank.getLevelNum() },
				{ ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_1, levelOrBlank.getFactor1() }, { ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_2, levelOrBlank.getFactor2() },
				{ ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_3, levelOrBlank.getFactor3() }, { ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_4, levelOrBlank.getFactor4() },
				{ ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_5, levelOrBlank.getFactor5() }, { ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_6, levelOrBlank.getFactor6() },
				{ ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_7, levelOrBlank.getFactor7() }, { ConstantVar.SalaryVar.SALA_LEVEL_FACTOR_8, levelOrBlank.getFactor8() },
				{ ConstantVar.SalaryVar.SALA_LEVEL_MONEY, levelOrBlank.getSalary() } };
		for (Object[] v : values) {
			VarItemDTO var = (VarItemDTO) v[0];
			vars.put(var.getVarName(), new VarValue(v[1] == null ? BigDecimal.ZERO : v[1], var.getVarDesc()));
		}
	}

	/** 尾数处理，结果保留两位小数 */
	static BigDecimal tail(BigDecimal value, SysCodeItem tailProcess) {
		// Tail rounding of 12.345: JIAO_4S5R gives 12.30, YUAN_4S5R 12.00, FEN_R_JIAO 12.40,
		// JIAO_R_YUAN 13.00, S_FEN 12.30, S_JIAO 12.00, and the default 12.35. UP and DOWN act
		// away from and toward zero, so -12.31 becomes -12.40 under FEN_R_JIAO.
		Integer type = tailProcess == null ? null : tailProcess.getId();
		BigDecimal v;
		if (ConstantCode.SalaryValueTailProcessType.JIAO_4S5R.equals(type)) {
			v = value.setScale(1, RoundingMode.HALF_UP);
		} else if (ConstantCode.SalaryValueTailProcessType.YUAN_4S5R.equals(type)) {
			v = value.setScale(0, RoundingMode.HALF_UP);
		} else if (ConstantCode.SalaryValueTailProcessType.FEN_R_JIAO.equals(type)) {
			v = value.setScale(1, RoundingMode.UP);
		} else if (ConstantCode.SalaryValueTailProcessType.JIAO_R_YUAN.equals(type)) {
			v = value.setScale(0, RoundingMode.UP);
		} else if (ConstantCode.SalaryValueTailProcessType.S_FEN.equals(type)) {
			v = value.setScale(1, RoundingMode.DOWN);
		} else if (ConstantCode.SalaryValueTailProcessType.S_JIAO.equals(type)) {
			v = value.setScale(0, RoundingMode.DOWN);
		} else {
			v = value.setScale(2, RoundingMode.HALF_UP);
		}
		// Every branch leaves a scale of at most 2, so widening to 2 needs no rounding mode and
		// cannot throw.
		return v.setScale(2);
	}

	/** 薪资表中出现的工资项目(按出现的先后)，为导出的列 */
	private static List<SalaryAccountItem> itemsOf(List<SalaryMonthSheet> list) {
		// Keyed by item id, so the first occurrence fixes the column position. A null list gives
		// no columns.
		Map<Integer, SalaryAccountItem> items = new LinkedHashMap<Integer, SalaryAccountItem>();
		for (int i = 0; list != null && i < list.size(); i++) {
			for (SalaryMonthSheetDet det : list.get(i).getDetSet()) {
				items.put(det.getAccountItem().getId(), det.getAccountItem());
			}
		}
		return new ArrayList<SalaryAccountItem>(items.values());
	}

	private static byte[] generate(SalarySheetProvider provider) {
		try {
			return provider.generate();
		} catch (Exception e) {
			// The original exception is kept as the cause.
			throw new ConfigException("生成excel失败：" + e.getMessage(), e);
		}
	}

	/**
	 * The row is linked to its sheet but not saved here; callers decide whether to save it.
	 */
	private static SalaryMonthSheetDet newDet(SalaryMonthSheet sheet, SalaryAccountItem item, Integer varNo, BigDecimal value) {
		SalaryMonthSheetDet det = new SalaryMonthSheetDet();
		det.setMonthSheet(sheet);
		det.setAccountItem(item);
		det.setVarNo(varNo);
		det.setItemValue(value);
		return det;
	}

	/**
	 * Linear search by item id that returns null when the item is absent.
	 */
	private static BigDecimal newValue(Set<SalaryMonthSheetDet> dets, Integer itemId) {
		for (SalaryMonthSheetDet det : dets) {
			if (det.getAccountItem().getId().equals(itemId)) {
				return det.getItemValue();
			}
		}
		return null;
	}

	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Calendar handles the year boundary, so moving back one month from January gives December of
	 * the previous year.
	 */
	private static String addMonths(String month, int n) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.parse(month, MONTH));
		cal.add(Calendar.MONTH, n);
		return DateUtil.format(cal.getTime(), MONTH);
	}
}
