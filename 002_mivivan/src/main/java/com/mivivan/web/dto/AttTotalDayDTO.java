/*
 * Holds one employee's attendance result for one day: the schedule and its settings, the expected,
 * actual and counted swipe times, and the late, early-leave, missed-swipe, absenteeism, leave,
 * overtime and travel figures. The two-int overloads of setKuangTimes and setAbsentTimesBrush,
 * together with getLateNums and getEarlyNums, turn raw counts into stored or reported figures.
 * They use a script from the worktime settings when one is present, and otherwise fall back to the
 * absent-formula default or to SysConfigCache. The worktime settings must therefore be set before
 * these are called, or the script is skipped. The derived hour getters, getRealWorkTimes and the
 * has* checks read only the stored fields, and isNormal combines those checks.
 */
package com.mivivan.web.dto;

import com.mivivan.DecimalUtil;
import com.mivivan.IdPeriodPair;
import com.mivivan.LeaveRecord;
import com.mivivan.ScriptEvaluator;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.pojo.AttBrushCardLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 考勤统计日结DTO
 */
public class AttTotalDayDTO {
	
	/** 考勤日期 */
	private Date    attDate;
	/** 员工信息 */
	private EmplInfo emplInfo;
	/** 考勤设置 */
	private AttWorktimeConf worktimeConf;
	/** 员工考勤设置 */
	private AttEmplConf attEmplConf;
	
	/** 应刷卡起始时间 */
	private Date needBrushBeginTime;
	/** 应刷卡结束时间 */
	private Date needBrushEndTime;
	/** 实际刷卡开头时间 */
	private Date realBrushBeginTime;
	/** 实际刷卡结束时间 */
	private Date realBrushEndTime;
	/** 考勤刷卡开头时间 */
	private Date attBrushBeginTime;
	/** 考勤刷卡结束时间 */
	private Date attBrushEndTime;
	/** 应刷考勤时间 */
	private List<TimePeriod> workTimePeriods;
	/** 考勤时间 */
	private BigDecimal attWorkHours = BigDecimal.ZERO;
	/** 缺卡次数 */
	private BigDecimal absentBrushTimes = BigDecimal.ZERO;
	/** 迟到次数 */
	private int  lateTimes = 0;
	/** 是否迟到 */
	private boolean lateFlag = false;
	/** 早退次数 */
	private int  earlyTimes = 0;
	/** 是否早退 */
	private boolean earlyFlag = false;
	/** 旷工次数 */
	private BigDecimal kuangTimes = BigDecimal.ZERO;
	/** 请假时间(小时) */
	private List<LeaveRecord> leaveTimes;
	/** 加班时间(小时) */
	private List<IdPeriodPair> overTimes;
	/** 出差时间 */
	private TimePeriod travelTimes;
	/** 刷卡集合 */
	private List<AttBrushCardLog> brushList;
	/** 异常信息 */
	private String exception;
	/** 刷卡是否与考勤设置不符 */
	private boolean notMatchAttConf = false;
	
	
	/** 应刷考勤时间 */
	public List<TimePeriod> getAttWorkTimeList() {
		// Exposed under the property name attWorkTimeList although the field is workTimePeriods,
		// so bean-style binding must use the getter name.
		return workTimePeriods;
	}
	public void setAttWorkTimeList(List<TimePeriod> workTimePeriods) {
		this.workTimePeriods = workTimePeriods;
	}
	/** 缺卡次数 */
	public BigDecimal getAbsentTimesBrush() {
		// Returns the missed-swipe figure only; getAbsentTimes adds leave hours on top of it.
		return absentBrushTimes;
	}
	public void setAbsentTimesBrush(BigDecimal absentBrushTimes) {
		this.absentBrushTimes = absentBrushTimes;
	}
	
