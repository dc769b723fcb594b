package com.mivivan.web.constants;

/**
 * 员工信息
 *
 */
public class ConstantCode$EmplInfoStatus{
    public final static Integer ON_JOB    = 100;
    public final static Integer OFF_JOB   = 101;
}
