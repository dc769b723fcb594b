/*
 * Builds salary chart data. totalConf reads each employee's current, non-adjusting salary setting
 * value for one item and groups it by top department, work area, employment type or the employee's
 * own organization. totalHistory and totalCost read monthly sheet details through monthQuery,
 * which adds the optional end, organization and level filters. single sums rows by name into
 * SingleData, while totalCost builds a MultiData with one dataset per item. Series colors cycle
 * through COLORS.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.dto.ReportDataDTO.MultiData;
import com.mivivan.web.dto.ReportDataDTO.SingleData;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

/**
 * 薪资报表：薪资设定按项目汇总、项目的历史趋势、项目的费用对比
 */
public class SalaryReportQuery {

	/**
	 * Series colors as hex RGB strings, cycled by position modulo 8, so the ninth series reuses
	 * the first.
	 */
	private static final String[] COLORS = { "AFD8F8", "F6BD0F", "8BBA00", "FF8E46", "008E8E", "D64646", "8E468E", "588526" };

	/**
	 * Label used when an employee has no organization, work area or employment type.
	 */
	private static final String NONE = "未设置";

	/**
	 * 当前薪资设定中某个工资项目的金额，按一级部门、全部部门、工作地区或用工类型汇总
	 */
	@SuppressWarnings("unchecked")
	public static ReportDataDTO totalConf(SysCodeItem type, SalaryAccountItem item, DBService db) {
		// A current setting has endMonth null and isAdjust NO. A null item binds null, and "=
		// null" matches no rows in SQL, so the report is empty.
		List<Object[]> rows = db.createQuery("select c.emplInfo, d.confValue from SalaryConfDet d join d.salaryConf c"
				+ " where c.isAdjust.id = :no and c.endMonth is null and d.accountItem.id = :item order by c.emplInfo.emplNo")
				.setInteger("no", ConstantCode.YesNo.NO).setParameter("item", item == null ? null : item.getId()).list();
		// Caches top departments by four-character code for this call only.
		Map<String, EmplOrg> orgs = new LinkedHashMap<String, EmplOrg>();
		List<Object[]> data = new ArrayList<Object[]>();
		for (Object[] row : rows) {
			EmplInfo empl = (EmplInfo) row[0];
			Object name;
			// type must not be null, because its id is read for every row.
			if (ConstantCode.ReportSalaryConfTotalType.TOP_DEPT.equals(type.getId())) {
				EmplOrg top = topOrg(empl.getEmplOrg(), orgs, db);
				name = top == null ? NONE : top.getName();
			} else if (ConstantCode.ReportSalaryConfTotalType.WORK_AREA.equals(type.getId())) {
				name = empl.getWorkArea() == null ? NONE : empl.getWorkArea().getCodeName();
			} else if (ConstantCode.ReportSalaryConfTotalType.EMPLOY_TYPE.equals(type.getId())) {
				name = empl.getEmployType() == null ? NONE : empl.getEmployType().getCodeName();
			} else {
				// Any other type groups by the employee's own organization name.
				name = empl.getEmplOrg() == null ? NONE : empl.getEmplOrg().getName();
			}
			// Rows are per employee; single then adds the amounts that share a name.
			data.add(new Object[] { name, row[1] });
		}
		return single(data);
	}

	/**
	 * 工资项目在月度薪资表中的逐月合计，可按组织(含下级)和薪资等级筛选
	 */
	@SuppressWarnings("unchecked")
	public static ReportDataDTO totalHistory(SalaryAccountItem item, EmplOrg org, SalaryLevel level, Date begin, Date end,
			DBService db) {
		List<Integer> items = new ArrayList<Integer>();
		// item must not be null; its id is the only item queried.
		items.add(item.getId());
		List<Object[]> rows = monthQuery("select s.salaryMonth, sum(d.itemValue)", items, org, level, begin, end, db,
				" group by s.salaryMonth order by s.salaryMonth").list();
		return single(rows);
	}

	/**
	 * 两个工资项目在月度薪资表中的逐月合计对比
	 */
	@SuppressWarnings("unchecked")
	public static ReportDataDTO totalCost(SalaryAccountItem item, SalaryAccountItem item2, EmplOrg org, SalaryLevel level,
			Date begin, Date end, DBService db) {
		List<Integer> items = new ArrayList<Integer>();
		// Null items and items without an id are skipped; with none left no query runs and the
		// report is empty.
		for (SalaryAccountItem i : new SalaryAccountItem[] { item, item2 }) {
			if (i != null && i.getId() != null) {
				items.add(i.getId());
			}
		}
		List<Object[]> rows = items.isEmpty() ? new ArrayList<Object[]>() : monthQuery(
				"select s.salaryMonth, d.accountItem.id, sum(d.itemValue)", items, org, level, begin, end, db,
				" group by s.salaryMonth, d.accountItem.id order by s.salaryMonth").list();
		// Maps each month to its category index in first-seen order. The rows are sorted by month,
		// so the categories are ascending. Every dataset receives this same map.
		Map<Object, Integer> indexMap = new LinkedHashMap<Object, Integer>();
		Map<Integer, MultiData.Dataset> datasets = new LinkedHashMap<Integer, MultiData.Dataset>();
		for (Integer id : items) {
			SalaryAccountItem i = (SalaryAccountItem) db.getObject(SalaryAccountItem.class, id);
			// Datasets follow the order of the items, and each takes its color by its position.
			datasets.put(id, new MultiData.Dataset(i.getName(), COLORS[datasets.size() % COLORS.length], indexMap));
		}
		BigDecimal max = BigDecimal.ZERO;
		for (Object[] row : rows) {
			// A month is added when it is first seen for either item; if only one item has a value
			// that month, the other dataset has no entry at that index.
			if (!indexMap.containsKey(row[0])) {
				indexMap.put(row[0], indexMap.size());
			}
			BigDecimal value = row[2] == null ? BigDecimal.ZERO : (BigDecimal) row[2];
			// row[1] is the item id from the query, which matches the dataset keys.
			datasets.get(row[1]).getValueMap().put(indexMap.get(row[0]), value);
			// max is the largest single monthly value across both items.
			max = max.max(value);
		}
		MultiData multi = new MultiData();
		multi.getCategories().addAll(indexMap.keySet());
		multi.getDatasetList().addAll(datasets.values());
		ReportDataDTO report = new ReportDataDTO();
		report.setMulti(true);
		report.setMultiData(multi);
		report.setMaxValue(max);
		report.setSourceData(rows);
		return report;
	}

