/*
 * Builds personnel reports from EmplInfo counts. Head counts use the on-job status, optionally
 * grouped by a dimension or by top-level organization plus a dimension. Movement and leave-rate
 * figures come from totals, which runs three counting queries per period: on the job at the start,
 * joined and left. From these it derives the end count. The count query's grouping expression
 * comes from group and expr, and names turns group keys into display names.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.ReportEmplDeptTotalType;
import com.mivivan.web.constants.ConstantCode.ReportEmplLeaveTotalType;
import com.mivivan.web.constants.ConstantCode.ReportEmplTotalType;
import com.mivivan.web.constants.ConstantCode.ReportEmplTransTotalType;
import com.mivivan.web.constants.ConstantCode.ReportYearMonth;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.dto.TotalLeaveDTO;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

/**
 * 人事报表：在职人员按维度统计、按一级部门和维度统计、人员流动（按月或按年）、离职率。
 * 员工按入职日期和离职日期计入各期间：期初人数为期间开始前入职、未离职（或在期间开始后离职）的人数。
 */
@SuppressWarnings("unchecked")
public class EmplReportHelper {

	/** 统计类型对应的分组：top为一级部门，dept为各部门，其他为员工的代码字段 */
	private static final Object[][] GROUPS = {
			{ ReportEmplTotalType.TOP_DEPT, "top" }, { ReportEmplLeaveTotalType.TOP_DEPT, "top" },
			{ ReportEmplTotalType.ALL_DEPT, "dept" }, { ReportEmplLeaveTotalType.ALL_DEPT, "dept" },
			{ ReportEmplTotalType.WORK_AREA, "workArea" }, { ReportEmplDeptTotalType.WORK_AREA, "workArea" },
			{ ReportEmplLeaveTotalType.WORK_AREA, "workArea" },
			{ ReportEmplTotalType.EMPLOY_TYPE, "employType" }, { ReportEmplDeptTotalType.EMPLOY_TYPE, "employType" },
			{ ReportEmplLeaveTotalType.EMPLOY_TYPE, "employType" },
			{ ReportEmplTotalType.JOB, "job" }, { ReportEmplDeptTotalType.JOB, "job" },
			{ ReportEmplTotalType.STATION, "station" }, { ReportEmplDeptTotalType.STATION, "station" },
			{ ReportEmplTotalType.POLITY_TYPE, "polityType" }, { ReportEmplDeptTotalType.POLITY_TYPE, "polityType" },
			{ ReportEmplTotalType.EDU_LEVEL, "eduLevel" }, { ReportEmplDeptTotalType.EDU_LEVEL, "eduLevel" } };

	/**
	 * Current head counts use only the status, with no dates.
	 */
	private static final String ON_JOB = "e.status.id = :onJob";

	/** 在d1之前入职、到d1时未离职 */
	private static final String ON_JOB_BEFORE = "(e.incompDate is null or e.incompDate < :d1)"
			+ " and ((e.terminateDate is null and e.status.id = :onJob) or e.terminateDate >= :d1)";

	/**
	 * Both JOINED and LEFT cover the half-open period from d1 up to, but not including, d2.
	 */
	private static final String JOINED = "e.incompDate >= :d1 and e.incompDate < :d2";

	private static final String LEFT = "e.terminateDate >= :d1 and e.terminateDate < :d2";

