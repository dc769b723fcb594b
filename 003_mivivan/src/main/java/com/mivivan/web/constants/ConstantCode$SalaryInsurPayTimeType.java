package com.mivivan.web.constants;

/** 社保变动情况 */
public class ConstantCode$SalaryInsurPayTimeType {
    public final static Integer NORMAL = 3800;
    public final static Integer ADD = 3801;
}
