package com.mivivan.web.constants;

/**
 * 系统用户
 *
 */
public class ConstantCode$SysUserStatus{
    public final static Integer AVAILABLE    = 200;
    public final static Integer DISABLE      = 201;
    public final static Integer LOCK         = 202;
}
