package com.mivivan;

import com.mivivan.web.dto.TimePeriod;

import commons.util.DateUtil;

import java.util.Date;

/**
 * 月份的时间段
 */
public class PeriodUtil {

	/**
	 * 月份(yyyy-MM)的第一天到最后一天
	 */
	public static TimePeriod monthPeriod(String month) {
		Date first = DateUtil.parse(month, "yyyy-MM");
		return new TimePeriod(first, DateUtil.getMonthLastDay(first));
	}
}
