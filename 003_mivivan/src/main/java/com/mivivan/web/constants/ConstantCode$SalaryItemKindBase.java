package com.mivivan.web.constants;

public class ConstantCode$SalaryItemKindBase {

    //本月应发工资
    public final static Integer SALA_STANDARD = 1;
    //税前
    public final static Integer TAX_BEFORE = 2;
    //税后
    public final static Integer TAX_AFTER = 3;
    //实发工资
    public final static Integer SALA_TAX = 4;
}
