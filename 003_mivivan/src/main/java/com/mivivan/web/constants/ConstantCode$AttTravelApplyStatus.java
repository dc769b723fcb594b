package com.mivivan.web.constants;

/** 考勤申请-出差状态 */
public class ConstantCode$AttTravelApplyStatus {
    /** 未提交状态 */
    public final static Integer NOT_SUBMIT = 3020;
    /** 审批中 */
    public final static Integer APPROVING = 3021;
    /** 审批通过 */
    public final static Integer APPROVE_PASS = 3022;
    /** 审批不通过 */
    public final static Integer APPROVE_NOT_PASS = 3023;
    /** 已记录 */
    public final static Integer RECORDED = 3024;
    /** 已作废 */
    public final static Integer TERMINATED = 3025;
    /** 已销毁 */
    public final static Integer DESTROY = 3026;
}
