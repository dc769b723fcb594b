package com.mivivan.web.constants;

public class ConstantCode$ReportAttMonthTotalType {
    /**
     * 请假
     */
    public final static Integer LEAVE = 4700;
    /**
     * 加班
     */
    public final static Integer OVERTIME = 4701;
    /**
     * 出差
     */
    public final static Integer TRAVEL = 4702;
    /**
     * 旷工
     */
    public final static Integer ABSENT = 4703;
    /**
     * 迟到
     */
    public final static Integer LATE = 4704;
    /**
     * 早退
     */
    public final static Integer EARLY = 4705;
    
    /**
     * 系统旷工
     */
    public final static Integer KUANG = 4706;
}
