/*
 * A leave entry for one date and one leave type, either for the whole day or as a list of time
 * periods. The factory methods are the only way to create one: full-day records carry null
 * periods, and period records carry the list they are given. getLeaveHours turns the record into
 * hours, using the configured day length for a full day.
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
 * 一条请假记录.
 *
 */
public class LeaveRecord {
	/**
	 * When true, periods is null and the whole day counts as leave.
	 */
	private final boolean fullDay; 
	private final Date date;
	private final List<TimePeriod> periods;
	private final AttLeaveType leaveType;
	
	/**
	 * 获取请全天假的记录
	 * @param date
	 * @param leaveType
	 */
	public static LeaveRecord ofFullDay(Date date, AttLeaveType leaveType) {
		return new LeaveRecord(true, date, null, leaveType);
	}
	
	/**
	 * 获取按时间段请假的记录
	 * @param date
	 * @param leaveType
	 */
	public static LeaveRecord ofPeriods(Date date, List<TimePeriod> periods, AttLeaveType leaveType) {
		return new LeaveRecord(false, date, periods, leaveType);
	}
	
	/**
	 * 获取按时间段请假的记录
	 * @param date
	 * @param leaveType
	 */
	public static LeaveRecord ofPeriod(Date date, TimePeriod period, AttLeaveType leaveType) {
		// Wraps the single period in a new list so it follows the same path as ofPeriods.
		List<TimePeriod> periods = new ArrayList<TimePeriod>();
		periods.add(period);
		return LeaveRecord.ofPeriods(date, periods, leaveType);
	}
	
	private LeaveRecord(boolean fullDay, Date date, List<TimePeriod> periods, AttLeaveType leaveType) {
		this.fullDay = fullDay;
		this.periods = periods;
		this.leaveType = leaveType;
		this.date = date;
	}

	public boolean isFullDay() {
		return fullDay;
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
	 * 获取请假时长
	 * 
	 * @return
	 */
	public BigDecimal getLeaveHours() {
		// A full day is worth the configured hours-per-day value, not a sum of periods.
		if (fullDay) {
			return SysConfigCache.getValueBigDecimal(ConstantSysConfig.AttConfigEnum.ATT_HOUR_CONVERT_DAY);
		}
		else {
			BigDecimal hours = BigDecimal.ZERO;
			// A null or empty list yields zero; for example, periods of 2 and 1.5 hours add up to
			// 3.5.
			if (periods != null && periods.size() > 0) {
				for (TimePeriod period : periods) {
					hours = hours.add(period.getHours());
				}
			}
			return hours;
		}
	}
	
	@Override
	public String toString() {
		boolean flag = LogModule.enabled;
		if ((!flag && periods == null) || periods.size() < 1) {
			return "";
		}
		// Only periods with positive hours are written, and when LogModule.enabled is set the loop
		// stops after the first period.
		StringBuilder builder = new StringBuilder();
		for (TimePeriod le : periods) {
			if (le.getHours().compareTo(BigDecimal.ZERO) > 0) {
				builder.append(le.toString()).append("");
			}
			if (flag) {
				break;
			}
		}
		return builder.toString();
	}
}
