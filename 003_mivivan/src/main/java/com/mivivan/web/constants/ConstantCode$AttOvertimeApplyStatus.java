package com.mivivan.web.constants;

/** 考勤申请-加班状态 */
public class ConstantCode$AttOvertimeApplyStatus {
    /** 未提交状态 */
    public final static Integer NOT_SUBMIT = 3000;
    /** 审批中 */
    public final static Integer APPROVING = 3001;
    /** 审批通过 */
    public final static Integer APPROVE_PASS = 3002;
    /** 审批不通过 */
    public final static Integer APPROVE_NOT_PASS = 3003;
    /** 已记录 */
    public final static Integer RECORDED = 3004;
    /** 已确认 */
    public final static Integer CONFIRM = 3005;
    /** 已销毁 */
    public final static Integer DESTROY = 3006;
}
