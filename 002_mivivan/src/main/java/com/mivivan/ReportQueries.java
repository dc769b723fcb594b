/*
 * Builds attendance chart data from monthly totals. Each report builds HQL grouped by an
 * expression from group(type), runs it, replaces group codes with names through names(), and hands
 * the rows to ReportBuilder. Months are bound as yyyy-MM strings. leavetime reads leave details,
 * overtime and travel read AttMonthTotal through monthQuery, and oneMonth runs one query per
 * summary item for a single month.
 */
package com.mivivan;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantCode.DayType;
import com.mivivan.web.constants.ConstantCode.ReportAttMonthTotalType;
import com.mivivan.web.constants.ConstantCode.ReportAttTotalType;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;

/**
 * 考勤统计报表：按一级部门、全部部门或工作地区汇总月汇总数据
 */
@SuppressWarnings("unchecked")
public class ReportQueries {

	/** 月汇总的各项：名称与取值 */
	private static final String[] MONTH_ITEMS = { "t.leaveTimes", "t.normalOvertimes + t.weekendOvertimes + t.holidayOvertimes",
			"t.travelDays", "t.absentTimes", "t.lateNum", "t.earlyNum", "t.kuangTimes" };

	/**
	 * Codes used to look up each item's display name in SysCodeCache.
	 */
	private static final Integer[] MONTH_ITEM_CODES = { ReportAttMonthTotalType.LEAVE, ReportAttMonthTotalType.OVERTIME,
			ReportAttMonthTotalType.TRAVEL, ReportAttMonthTotalType.ABSENT, ReportAttMonthTotalType.LATE,
			ReportAttMonthTotalType.EARLY, ReportAttMonthTotalType.KUANG };

	public static List<AttLeaveType> listLeaveType(DBService service) {
		// Only leave types with an AVAILABLE record status are returned, ordered by varNo.
		return service.createQuery("from AttLeaveType t where t.recordStatus = :status order by t.varNo")
				.setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt()).list();
	}

	/** 各月的请假小时数(可限定假期类型) */
	public static ReportDataDTO leavetime(Date beginMonth, Date endMonth, AttLeaveType leaveType, SysCodeItem type,
			DBService service) {
		// A missing type or one without an id reports all leave types.
		boolean oneType = leaveType != null && leaveType.getId() != null;
		String group = group(type);
		// The leave type condition is added only when its parameter is set below, since binding a
		// parameter the query does not name would fail.
		Query query = service.createQuery("select t.attMonth, " + group + ", sum(d.leaveTime) from AttMonthLeaveDetail d"
				+ " join d.attMonthTotal t join t.emplInfo e where t.attMonth >= :begin and t.attMonth <= :end"
				+ (oneType ? " and d.attLeaveType.id = :leaveType" : "") + " group by t.attMonth, " + group + " order by t.attMonth");
		if (oneType) {
			query.setInteger("leaveType", leaveType.getId());
		}
		return monthReport(query, beginMonth, endMonth, type, service);
	}

	/** 各月的加班小时数(可限定平时、周末或节假日) */
	public static ReportDataDTO overtime(Date beginMonth, Date endMonth, SysCodeItem dayType, SysCodeItem type, DBService service) {
		String value = MONTH_ITEMS[1];
		// A null or unrecognized day type keeps the sum of all three overtime kinds.
		if (dayType != null && DayType.WORK_DAY.equals(dayType.getId())) {
			value = "t.normalOvertimes";
		} else if (dayType != null && DayType.WEEKEND.equals(dayType.getId())) {
			value = "t.weekendOvertimes";
		} else if (dayType != null && DayType.HOLIDAY.equals(dayType.getId())) {
			value = "t.holidayOvertimes";
		}
		return monthReport(monthQuery(value, type, service), beginMonth, endMonth, type, service);
	}

	/** 各月的出差天数 */
	public static ReportDataDTO travel(Date beginMonth, Date endMonth, SysCodeItem type, DBService service) {
		return monthReport(monthQuery(MONTH_ITEMS[2], type, service), beginMonth, endMonth, type, service);
	}

	/** 一个月的汇总：请假、加班、出差、旷工、迟到、早退、系统旷工各项 */
	public static ReportDataDTO oneMonth(Date month, SysCodeItem type, DBService service) {
		String group = group(type);
		String attMonth = DateUtil.format(month, "yyyy-MM");
		List<Object> categories = new ArrayList<Object>();
		List<Object[]> rows = new ArrayList<Object[]>();
		// One query runs per item, and each result row becomes (item name, group, sum); 7 items
		// over 3 departments give up to 21 rows.
		for (int i = 0; i < MONTH_ITEMS.length; i++) {
			String name = SysCodeCache.getItem(MONTH_ITEM_CODES[i]).getCodeName();
			categories.add(name);
			List<Object[]> groups = service.createQuery("select " + group + ", sum(" + MONTH_ITEMS[i] + ") from AttMonthTotal t"
					+ " join t.emplInfo e where t.attMonth = :month group by " + group).setString("month", attMonth).list();
			// The group is at index 0 here because these rows have no month column.
			names(groups, 0, type, service);
			for (Object[] row : groups) {
				rows.add(new Object[] { name, row[0], row[1] });
			}
		}
		return ReportBuilder.buildReport(categories, rows, true);
	}

	private static Query monthQuery(String value, SysCodeItem type, DBService service) {
		String group = group(type);
		// The same group expression goes into both select and group by, so each row carries the
		// value it was grouped on.
		return service.createQuery("select t.attMonth, " + group + ", sum(" + value + ") from AttMonthTotal t join t.emplInfo e"
				+ " where t.attMonth >= :begin and t.attMonth <= :end group by t.attMonth, " + group + " order by t.attMonth");
	}

	/** 按月的报表：类别为月份，系列为部门或地区 */
	private static ReportDataDTO monthReport(Query query, Date beginMonth, Date endMonth, SysCodeItem type, DBService service) {
		// A null end month gives a single-month report.
		Date end = endMonth == null ? beginMonth : endMonth;
		List<Object> months = ReportBuilder.monthLabels(beginMonth, end);
		// yyyy-MM strings sort in date order, so the >= and <= string comparisons pick the right
		// months.
		List<Object[]> rows = query.setString("begin", DateUtil.format(beginMonth, "yyyy-MM"))
				.setString("end", DateUtil.format(end, "yyyy-MM")).list();
		// The group is at index 1, after the month.
		names(rows, 1, type, service);
		return ReportBuilder.buildReport(months, rows, true);
	}

	/** 分组：一级部门(部门编号的前两级)、全部部门(部门编号)或工作地区 */
	private static String group(SysCodeItem type) {
		if (type != null && ReportAttTotalType.WORK_AREA.equals(type.getId())) {
			return "e.workArea.id";
		}
		if (type != null && ReportAttTotalType.ALL_DEPT.equals(type.getId())) {
			return "e.emplOrg.code";
		}
		// A null type and any type other than work area or all departments take the first four
		// characters (HQL substring is 1-based), i.e. the first two levels, e.g. "010203" becomes
		// "0102".
		return "substring(e.emplOrg.code, 1, 4)";
	}

	/** 分组的编号换为名称 */
	private static void names(List<Object[]> rows, int index, SysCodeItem type, DBService service) {
		// Work area ids are translated as code items; every other grouping is resolved as
		// organization names.
		if (type != null && ReportAttTotalType.WORK_AREA.equals(type.getId())) {
			ReportBuilder.translateCodes(rows, index);
		} else {
			ReportBuilder.resolveOrgNames(rows, index, service.getSession());
		}
	}
}
