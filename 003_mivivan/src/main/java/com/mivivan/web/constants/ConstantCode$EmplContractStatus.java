package com.mivivan.web.constants;

/**
 * 员工合同状态
 *
 */
public class ConstantCode$EmplContractStatus{
    public final static Integer AVAILABLE    = 1800;
    public final static Integer STOP         = 1801;
    public final static Integer RELEASE      = 1802;
}
