package com.mivivan.web.constants;

/** 考勤申请-时间单位 */
public class ConstantCode$TimeUnitType {
    /** 天 */
    public final static Integer DAY     = 2300;
    /** 小时 */
    public final static Integer HOUR    = 2301;
}
