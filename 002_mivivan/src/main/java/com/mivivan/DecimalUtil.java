/*
 * Converts attendance time spans into minutes and hours and formats them for display. Minutes come
 * from DateUtil.compareMinutes; hours divide minutes by 60 at two decimals, half up, e.g. 50
 * minutes give 0.83 and 90 give 1.50.
 */
package com.mivivan;

import commons.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * 考勤时间计算: 分钟数、小时数及时间段的显示
 */
public class DecimalUtil {

	/** 小时数保留的小数位 */
	private static final int SCALE = 2;

	private static final BigDecimal MINUTES_OF_HOUR = new BigDecimal(60);

	/**
	 * 两个时间点之间相差的分钟数(精确到分钟)
	 */
	public static long minutesBetween(Date begin, Date end) {
		// A missing endpoint counts as zero minutes, so hoursBetween then gives 0.00.
		if (begin == null || end == null) {
			return 0;
		}
		return DateUtil.compareMinutes(begin, end);
	}

	/**
	 * 两个时间点之间相差的小时数
	 */
	public static BigDecimal hoursBetween(Date begin, Date end) {
		return toHours(minutesBetween(begin, end));
	}

	/**
	 * 时间段的显示, 如 09:00-12:00; 不在同一天时带日期
	 */
	public static String describe(Date begin, Date end) {
		// With a null endpoint the full date form is used and formatting of null is left to
		// DateUtil.
		if (begin == null || end == null) {
			return DateUtil.format(begin, "yyyy-MM-dd HH:mm") + "-" + DateUtil.format(end, "yyyy-MM-dd HH:mm");
		}
		// Same-day test compares the calendar day strings, so only the times are shown.
		if (DateUtil.format(begin, "yyyyMMdd").equals(DateUtil.format(end, "yyyyMMdd"))) {
			return DateUtil.format(begin, "HH:mm") + "-" + DateUtil.format(end, "HH:mm");
		}
		return DateUtil.format(begin, "yyyy-MM-dd HH:mm") + "-" + DateUtil.format(end, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 分钟数换算为小时数
	 */
	public static BigDecimal toDecimal(int minutes) {
		return toHours(minutes);
	}

	private static BigDecimal toHours(long minutes) {
		return new BigDecimal(minutes).divide(MINUTES_OF_HOUR, SCALE, RoundingMode.HALF_UP);
	}
}