	@SuppressWarnings("unchecked")
	public static List<SalaryLevel> listSalaryLevel(DBService db) {
		return db.createQuery("from SalaryLevel order by orderBy asc, id asc").list();
	}

	@SuppressWarnings("unchecked")
	public static List<SalaryAccountItem> listSalaryAccountItem(DBService db) {
		return db.createQuery("from SalaryAccountItem order by kind.id asc, id asc").list();
	}

	/**
	 * 一级部门：组织编号的前两级(顶级组织为其本身)
	 */
	static EmplOrg topOrg(EmplOrg org, Map<String, EmplOrg> cache, DBService db) {
		// A null org is returned as null, which the caller labels NONE. Codes of four characters
		// or fewer are their own top; "010203" looks up "0102".
		if (org == null || org.getCode() == null || org.getCode().length() <= 4) {
			return org;
		}
		String code = org.getCode().substring(0, 4);
		if (!cache.containsKey(code)) {
			// setMaxResults(1) keeps uniqueResult from throwing if a code is duplicated. A missing
			// code caches null, and containsKey then keeps it from being queried again.
			cache.put(code, (EmplOrg) db.createQuery("from EmplOrg where code = :code").setString("code", code)
					.setMaxResults(1).uniqueResult());
		}
		return cache.get(code);
	}

	private static Query monthQuery(String select, List<Integer> items, EmplOrg org, SalaryLevel level, Date begin,
			Date end, DBService db, String groupBy) {
		// The begin month is always in the query, so begin has to be supplied.
		StringBuilder hql = new StringBuilder(select).append(" from SalaryMonthSheetDet d join d.monthSheet s")
				.append(" where d.accountItem.id in (:items) and s.salaryMonth >= :begin");
		// The organization is reloaded by id to read its stored code.
		EmplOrg o = org == null || org.getId() == null ? null : (EmplOrg) db.getObject(EmplOrg.class, org.getId());
		if (end != null) {
			hql.append(" and s.salaryMonth <= :end");
		}
		if (o != null) {
			// The prefix match includes sub-organizations: "0102%" matches "0102" and "010201". It
			// filters on the sheet's organization.
			hql.append(" and s.emplOrg.code like :org");
		}
		if (level != null && level.getId() != null) {
			hql.append(" and s.salaryLevel.id = :level");
		}
		// Each optional condition is appended and bound under the same test, so the HQL text and
		// its parameters always match.
		Query query = db.createQuery(hql.append(groupBy).toString()).setParameterList("items", items)
				.setString("begin", DateUtil.format(begin, "yyyy-MM"));
		if (end != null) {
			query.setString("end", DateUtil.format(end, "yyyy-MM"));
		}
		if (o != null) {
			query.setString("org", o.getCode() + "%");
		}
		if (level != null && level.getId() != null) {
			query.setInteger("level", level.getId());
		}
		return query;
	}

	/** 单维数据：按名称合计(名称的先后为出现的先后) */
	private static ReportDataDTO single(List<Object[]> data) {
		// LinkedHashMap keeps names in order of first appearance; names are matched with equals.
		Map<Object, SingleData> map = new LinkedHashMap<Object, SingleData>();
		BigDecimal max = BigDecimal.ZERO;
		for (Object[] row : data) {
			SingleData d = map.get(row[0]);
			if (d == null) {
				d = new SingleData();
				d.setName(row[0]);
				// The color is chosen before the put, so the first name gets COLORS[0].
				d.setColor(COLORS[map.size() % COLORS.length]);
				d.setValue(BigDecimal.ZERO);
				map.put(row[0], d);
			}
			// Null amounts count as zero. With non-negative amounts, max ends as the largest
			// total.
			d.setValue(d.getValue().add(row[1] == null ? BigDecimal.ZERO : (BigDecimal) row[1]));
			max = max.max(d.getValue());
		}
		ReportDataDTO report = new ReportDataDTO();
		report.setMulti(false);
		report.setSingleDataList(new ArrayList<SingleData>(map.values()));
		report.setMaxValue(max);
		report.setSourceData(data);
		return report;
	}
}
