package com.mivivan.web.constants;

/** 核算值计算方式 */
public class ConstantCode$SalaryAccountValueType {
    public final static Integer EXPRESS = 3700;
    public final static Integer STATIC = 3701;
    public final static Integer FLOAT = 3702;
}
