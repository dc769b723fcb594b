package com.mivivan.web.constants;

/** 考勤申请-审批人设定类型*/
public class ConstantCode$AttApproverType {
    public final static Integer CUSTOM_APPROVER     = 2200;
    public final static Integer MY_MANAGER          = 2201;
    public final static Integer TOP_DEPT_MANAGER    = 2202;
    public final static Integer ALL_DEPT_MANAGER    = 2203;
}
