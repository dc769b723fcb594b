package com.mivivan.web.constants;

public class ConstantCode$ReportEmplTotalType {
    public final static Integer TOP_DEPT = 4000;
    public final static Integer ALL_DEPT = 4001;
    public final static Integer WORK_AREA = 4002;
    public final static Integer EMPLOY_TYPE = 4003;
    public final static Integer JOB = 4004;
    public final static Integer STATION = 4005;
    public final static Integer POLITY_TYPE = 4006;
    public final static Integer EDU_LEVEL = 4007;
}
