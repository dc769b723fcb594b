/*
 * Holds one employee's attendance result for one day: the shift and staff settings, the required,
 * actual and computed punch times, worked periods, leave, overtime, travel and the raw punch list.
 * Derived figures are computed on demand from these fields rather than stored. Leave and overtime
 * hours are summed from their lists. Absence is the punch-based absent hours plus leave hours, and
 * real work time subtracts absence and any flagged late or early minutes from the worked hours.
 * The has-methods and isNormal are built on those sums and flags to classify the day.
 */
package com.mivivan.web.dto;

import com.mivivan.AttTimeUtil;
import com.mivivan.IndexedPeriod;
import com.mivivan.LeaveDuration;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.pojo.AttBrushCardLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class AttTotalDayDTO {
    private Date attDate; //考勤日期
    private EmplInfo emplInfo; //人员信息
    private AttWorktimeConf worktimeConf; //工时班次
    private AttEmplConf attEmplConf; //人员工时配置表

    //应打卡开始/结束时间
    private Date needBrushBeginTime; 
    private Date needBrushEndTime; 

    //实际打卡开始/结束时间
    private Date realBrushBeginTime; 
    private Date realBrushEndTime; 

    //考勤计算打卡开始/结束时间
    private Date attBrushBeginTime;
    private Date attBrushEndTime;

    private List<TimePeriod> attWorkTimeList; //出勤时间段
    /**
     * Starts at zero so that getRealWorkTimes can subtract from it even if no setter was called.
     */
    private BigDecimal attWorkTimes = BigDecimal.ZERO; //出勤小时数

    /**
     * Starts at zero because getAbsentTimes adds leave hours to it and hasBrushError compares it
     * with zero.
     */
    private BigDecimal absentTimesBrush = BigDecimal.ZERO; //打卡缺勤(打卡缺卡或旷工)小时数
    /**
     * The late and early minute counts feed the work-time and count calculations only when the
     * matching flag is true; a nonzero count with its flag false is ignored.
     */
    private long lateTimes; // 迟到总分钟数
    private boolean lateTimesFlag = false; //是否迟到
    private long earlyTimes; //早退总分钟数
    private boolean earlyTimesFlag = false; //是否早退

    private List<LeaveDuration> leaveTimes; //假期时间段
    private List<IndexedPeriod> overTimes; //加班时间段

    private TimePeriod travelTimes; //出差时间段

    private List<AttBrushCardLog> brushList; //打卡列表

    private String exception;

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

    public List<LeaveDuration> getLeaveTimes() {
        return leaveTimes;
    }

    public void setLeaveTimes(List<LeaveDuration> leaveTimes) {
        this.leaveTimes = leaveTimes;
    }

    public List<IndexedPeriod> getOverTimes() {
        return overTimes;
    }

    public void setOverTimes(List<IndexedPeriod> overTimes) {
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

    /**
     * A null or empty list gives zero; otherwise each overtime entry adds the hours of its period.
     */
    public BigDecimal getOverTimesHour() {
        BigDecimal overTimeBd = BigDecimal.ZERO;
        if (getOverTimes() != null && getOverTimes().size() > 0) {
            for (IndexedPeriod ip : this.overTimes) {
                overTimeBd = overTimeBd.add(ip.getPeriod().getHours());
            }
        }
        return overTimeBd;
    }

    /**
     * Adds the total hours of each leave entry; a null or empty list gives zero.
     */
    public BigDecimal getLeaveTimesHour() {
        if (getLeaveTimes() == null || getLeaveTimes().size() < 1) {
            return BigDecimal.ZERO;
        }
        BigDecimal leaveBd = BigDecimal.ZERO;
        for (LeaveDuration ld : leaveTimes) {
            leaveBd = leaveBd.add(ld.getTotalHours());
        }
        return leaveBd;
    }

    /**
     * Leave hours count as absence, so any leave makes this sum positive, and hasAbsent is then
     * true as well.
     */
    public BigDecimal getAbsentTimes() {
        BigDecimal absentTimeBd = this.absentTimesBrush;

        BigDecimal leaveTimesBd = getLeaveTimesHour();
        absentTimeBd = absentTimeBd.add(leaveTimesBd);

        return absentTimeBd;
    }

    //实际工时 = 打卡工时 - 缺勤工时 - 迟到工时 - 早退工时
    public BigDecimal getRealWorkTimes() {
        BigDecimal realWorkTimes = getAttWorkTimes();

        realWorkTimes = realWorkTimes.subtract(getAbsentTimes()); //减去缺勤工时

        if (isLateTimesFlag()) {
            BigDecimal lateTimesBd = AttTimeUtil.minutesToHours(getLateTimes());
            realWorkTimes = realWorkTimes.subtract(lateTimesBd); //减去迟到工时
        }

        if (isEarlyTimesFlag()) {
            BigDecimal earlyTimesBd = AttTimeUtil.minutesToHours(getEarlyTimes());
            realWorkTimes = realWorkTimes.subtract(earlyTimesBd); //减去早退工时
        }

        return realWorkTimes;

    }

    /**
     * Only a flagged late day yields a count; the minutes are narrowed to int and mapped to a
     * count by SysConfigCache.getLateNum.
     */
    public int getLateNums() {
        if (isLateTimesFlag()) {
            int lateInt = (int) getLateTimes();
            return SysConfigCache.getLateNum(lateInt);
        }
        return 0;
    }

    /**
     * Mirrors getLateNums for leaving early, using SysConfigCache.getEarlyNum.
     */
    public int getEarlyNums() {
        if (isEarlyTimesFlag()) {
            int earlyInt = (int) getEarlyTimes();
            return SysConfigCache.getEarlyNum(earlyInt);
        }
        return 0;
    }

    //日考勤状态(迟到、早退、缺勤、请假、加班)
    public boolean isNormal() {
        // Travel is not part of this test, so a day with only travel still counts as normal.
        if (hasLate() || hasEarly() || hasAbsent() || hasLeave() || hasOvertime()) {
            return false;
        }
        return true;
    }

    //异常判断
    public boolean hasLate() {
        return isLateTimesFlag();
    }

    public boolean hasEarly() {
        return isEarlyTimesFlag();
    }

    public boolean hasAbsent() {
        return getAbsentTimes().compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean hasLeave() {
        return getLeaveTimesHour().compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean hasOvertime() {
        return getOverTimesHour().compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean hasTravel() {
        return getTravelTimes() != null;
    }

    /**
     * Reports a punch problem in two cases. In the first, there are punch-absent hours and either
     * no actual begin punch or a begin time equal to the end time. In the second, no punch was
     * required but an actual begin punch exists.
     */
    public boolean hasBrushError() {
        if (getAbsentTimesBrush().compareTo(BigDecimal.ZERO) > 0) {
            if ((getRealBrushBeginTime() == null) || getRealBrushBeginTime()
                    .compareTo(getRealBrushEndTime()) == 0) {
                return true;
            }
        }
        // 无需打卡但有打卡记录
        if (getNeedBrushBeginTime() == null && getRealBrushBeginTime() != null) {
            return true;
        }
        return false;
    }
}
