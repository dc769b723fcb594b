/*
 * Describes leave on one date, either as a whole day or as a list of time periods, together with
 * its leave type. The factory methods choose the mode. getTotalHours then either reads the
 * configured hours-per-day value or sums the periods' hours, and toString joins the periods that
 * have positive hours.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantSysConfig;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.AttLeaveType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * time duration
 */
public class LeaveDuration {

	/**
	 * flag: whether to use the configured default hours of a day
	 */
	private final boolean useDefaultHours;

	/**
	 * the date of the duration
	 */
	private final Date date;

	/**
	 * request time period
	 */
	private final List<TimePeriod> periods;

	private final AttLeaveType leaveType;

	/**
	 * factory method
	 */
	public static LeaveDuration forDay(Date date, AttLeaveType leaveType) {
		// Whole-day mode keeps no periods, so getPeriods returns null and toString returns an
		// empty string.
		return new LeaveDuration(true, date, null, leaveType);
	}

	public static LeaveDuration forPeriods(Date date,
			List<TimePeriod> periods, AttLeaveType leaveType) {
		return new LeaveDuration(false, date, periods, leaveType);
	}

	public static LeaveDuration forPeriod(Date date,
			TimePeriod period, AttLeaveType leaveType) {
		// Wraps the single period in a new list so that it takes the same summing path as
		// forPeriods.
		List<TimePeriod> periods = new ArrayList<>();
		periods.add(period);
		return forPeriods(date, periods, leaveType);
	}

	private LeaveDuration(boolean useDefaultHours, Date date,
			List<TimePeriod> periods, AttLeaveType leaveType) {
		super();
		this.useDefaultHours = useDefaultHours;
		this.periods = periods;
		this.leaveType = leaveType;
		this.date = date;
	}

	public boolean isUseDefaultHours() {
		return useDefaultHours;
	}

	public Date getDate() {
		return date;
	}

	public List<TimePeriod> getPeriods() {
		return periods;
	}

	public AttLeaveType getLeaveType() {
		return leaveType;
	}

	/**
	 * Example: periods of 2 and 1.5 hours give 3.5; a null or empty list gives zero instead of
	 * failing.
	 */
	public BigDecimal getTotalHours() {
		if (useDefaultHours) {
			return SysConfigCache.getValueBigDecimal(ConstantSysConfig.AttConfig.ATT_HOUR_CONVERT_DAY);
		} else {
			BigDecimal hours = BigDecimal.ZERO;
			if (periods != null && periods.size() >= 1)
				for (TimePeriod tp : periods) {
					hours = hours.add(tp.getHours());
				}
			return hours;
		}
	}

	@Override
	public String toString() {
		if (periods != null && periods.size() >= 1) {
			StringBuilder sb = new StringBuilder();
			for (TimePeriod tp : periods) {
				// Periods with zero or negative hours are left out of the text, but getTotalHours
				// still adds them.
				if (tp.getHours().compareTo(BigDecimal.ZERO) > 0) {
					sb.append(tp.toString()).append("");
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}
}
