package com.mivivan.web.constants;

/** 考勤申请-请假状态 */
public class ConstantCode$AttLeaveApplyStatus {
    /** 未提交状态 */
    public final static Integer NOT_SUBMIT = 2900;
    /** 审批中 */
    public final static Integer APPROVING = 2901;
    /** 审批通过 */
    public final static Integer APPROVE_PASS = 2902;
    /** 审批不通过 */
    public final static Integer APPROVE_NOT_PASS = 2903;
    /** 已记录 */
    public final static Integer RECORDED = 2904;
    /** 已作废 */
    public final static Integer TERMINATED = 2905;
    /** 已销毁 */
    public final static Integer DESTROY = 2906;
}
