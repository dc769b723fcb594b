package com.mivivan.web.constants;

/**
 * 员工异动
 *
 */
public class ConstantCode$EmplLeaveRecover{
    public final static Integer LEAVE      = 2000;
    public final static Integer RECOVER    = 2001;
}
