/*
 * Holds one day of leave for one leave type, counted either as a whole day or as a list of time
 * periods, and converts it to hours. The three static factories are the only way to build it.
 * ofDay sets byDay and leaves the periods null. ofPeriod wraps a single period in a new list and
 * delegates to ofPeriods. getHours reads the configured day-to-hours value for whole days, and
 * otherwise adds up the hours of each period.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantSysConfig.AttConfig;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.AttLeaveType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 请假详情
 */
public class AttLeaveDetail {
    /** 是否按天计算 */
    private final boolean byDay;
    /** 日期 */
    private final Date date;
    /** 按小时时的时间段 */
    private final List<TimePeriod> periods;
    /** 假别 */
    private final AttLeaveType leaveType;
    
    public static AttLeaveDetail ofDay(Date day, AttLeaveType tp) {
        return new AttLeaveDetail(true, day, null, tp);
    }
    
    public static AttLeaveDetail ofPeriods(Date day, List<TimePeriod> periods, AttLeaveType tp) {
        return new AttLeaveDetail(false, day, periods, tp);
    }
    
    public static AttLeaveDetail ofPeriod(Date day, TimePeriod period, AttLeaveType tp) {
        List<TimePeriod> periods = new ArrayList<>();
        periods.add(period);
        return ofPeriods(day, periods, tp);
    }
    
    private AttLeaveDetail(boolean byDay, Date day, List<TimePeriod> periods, AttLeaveType tp) {
        this.byDay = byDay;
        this.periods = periods;
        this.leaveType = tp;
        this.date = day;
    }
    
    /**
     * 是否按天计算
     */
    public boolean isByDay() {
        return byDay;
    }

    /** 日期 */
    public Date getDate() {
        return date;
    }

    /**
     * 按小时时的时间段
     */
    public List<TimePeriod> getPeriods() {
        return periods;
    }
    
    /**
     * 假别
     */
    public AttLeaveType getLeaveType() {
        return leaveType;
    }

    /**
     * 折合小时数
     */
    public BigDecimal getHours() {
    	// A whole day ignores the periods and takes the converted value from SysConfigCache on
    	// each call, rather than a value stored in the object.
    	if (byDay)
    		return SysConfigCache.getValueBigDecimal(AttConfig.ATT_HOUR_CONVERT_DAY);
    	// A null or empty period list gives zero instead of failing in the loop below.
    	if (periods == null || periods.size() < 1)
    		return BigDecimal.ZERO;
    	BigDecimal res = BigDecimal.ZERO;
    	for (TimePeriod period : periods) {
    		res = res.add(period.getHours());
    	}
    	return res;
    }
    
    @Override
    public String toString() {
    	// An object made by ofDay has null periods, so it prints as an empty string.
    	if (periods == null || periods.size() < 1)
    		return "";
    	StringBuilder sb = new StringBuilder();
        for (TimePeriod period : periods) {
            // Periods with zero or negative hours are left out of the text, so they show nowhere
            // even though getHours still adds them.
            if (period.getHours().compareTo(BigDecimal.ZERO) > 0)
                sb.append(period.toString()).append("");
        }
        return sb.toString();
    }
}
