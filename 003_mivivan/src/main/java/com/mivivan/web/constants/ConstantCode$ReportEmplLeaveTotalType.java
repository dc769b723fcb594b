package com.mivivan.web.constants;

public class ConstantCode$ReportEmplLeaveTotalType {
    public final static Integer TOP_DEPT = 4200;
    public final static Integer ALL_DEPT = 4201;
    public final static Integer WORK_AREA = 4202;
    public final static Integer EMPLOY_TYPE = 4203;
}
