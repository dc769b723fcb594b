package com.mivivan.web.constants;

/** 社保交款时间 */
public class ConstantCode$SalaryInsurPayMonth {
    public final static Integer CURR_MONTH = 3600;
    public final static Integer LAST_MONTH = 3601;
}
