/*
 * Holds one employee's attendance results for one day: the configurations applied, the required,
 * real and counted brush times, counted work hours, brush absence, late and early durations,
 * leave, overtime, travel and the raw brush records. Callers fill it through setters. The derived
 * getters recompute their sums from the current fields on every call and cache nothing, so they
 * always reflect the latest setter calls. Real work time, the late and early counts, the has
 * checks and isNormal all build on the same leave, overtime and absence sums.
 */
package com.mivivan.web.dto;

import com.mivivan.AttLeaveDetail;
import com.mivivan.DateUtils;
import com.mivivan.OrderedPeriod;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.pojo.AttBrushCardLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class AttTotalDayDTO {
	private Date                            attDate;
	private EmplInfo                        emplInfo;
	private AttWorktimeConf					worktimeConf;
	private AttEmplConf						attEmplConf;	
	
	/**
	 * hasBrushError reads needBrushBeginTime and the real begin and end pair. The att begin and
	 * end pair is only stored and returned here.
	 */
	private Date needBrushBeginTime;
	private Date						needBrushEndTime;
	private Date						realBrushBeginTime;
	private Date						realBrushEndTime;
	private Date						attBrushBeginTime;
	private Date						attBrushEndTime;
	
	private List<TimePeriod> 				attWorkTimeList;
	
	/**
	 * Starts at zero so getRealWorkTimes can subtract from it when no setter has run.
	 */
	private BigDecimal 						attWorkTimes = BigDecimal.ZERO;
	
	/**
	 * Must stay non-null, because getAbsentTimes calls add on it directly and hasBrushError calls
	 * compareTo on it.
	 */
	private BigDecimal 						absentTimesBrush = BigDecimal.ZERO;
	/**
	 * Takes part in getRealWorkTimes and getLateNums only while lateTimesFlag is true. Otherwise
	 * the value is ignored.
	 */
	private long							lateTimes;
	private boolean 						lateTimesFlag = false;
	/**
	 * Takes part in getRealWorkTimes and getEarlyNums only while earlyTimesFlag is true.
	 */
	private long							earlyTimes;
	private boolean							earlyTimesFlag = false;
	/**
	 * May be null; getLeaveTimesHour treats null or empty as zero hours.
	 */
	private List<AttLeaveDetail> 			leaveTimes;
	private	List<OrderedPeriod> 			overTimes;
	
	/**
	 * A null value means no travel, which is what hasTravel checks.
	 */
	private TimePeriod 						travelTimes;
	
	private List<AttBrushCardLog>  			brushList;
	private String                          exception;
	
	
	
	public List<TimePeriod> getAttWorkTimeList() {
		return attWorkTimeList;
	}

	public void setAttWorkTimeList(List<TimePeriod> attWorkTimeList) {
		this.attWorkTimeList = attWorkTimeList;
	}

	public BigDecimal getAbsentTimesBrush() {
		return absentTimesBrush;
	}

	public void setAbsentTimesBrush(BigDecimal absentTimesBrush) {
		this.absentTimesBrush = absentTimesBrush;
	}

	public List<AttBrushCardLog> getBrushList() {
		return brushList;
	}

	public void setBrushList(List<AttBrushCardLog> brushList) {
		this.brushList = brushList;
	}

	public Date getAttDate() {
		return attDate;
	}

	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}

	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	public AttWorktimeConf getWorktimeConf() {
		return worktimeConf;
	}

	public void setWorktimeConf(AttWorktimeConf worktimeConf) {
		this.worktimeConf = worktimeConf;
	}

	public long getLateTimes() {
		return lateTimes;
	}

	public void setLateTimes(long lateTimes) {
		this.lateTimes = lateTimes;
	}

	public long getEarlyTimes() {
		return earlyTimes;
	}

	public void setEarlyTimes(long earlyTimes) {
		this.earlyTimes = earlyTimes;
	}

	public List<AttLeaveDetail> getLeaveTimes() {
		return leaveTimes;
	}

	public void setLeaveTimes(List<AttLeaveDetail> leaveTimes) {
		this.leaveTimes = leaveTimes;
	}

	public List<OrderedPeriod> getOverTimes() {
		return overTimes;
	}

	public void setOverTimes(List<OrderedPeriod> overTimes) {
		this.overTimes = overTimes;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public Date getNeedBrushBeginTime() {
		return needBrushBeginTime;
	}

	public void setNeedBrushBeginTime(Date needBrushBeginTime) {
		this.needBrushBeginTime = needBrushBeginTime;
	}

	public Date getNeedBrushEndTime() {
		return needBrushEndTime;
	}

	public void setNeedBrushEndTime(Date needBrushEndTime) {
		this.needBrushEndTime = needBrushEndTime;
	}

	public Date getRealBrushBeginTime() {
		return realBrushBeginTime;
	}

	public void setRealBrushBeginTime(Date realBrushBeginTime) {
		this.realBrushBeginTime = realBrushBeginTime;
	}

	public Date getRealBrushEndTime() {
		return realBrushEndTime;
	}

	public void setRealBrushEndTime(Date realBrushEndTime) {
		this.realBrushEndTime = realBrushEndTime;
	}

	public Date getAttBrushBeginTime() {
		return attBrushBeginTime;
	}

	public void setAttBrushBeginTime(Date attBrushBeginTime) {
		this.attBrushBeginTime = attBrushBeginTime;
	}

	public Date getAttBrushEndTime() {
		return attBrushEndTime;
	}

	public void setAttBrushEndTime(Date attBrushEndTime) {
		this.attBrushEndTime = attBrushEndTime;
	}

	public BigDecimal getAttWorkTimes() {
		return attWorkTimes;
	}

	public void setAttWorkTimes(BigDecimal attWorkTimes) {
		this.attWorkTimes = attWorkTimes;
	}

	public boolean isLateTimesFlag() {
		return lateTimesFlag;
	}

	public void setLateTimesFlag(boolean lateTimesFlag) {
		this.lateTimesFlag = lateTimesFlag;
	}

	public boolean isEarlyTimesFlag() {
		return earlyTimesFlag;
	}

	public void setEarlyTimesFlag(boolean earlyTimesFlag) {
		this.earlyTimesFlag = earlyTimesFlag;
	}

	public TimePeriod getTravelTimes() {
		return travelTimes;
	}

	public void setTravelTimes(TimePeriod travelTimes) {
		this.travelTimes = travelTimes;
	}

	public AttEmplConf getAttEmplConf() {
		return attEmplConf;
	}

	public void setAttEmplConf(AttEmplConf attEmplConf) {
		this.attEmplConf = attEmplConf;
	}

	public BigDecimal getOverTimesHour() {
		// A null or empty list yields zero. Otherwise the hours of each period are summed, so
		// periods of 1.5 and 2 hours give 3.5.
		if(null == (this.getOverTimes()) || this.getOverTimes().size() < 1){
			return BigDecimal.ZERO;
		}
		
		BigDecimal    overTimes = BigDecimal.ZERO;
		for (OrderedPeriod o : this.overTimes) {
			overTimes = overTimes.add(o.getPeriod().getHours());
		}
		return overTimes;
	}
	
	public BigDecimal getLeaveTimesHour() {
		// A null or empty list yields zero. Otherwise each detail's hours are added, for example 1
		// and 3 give 4.
		if(null == (this.getLeaveTimes()) || this.getLeaveTimes().size() < 1)
			return BigDecimal.ZERO;
		BigDecimal    leaveTimes = BigDecimal.ZERO;
		for (AttLeaveDetail leaveTime : this.leaveTimes) {
			leaveTimes = leaveTimes.add(leaveTime.getHours());
		}
		return leaveTimes;
	}

	public BigDecimal getAbsentTimes() {
		// Total absence is brush absence plus leave hours, for example 0.5 + 2 = 2.5.
		return absentTimesBrush.add(getLeaveTimesHour());
	}
	
	public BigDecimal getRealWorkTimes() {
		BigDecimal workTime;
		// For example, 8 counted hours minus 2.5 absent gives 5.5. If the late flag is set and the
		// late duration converts to 0.25 hours, the result is 5.25.
		workTime = getAttWorkTimes().subtract(getAbsentTimes());
		if(isLateTimesFlag()){
			workTime = workTime.subtract(DateUtils.toHours(getLateTimes()));
		}
		if(isEarlyTimesFlag()){
			workTime = workTime.subtract(DateUtils.toHours(getEarlyTimes()));
		}
		return workTime;
	}
	
	
	
	public int getLateNums() {
		if(isLateTimesFlag()){
			// The long duration is narrowed to int before lookup, so a value beyond int range
			// wraps. The count itself comes from SysConfigCache.
			return SysConfigCache.getLateNum((int)getLateTimes());
		}
		return 0;
	}
	
	public int getEarlyNums() {
		if(isEarlyTimesFlag()){
			// The same narrowing and lookup as getLateNums, using the early duration.
			return SysConfigCache.getEarlyNum((int)getEarlyTimes());
		}
		return 0;
	}
	
	public boolean isNormal() {
		// Travel is not part of this check, so a day with travel alone still counts as normal.
		if(hasLate() || hasEarly() || hasAbsent() || hasLeave() || hasOvertime()){
			return false;
		}
		return true;
	}
	
	public boolean hasLate() {
		return isLateTimesFlag();
		
	}
	public boolean hasEarly() {
		return isEarlyTimesFlag();
	}
	
	public boolean hasAbsent() {
		// Absence includes leave hours, so any leave alone also makes this true.
		return  (getAbsentTimes().compareTo(BigDecimal.ZERO) > 0);
	}
	
	public boolean hasLeave() {
		return  (getLeaveTimesHour().compareTo(BigDecimal.ZERO) > 0);
	}
	
	public boolean hasOvertime() {
		return (getOverTimesHour().compareTo(BigDecimal.ZERO) > 0);
	}
	public boolean hasTravel() {
		return getTravelTimes() != null;
	}
	
	/**
	 * Absent by brush with no real brush span, or no required brush time
	 * while a real brush was recorded.
	 */
	public boolean hasBrushError() {
		// The first case needs brush absence above zero.
		if(getAbsentTimesBrush().compareTo(BigDecimal.ZERO) > 0){
			// A null begin is an error, and a begin equal to its end also counts as one. The begin
			// and end must both be set or both be null, because compareTo is called with the end
			// whenever the begin is present.
			if(getRealBrushBeginTime() == null || getRealBrushBeginTime().compareTo(getRealBrushEndTime()) == 0){
				return true;
			}
		}
		// Once a required begin time exists and the first case did not fire, the day has no brush
		// error.
		if(getNeedBrushBeginTime() != null){
			return false;
		}
		// With no required begin time, the day is an error only if a real brush begin was
		// recorded.
		return getRealBrushBeginTime() != null;
	}

}
