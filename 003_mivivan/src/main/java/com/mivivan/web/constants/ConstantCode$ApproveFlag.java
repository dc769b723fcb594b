package com.mivivan.web.constants;

/** 审批标识类型（通过、驳回） */
public class ConstantCode$ApproveFlag{
    public final static Integer PASS     = 2800;
    public final static Integer BACK     = 2801;
}
