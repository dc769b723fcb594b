package com.mivivan.web.constants;

/** 每日汇总表，正常 - 类型 */
public class ConstantCode$AttDayTotalAttNormalType {
    public final static Integer GENERAL = 5100;
    public final static Integer TRAVEL = 5101;
}
