package com.mivivan.web.constants;

/** 考勤申请-申请类型 */
public class ConstantCode$AttApplyType {
    public final static Integer OVERTIME    = 2700;
    public final static Integer LEAVE       = 2701;
    public final static Integer TRAVEL      = 2702;
}
