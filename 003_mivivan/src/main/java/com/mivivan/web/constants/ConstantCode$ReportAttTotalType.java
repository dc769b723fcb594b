package com.mivivan.web.constants;

public class ConstantCode$ReportAttTotalType {
    public final static Integer TOP_DEPT = 4600;
    public final static Integer ALL_DEPT = 4601;
    public final static Integer WORK_AREA = 4602;
}
