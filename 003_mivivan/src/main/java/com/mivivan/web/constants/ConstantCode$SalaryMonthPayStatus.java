package com.mivivan.web.constants;

/** 月薪资表状态 */
public class ConstantCode$SalaryMonthPayStatus {
    public final static Integer UN_FREEZE = 3900;
    public final static Integer UN_CHECK = 3901;
    public final static Integer FREEZE = 3902;
}
