package com.mivivan.web.constants;

/**
 * 日期类型
 *
 */
public class ConstantCode$DayType{
    public final static Integer WORK_DAY      = 2500;
    public final static Integer WEEKEND       = 2501;
    public final static Integer HOLIDAY       = 2502;
}
