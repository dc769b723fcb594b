package com.mivivan.web.constants;

/**
 * 月附加项汇总报表-汇总类型
 */
public class ConstantCode$SalaryMonthTotalType {
    public final static Integer TOP_DEPT = 5300;
    public final static Integer ALL_DEPT = 5301;
    public final static Integer MONTH = 5302;
}
