package com.mivivan.web.constants;

/** 每日汇总表，异常 - 类型 */
public class ConstantCode$AttDayTotalAttExceptType {
    public final static Integer LATE = 5001;
    public final static Integer EARLY = 5002;
    public final static Integer ABSENT = 5003;
    public final static Integer LEAVE = 5004;
    public final static Integer OVERTIME = 5005;
    public final static Integer EXCEPT_SIGN = 5006;
}
