package com.mivivan.web.constants;

public class ConstantCode$ReportEmplTransTotalType {
    //期初人数
    public final static Integer TOTAL_NUM = 4300;
    //当月入职人数
    public final static Integer INCOMP_NUM = 4301;
    //当月离职人数
    public final static Integer LEAVE_NUM = 4302;
    //入职率
    public final static Integer INCOMP_RATE = 4303;
    //离职率
    public final static Integer LEAVE_RATE = 4304;
    //流失率
    public final static Integer TRANS_RATE = 4305;
}
