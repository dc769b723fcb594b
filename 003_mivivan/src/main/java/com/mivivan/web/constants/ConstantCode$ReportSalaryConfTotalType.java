package com.mivivan.web.constants;

public class ConstantCode$ReportSalaryConfTotalType {
    public final static Integer TOP_DEPT = 4500;
    public final static Integer ALL_DEPT = 4501;
    public final static Integer WORK_AREA = 4502;
    public final static Integer EMPLOY_TYPE = 4503;
}
