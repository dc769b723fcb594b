package com.mivivan.web.constants;

public class ConstantCode$ReportYearMonth {
    public final static Integer MONTH = 4400;
    public final static Integer YEAR = 4401;
}
