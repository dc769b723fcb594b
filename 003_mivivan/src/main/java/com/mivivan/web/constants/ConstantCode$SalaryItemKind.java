package com.mivivan.web.constants;

public class ConstantCode$SalaryItemKind {
    //基本科目
    public final static Integer BASE = 3300;

    //保险科目
    public final static Integer INSUR_BASE = 3301;
    public final static Integer INSUR_EMPL = 3302;
    public final static Integer INSUR_COMP = 3303;

    //自定义科目
    public final static Integer CUSTOM = 3304;
}