	/**
	 * 人员流动：type为期初人数、入职人数、离职人数、入职率、离职率或流失率，yearMonth为按月（最多12个月）或按年；
	 * 日期为空时为今年1月1日至今天
	 */
	public static ReportDataDTO totalTrans(SysCodeItem type, SysCodeItem yearMonth, Date begin, Date end, DBService service) {
		// A missing end means today, and a missing begin means January 1 of the end date's year.
		Date to = end == null ? DateUtil.toDate(new Date()) : end;
		Date from = begin == null ? DateUtil.parse(DateUtil.format(to, "yyyy") + "-01-01", "yyyy-MM-dd") : begin;
		// Any yearMonth other than YEAR, including null, produces monthly periods.
		boolean byYear = yearMonth != null && ReportYearMonth.YEAR.equals(yearMonth.getId());
		List<Object> labels = new ArrayList<Object>();
		if (byYear) {
			for (int y = DateUtil.getYear(from); y <= DateUtil.getYear(to); y++) {
				labels.add(String.valueOf(y));
			}
		} else {
			labels = ReportBuilder.monthLabels(from, to);
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int i = 0; labels != null && i < labels.size(); i++) {
			// Each label is parsed back to the start of its period, and one month or one year is
			// added to get the exclusive end used by the queries.
			Date d1 = DateUtil.parse((String) labels.get(i), byYear ? "yyyy" : "yyyy-MM");
			Calendar c = Calendar.getInstance();
			c.setTime(d1);
			c.add(byYear ? Calendar.YEAR : Calendar.MONTH, 1);
			// With no group, totals returns a single entry keyed null; an empty TotalLeaveDTO is
			// used as a fallback if that entry is missing.
			TotalLeaveDTO dto = totals(null, d1, c.getTime(), service).get(null);
			rows.add(new Object[] { labels.get(i), transValue(type.getId(), dto == null ? new TotalLeaveDTO(null) : dto) });
		}
		ReportDataDTO data = ReportBuilder.buildReport(labels, rows, false);
		// 只有入职和离职人数可以相加
		data.setTotal(ReportEmplTransTotalType.INCOMP_NUM.equals(type.getId()) || ReportEmplTransTotalType.LEAVE_NUM.equals(type.getId()));
		// Type ids from INCOMP_RATE upward are treated as percentages.
		if (type.getId() >= ReportEmplTransTotalType.INCOMP_RATE) {
			data.setUnit("%");
		}
		return data;
	}

	/**
	 * 在职人员按type（一级部门、全部部门或员工的代码字段）统计
	 */
	public static ReportDataDTO total(SysCodeItem type, DBService service) {
		String group = group(type);
		List<Object[]> rows = count(expr(group), ON_JOB, null, null, service);
		return ReportBuilder.buildReport(names(rows, 0, group, service), rows, false);
	}

	/**
	 * 在职人员按一级部门和type（员工的代码字段）统计，多组数据
	 */
	public static ReportDataDTO totalDept(SysCodeItem type, DBService service) {
		String group = group(type);
		// Rows are grouped by organization code and then by the dimension, so each row has two
		// keys followed by the count.
		List<Object[]> rows = count(expr("top") + ", " + expr(group), ON_JOB, null, null, service);
		// Column 1 is translated in place first; column 0 is then resolved and yields the
		// top-level labels for the report series.
		names(rows, 1, group, service);
		return ReportBuilder.buildReport(names(rows, 0, "top", service), rows, true);
	}

	/**
	 * 离职率：按type分组的期初人数、入职人数、离职人数和期末人数（begin至end，含两端）
	 */
	public static List<TotalLeaveDTO> totalLeave(SysCodeItem type, Date begin, Date end, DBService service) {
		// One day is added to end because totals treats d2 as exclusive, so the end date itself is
		// counted.
		return new ArrayList<TotalLeaveDTO>(totals(group(type), begin, DateUtil.addDays(end, 1), service).values());
	}

