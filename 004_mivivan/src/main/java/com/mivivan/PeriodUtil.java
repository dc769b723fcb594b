/*
 * Computes the date range of a yyyy-MM month from the attendance settings in SysConfigCache, and
 * lays a month out as calendar rows.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantSysConfig.AttConfig;
import com.mivivan.web.dto.TimePeriod;

import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月份的日期范围与月历的星期行
 */
public class PeriodUtil {

	/** 月份格式 */
	private static final String MONTH_PATTERN = "yyyy-MM";

	/**
	 * 月份(yyyy-MM)的日期范围：考勤月为当月(设置100为1)时当月1日至月末最后一天，否则上月的开始日(设置101)至本月开始日的前一天
	 */
	public static TimePeriod monthPeriod(String month) {
		Date first = DateUtil.parse(month, MONTH_PATTERN);
		// When the attendance month is not the calendar month, month M with begin day 26 runs from
		// day 26 of month M-1 to day 25 of month M.
		if (!SysConfigCache.getValueBool(AttConfig.ATT_DATE_MONTH_IS_CURR)) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(first);
			cal.add(Calendar.MONTH, -1);
			// Calendar is lenient by default, so a begin day beyond the previous month's length
			// rolls into the next month.
			cal.set(Calendar.DAY_OF_MONTH, SysConfigCache.getValueInt(AttConfig.ATT_DATE_MONTH_BEGIN_DAY));
			Date begin = cal.getTime();
			cal.add(Calendar.MONTH, 1);
			// Adding one month and then stepping back one day gives the day before the begin day
			// in the requested month.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			return new TimePeriod(begin, cal.getTime());
		}
		return new TimePeriod(first, DateUtil.getMonthLastDay(first));
	}

	/**
	 * 月份(yyyy-MM)的月历：每行7天(星期一至星期日)，不属于本月的格子为0
	 */
	public static List<Integer[]> listWeeks(String month) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.parse(month, MONTH_PATTERN));
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 1日之前的空格数: 星期一为0, 星期日为6
		int column = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		List<Integer[]> weeks = new ArrayList<Integer[]>();
		Integer[] week = null;
		for (int day = 1; day <= days; day++, column++) {
			// A row starts at day 1 or when the column passes Sunday. The column resets to 0 only
			// on that wrap, so the first row keeps its offset; a 31-day month starting on
			// Wednesday gives five rows.
			if (week == null || column == 7) {
				week = new Integer[] { 0, 0, 0, 0, 0, 0, 0 };
				weeks.add(week);
				column = column == 7 ? 0 : column;
			}
			week[column] = day;
		}
		return weeks;
	}
}
