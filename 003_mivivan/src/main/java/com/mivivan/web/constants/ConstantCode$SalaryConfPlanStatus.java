package com.mivivan.web.constants;

/**
 * 薪资设定-计划状态
 */
public class ConstantCode$SalaryConfPlanStatus {
    public final static Integer NOT_APPLY = 5200;
    public final static Integer APPLIED = 5201;
}
