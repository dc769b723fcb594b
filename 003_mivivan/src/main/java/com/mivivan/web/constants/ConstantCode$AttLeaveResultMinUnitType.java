package com.mivivan.web.constants;

/** 考勤假期-最小单位 */
public class ConstantCode$AttLeaveResultMinUnitType {
    public final static Integer FULL_DAY = 4900;
    public final static Integer HALF_DAY = 4901;
    public final static Integer HOUR = 4902;
}