	/** 刷卡集合 */
	public List<AttBrushCardLog> getBrushList() {
		return brushList;
	}
	public void setBrushList(List<AttBrushCardLog> brushList) {
		this.brushList = brushList;
	}
	/** 考勤日期 */
	public Date getAttDate() {
		return attDate;
	}
	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}
	/** 员工信息 */
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	/** 考勤设置 */
	public AttWorktimeConf getWorktimeConf() {
		return worktimeConf;
	}
	public void setWorktimeConf(AttWorktimeConf worktimeConf) {
		this.worktimeConf = worktimeConf;
	}
	/** 迟到次数 */
	public int getLateTimes() {
		return lateTimes;
	}
	
	public void setLateTimes(int lateTimes) {
		this.lateTimes = lateTimes;
	}
	/** 早退次数 */
	public int getEarlyTimes() {
		return earlyTimes;
	}
	public void setEarlyTimes(int earlyTimes) {
		this.earlyTimes = earlyTimes;
	}
	/** 请假记录 */
	public List<LeaveRecord> getLeaveTimes() {
		return leaveTimes;
	}
	public void setLeaveTimes(List<LeaveRecord> leaveTimes) {
		this.leaveTimes = leaveTimes;
	}
	/** 加班 */
	public List<IdPeriodPair> getOverTimes() {
		return overTimes;
	}
	public void setOverTimes(List<IdPeriodPair> overTimes) {
		this.overTimes = overTimes;
	}
	/** 异常信息 */
	public String getException() {
		return exception;
	}
	public void setException(String exception) {
		this.exception = exception;
	}
	/** 应刷卡起始时间 */
	public Date getNeedBrushBeginTime() {
		return needBrushBeginTime;
	}
	public void setNeedBrushBeginTime(Date needBrushBeginTime) {
		this.needBrushBeginTime = needBrushBeginTime;
	}
	/** 应刷卡结束时间 */
	public Date getNeedBrushEndTime() {
		return needBrushEndTime;
	}
	public void setNeedBrushEndTime(Date needBrushEndTime) {
		this.needBrushEndTime = needBrushEndTime;
	}
	/** 实际刷卡开头时间 */
	public Date getRealBrushBeginTime() {
		return realBrushBeginTime;
	}
	public void setRealBrushBeginTime(Date realBrushBeginTime) {
		this.realBrushBeginTime = realBrushBeginTime;
	}
	/** 实际刷卡结束时间 */
	public Date getRealBrushEndTime() {
		return realBrushEndTime;
	}
	public void setRealBrushEndTime(Date realBrushEndTime) {
		this.realBrushEndTime = realBrushEndTime;
	}
	/** 考勤刷卡开头时间 */
	public Date getAttBrushBeginTime() {
		return attBrushBeginTime;
	}
	public void setAttBrushBeginTime(Date attBrushBeginTime) {
		this.attBrushBeginTime = attBrushBeginTime;
	}
	/** 考勤刷卡结束时间 */
	public Date getAttBrushEndTime() {
		return attBrushEndTime;
	}
	public void setAttBrushEndTime(Date attBrushEndTime) {
		this.attBrushEndTime = attBrushEndTime;
	}
	
	
	/** 考勤时间(小时) */
	public BigDecimal getAttWorkTimes() {
		// Stored under attWorkHours but exposed as attWorkTimes; getRealWorkTimes starts from this
		// value.
		return attWorkHours;
	}
	public void setAttWorkTimes(BigDecimal attWorkTimes) {
		this.attWorkHours = attWorkTimes;
	}
	/** 是否迟到 */
	public boolean isLateTimesFlag() {
		// The flag is kept apart from lateTimes, and the default path of getRealWorkTimes,
		// getLateNums and hasLate reads only the flag.
		return lateFlag;
	}
	public void setLateTimesFlag(boolean lateTimesFlag) {
		this.lateFlag = lateTimesFlag;
	}
	/** 是否早退 */
	public boolean isEarlyTimesFlag() {
		return earlyFlag;
	}
	public void setEarlyTimesFlag(boolean earlyTimesFlag) {
		this.earlyFlag = earlyTimesFlag;
	}
	/** 出差 */
	public TimePeriod getTravelTimes() {
		return travelTimes;
	}
	public void setTravelTimes(TimePeriod travelTimes) {
		this.travelTimes = travelTimes;
	}
	/** 刷卡是否与考勤设置不符 */
	public boolean isNotMatchAttConf()
	{
		return notMatchAttConf;
	}
	public void setNotMatchAttConf(boolean notMatchAttConf)
	{
		this.notMatchAttConf=notMatchAttConf;
	}
	/** 旷工次数 */
	public BigDecimal getKuangTimes() {
		// May be null if set that way; hasKuang checks for null before comparing.
		return kuangTimes;
	}
	public void setKuangTimes(BigDecimal kuangTimes) {
		this.kuangTimes = kuangTimes;
	}
	/** 员工考勤设置 */
	public AttEmplConf getAttEmplConf() {
		return attEmplConf;
	}
	public void setAttEmplConf(AttEmplConf attEmplConf) {
		this.attEmplConf = attEmplConf;
	}
	
	
	/** 获取加班时长 */
	public BigDecimal getOverTimesHour()
	{
		BigDecimal hour=BigDecimal.ZERO;
		// A null or empty list gives zero hours, so callers such as hasOvertime need no null
		// check.
		if(getOverTimes()==null || getOverTimes().size()<1)
		{
			return hour;
		}
		else
		{
			// Sums each pair's period hours, for example periods of 1.5 and 2 hours give 3.5.
			for(IdPeriodPair overtime:overTimes)
			{
				hour=hour.add(overtime.getPeriod().getHours());
			}
		}
		return hour;
	}
	
	/** 获取总请假时长 */
	public BigDecimal getLeaveTimesHour()
	{
		BigDecimal hour=BigDecimal.ZERO;
		// A null or empty leave list counts as zero hours.
		if(getLeaveTimes()==null || getLeaveTimes().size()<1)
		{
			return hour;
		}
		else
		{
			for(LeaveRecord leave:leaveTimes)
			{
				hour=hour.add(leave.getLeaveHours());
			}
		}
		return hour;
	}
	
	/** 获取总缺勤时长 */
	public BigDecimal getAbsentTimes()
	{
		// Adds the missed-swipe figure and the total leave hours as they stand, for example 1 and
		// 4 give 5.
		return absentBrushTimes.add(getLeaveTimesHour());
	}
	
	/** 获取实际工作时间:考勤时间-缺勤时间，并且如果迟到或早退也需要减去迟到或早退时间 */
	public BigDecimal getRealWorkTimes()
	{
		//考勤时间-缺勤时间
		BigDecimal workTimes=getAttWorkTimes().subtract(getAbsentTimes());
		
		// For example, 8 counted hours with 2 leave hours, the late flag set with lateTimes 1 and
		// the early flag clear with earlyTimes 3 gives 8 - 2 - 1 = 5. There is no floor, so the
		// result can drop below zero.
		if(isLateTimesFlag()) 
		{//迟到也需要减去
			workTimes=workTimes.subtract(DecimalUtil.toDecimal(getLateTimes()));
		}
		if(isEarlyTimesFlag()) 
		{//早退也需要减去
			workTimes=workTimes.subtract(DecimalUtil.toDecimal(getEarlyTimes()));
		}
		return workTimes;
	}
	
	/** 获取迟到次数(换算后) */
	public int getLateNums()
	{
		// With a late script configured, the script gets both the late and the early counts and
		// its result is cut to an int. lateFlag is not consulted on this path.
		if(getWorktimeConf()!=null && StringUtils.isNotBlank(getWorktimeConf().getLateScript()))
		{//如果考勤设置有设置迟到阶梯
			return ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(getLateTimes(),getEarlyTimes()), getWorktimeConf().getLateScript()).intValue();
		}
		else
		{
			if(isLateTimesFlag())
			{//如果迟到，换算一下
				// SysConfigCache also receives both counts, not just the late count.
				return SysConfigCache.getLateNum(getLateTimes(),getEarlyTimes());
			}
			else
			{
				return 0;
			}
		}
	}
	
	/** 获取早退次数(换算后) */
	public int getEarlyNums()
	{
		// Mirrors getLateNums: the early script ignores earlyFlag and is truncated with intValue.
		if(getWorktimeConf()!=null && StringUtils.isNotBlank(getWorktimeConf().getEarlyScript()))
		{//如果考勤设置有设置早退阶梯
			return ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(getLateTimes(),getEarlyTimes()), getWorktimeConf().getEarlyScript()).intValue();
		}
		else
		{
			if(isEarlyTimesFlag())
			{//如果早退，换算一下
				return SysConfigCache.getEarlyNum(getLateTimes(),getEarlyTimes());
			}
			else
			{
				return 0;
			}
		}
	}
	
	/**
	 * 设置旷工次数
	 * @param lateTimes 迟到次数
	 * @param earlyTimes 早退次数
	 */
	public void setKuangTimes(int lateTimes,int earlyTimes)
	{
		BigDecimal kuangTimes;
		if(getWorktimeConf()!=null && StringUtils.isNotBlank(getWorktimeConf().getKuangScript()))
		{//如果考勤设置有设置旷工阶梯
			// Uses the arguments rather than the stored lateTimes and earlyTimes, so the caller
			// chooses which counts are converted.
			kuangTimes=ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(lateTimes,earlyTimes), getWorktimeConf().getKuangScript());
		}
		else
		{
			kuangTimes=SysConfigCache.getKuang(lateTimes,earlyTimes);
		}
		// A zero or negative result leaves the current kuangTimes in place, which is zero unless
		// it was set earlier.
		if(kuangTimes.compareTo(BigDecimal.ZERO)>0)
		{//有旷工次数
			setKuangTimes(kuangTimes);
		}
	}
	
	/**
	 * 设置考勤缺勤时间(不用跟请假的放在一起了)
	 * @param brushBeginMissing 开头缺勤次数
	 * @param brushEndMissing 缺勤结束次数
	 */
	public void setAbsentTimesBrush(int brushBeginMissing,int brushEndMissing)
	{
		int absentTimes;
		if(getWorktimeConf()!=null && StringUtils.isNotBlank(getWorktimeConf().getAbsentScript()))
		{//如果有缺勤时间公式
			// The script result is cut to an int before it is stored.
			absentTimes=ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(brushBeginMissing,brushEndMissing), getWorktimeConf().getAbsentScript()).intValue();
		}
		else
		{//如果缺勤公式为空，把开头与结束的缺卡次数加在一起
			// Negative inputs count as zero, for example (1, -1) gives 1 + 0 = 1.
			absentTimes=((brushBeginMissing>0)?brushBeginMissing:0) + ((brushEndMissing>0)?brushEndMissing:0);
		}
		// Always overwrites the stored missed-swipe figure, unlike setKuangTimes, which keeps the
		// old value when the result is not positive.
		absentBrushTimes=DecimalUtil.toDecimal(absentTimes);
	}
	
	/**
	 * 是否正常
	 * @return 无迟到、早退、缺勤、请假、加班、旷工时为true
	 */
	public boolean isNormal()
	{
		// Travel and swipe errors do not affect this result. Any leave already makes hasAbsent
		// true, because getAbsentTimes includes leave hours.
		if(hasLate() 
				|| hasEarly() 
				|| hasAbsent() 
				|| (hasLeave()) 
				|| (hasOvertime()) 
				|| (hasKuang()) 
				)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 是否迟到
	 */
	public boolean hasLate()
	{
		// Reads only the flag, so a nonzero lateTimes with the flag clear does not count as late.
		return isLateTimesFlag();
	}
	
	/**
	 * 是否有早退
	 */
	public boolean hasEarly()
	{
		return isEarlyTimesFlag();
	}
	
	/**
	 * 是否有旷工
	 * @return 有旷工：true；无旷工：false
	 */
	public boolean hasKuang()
	{
		if(getKuangTimes()!=null && getKuangTimes().compareTo(BigDecimal.ZERO)>0)
		{//有旷工次数
			return true;
		}
		return false;
	}
	
	/**
	 * 是否缺勤(注：包括请假)
	 */
	public boolean hasAbsent()
	{
		// True when missed swipes plus leave hours exceed zero, so a day with only leave counts
		// here too.
		return getAbsentTimes().compareTo(BigDecimal.ZERO)>0;
	}
	
	/**
	 * 是否请假
	 */
	public boolean hasLeave()
	{
		return getLeaveTimesHour().compareTo(BigDecimal.ZERO)>0;
	}
	
	/**
	 * 是否加班
	 * @return true：有加班；false：无加班
	 */
	public boolean hasOvertime()
	{
		return getOverTimesHour().compareTo(BigDecimal.ZERO)>0;
	}
	
	/**
	 * 有出差
	 * @return true：有出差；false：无出差
	 */
	public boolean hasTravel()
	{
		return getTravelTimes() !=null;
	}
	
	/**
	 * 是否有刷卡异常
	 * @return true:有刷卡异常；false无刷卡异常
	 */
	public boolean hasBrushError()
	{
		// With a missed swipe, it is an error when there was no actual swipe or when the first and
		// last swipe times are equal, for example one swipe at 08:00 serving as both.
		if(getAbsentTimesBrush().compareTo(BigDecimal.ZERO)>0)
		{//有缺卡
			if(getRealBrushBeginTime()==null || getRealBrushBeginTime().compareTo(getRealBrushEndTime())==0)
			{//没有实刷，或开头与结束是同一次刷卡
				return true;
			}
		}
		// Once an expected start exists and the first check has not fired, the day is not a swipe
		// error.
		if(getNeedBrushBeginTime()!=null)
		{//有应刷卡起始点
			return false;
		}
		//没有应刷卡时间，却有实际刷卡
		return getRealBrushBeginTime()!=null;
	}
	
}
