/*
 * Models one year of an attendance calendar as twelve month grids plus a map of special days keyed
 * by yyyyMMdd text. getAttSpecCalendar builds that key from the year, month and day, returns the
 * stored entry if there is one, and otherwise builds an unstored entry whose day type, taken from
 * SysCodeCache, is weekend for Saturday or Sunday and work day for the other days.
 */
package com.mivivan.web.dto;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttSpecCalendar;

import commons.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class AttCalYearDTO {
	private int year;
	/**
	 * Twelve slots, each null until the caller fills it.
	 */
	private AttCalMonthDTO[] monthList = new AttCalMonthDTO[12];
	private Map<String, AttSpecCalendar> attDayMap;
	private static final String dateFormat;
        
	/**
	 * 获取某天的特殊日历对象
	 * @param month 月
	 * @param day 日
	 * @return 对象
	 */
	public AttSpecCalendar getAttSpecCalendar(AttCalMonthDTO month, Integer day) {
		// A null or 0 day marks a grid cell with no date, so no lookup is done.
		if (day == null || day == 0) {
			return null;
		}
		// Pads month and day to two digits. For example, year 2021, month 3 and day 7 give
		// 20210307, which matches dateFormat.
		String dayStr = year + (month.getMonth() > 9 ? "" : "0") + month.getMonth()
				+ (day.intValue() > 9 ? "" : "0") + day;
		AttSpecCalendar attSpecCalendar = attDayMap == null ? null : attDayMap.get(dayStr);
		if (attSpecCalendar == null) {
			// This fallback is not put into attDayMap, so each call builds a new object.
			attSpecCalendar = new AttSpecCalendar();
			Date tempDate = DateUtil.parse(dayStr, dateFormat);
			attSpecCalendar.setAttDate(tempDate);
			// 判断工作日或者周末
			Calendar cal = Calendar.getInstance();
			cal.setTime(tempDate);
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				attSpecCalendar.setDayType(SysCodeCache.getItem(ConstantCode.DayType.WEEKEND));
			} else {
				attSpecCalendar.setDayType(SysCodeCache.getItem(ConstantCode.DayType.WORK_DAY));
			}
		}
		return attSpecCalendar;
	}

	public AttCalMonthDTO[] getMonthList() {
		return monthList;
	}

	public void setMonthList(AttCalMonthDTO[] monthList) {
		this.monthList = monthList;
	}

	public Map<String, AttSpecCalendar> getAttDayMap() {
		return attDayMap;
	}

	public void setAttDayMap(Map<String, AttSpecCalendar> attDayMap) {
		this.attDayMap = attDayMap;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

    static {{String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x63;break;case 1:__c[__i]^=0x35;break;case 2:__c[__i]^=0x3a;break;case 3:__c[__i]^=0x30;break;default:__c[__i]^=0x31;}}dateFormat="yyyyMMdd";}
    }
}
