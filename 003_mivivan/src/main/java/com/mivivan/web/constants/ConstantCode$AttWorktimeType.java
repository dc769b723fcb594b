package com.mivivan.web.constants;

/** 工作时间-类型 */
public class ConstantCode$AttWorktimeType {
    public final static Integer WORKTIME    = 300;
    public final static Integer CUSTOM      = 301;
}
