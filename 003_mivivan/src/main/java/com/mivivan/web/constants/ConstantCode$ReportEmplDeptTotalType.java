package com.mivivan.web.constants;

public class ConstantCode$ReportEmplDeptTotalType {
    //人员结构统计
    public final static Integer WORK_AREA = 4101;
    public final static Integer EMPLOY_TYPE = 4102;
    public final static Integer JOB = 4103;
    public final static Integer STATION = 4104;
    public final static Integer POLITY_TYPE = 4105;
    public final static Integer EDU_LEVEL = 4106;
}