	/** d1至d2（不含d2）各组的期初、入职、离职和期末人数；group为空时不分组（键为null） */
	private static Map<Object, TotalLeaveDTO> totals(String group, Date d1, Date d2, DBService service) {
		Map<Object, TotalLeaveDTO> map = new LinkedHashMap<Object, TotalLeaveDTO>();
		// Index k selects the counter each query feeds: 0 is the start count, 1 joiners and 2
		// leavers.
		String[] conds = { ON_JOB_BEFORE, JOINED, LEFT };
		for (int k = 0; k < conds.length; k++) {
			List<Object[]> rows = count(group == null ? null : expr(group), conds[k], d1, d2, service);
			if (group != null) {
				names(rows, 0, group, service);
			}
			for (Object[] row : rows) {
				TotalLeaveDTO dto = map.get(row[0]);
				if (dto == null) {
					dto = new TotalLeaveDTO(row[0]);
					map.put(row[0], dto);
				}
				// A group that appears in only some of the queries still gets a DTO, and its other
				// counters keep their initial values.
				int n = ((Number) row[1]).intValue();
				if (k == 0) dto.beginNum += n;
				else if (k == 1) dto.incompNum += n;
				else dto.leaveNum += n;
			}
		}
		for (TotalLeaveDTO dto : map.values()) {
			// The end count is derived rather than queried: 50 at the start, 5 joined and 3 left
			// give 52.
			dto.endNum = dto.beginNum + dto.incompNum - dto.leaveNum;
		}
		return map;
	}

	private static Object transValue(Integer type, TotalLeaveDTO dto) {
		if (ReportEmplTransTotalType.TOTAL_NUM.equals(type)) return dto.beginNum;
		if (ReportEmplTransTotalType.INCOMP_NUM.equals(type)) return dto.incompNum;
		if (ReportEmplTransTotalType.LEAVE_NUM.equals(type)) return dto.leaveNum;
		if (ReportEmplTransTotalType.INCOMP_RATE.equals(type)) return percent(dto.incompNum, dto.beginNum);
		if (ReportEmplTransTotalType.LEAVE_RATE.equals(type)) return dto.getLeaveRate();
		// Every other type falls through to turnover, computed as joiners plus leavers over the
		// start count.
		return percent(dto.incompNum + dto.leaveNum, dto.beginNum);
	}

	private static int percent(int num, int base) {
		// The result is rounded to a whole percent: 3 leavers out of 40 gives 7.5, which rounds to
		// 8; a zero base gives 0 instead of dividing by zero.
		return base == 0 ? 0 : Math.round(num * 100f / base);
	}

	/** 各组的人数：每行为分组的值和人数；select为空时只有一行 */
	private static List<Object[]> count(String select, String cond, Date d1, Date d2, DBService service) {
		// Without a select expression the query has no grouping, so it yields a single count.
		Query query = service.createQuery("select " + (select == null ? "" : select + ", ") + "count(e.id) from EmplInfo e where "
				+ cond + (select == null ? "" : " group by " + select));
		// Each parameter is bound only when the condition text names it, because Hibernate rejects
		// a named parameter that the query does not contain.
		if (cond.contains(":onJob")) query.setInteger("onJob", EmplInfoStatus.ON_JOB);
		if (cond.contains(":d1")) query.setDate("d1", d1);
		if (cond.contains(":d2")) query.setDate("d2", d2);
		if (select == null) {
			// The ungrouped count is wrapped as a single {null, count} row so that callers see the
			// same row shape as grouped results.
			return Collections.singletonList(new Object[] { null, query.uniqueResult() });
		}
		return query.list();
	}

	private static String group(SysCodeItem type) {
		for (Object[] g : GROUPS) {
			// The report type id is matched against GROUPS; an id not listed there throws.
			if (g[0].equals(type.getId())) return (String) g[1];
		}
		throw new IllegalArgumentException("report type " + type.getId());
	}

	private static String expr(String group) {
		// Both "top" and "dept" group by the full organization code, while every other group uses
		// the id of the employee's code field.
		return "top".equals(group) || "dept".equals(group) ? "e.emplOrg.code" : "e." + group + ".id";
	}

	/** 把第index列的编号换成名称；按一级部门时返回一级部门的名称（报表的项目），否则返回null */
	private static List<Object> names(List<Object[]> rows, int index, String group, DBService service) {
		// Only "top" returns labels; the other groups rewrite column index in place and return
		// null.
		if ("top".equals(group)) {
			return ReportBuilder.collectNames(rows, index, service.getSession());
		}
		if ("dept".equals(group)) {
			ReportBuilder.resolveOrgNames(rows, index, service.getSession());
		} else {
			ReportBuilder.translateCodes(rows, index);
		}
		return null;
	}
}
