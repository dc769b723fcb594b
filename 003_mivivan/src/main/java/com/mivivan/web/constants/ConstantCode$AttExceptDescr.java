package com.mivivan.web.constants;

/** 考勤异常描述文本 */
public class ConstantCode$AttExceptDescr {
    public final static String LATE = "";
    public final static String EARLY = "";
    public final static String ABSENT = "";
    public final static String NOT_BRUSH = "";
    public final static String ONE_BRUSH = "";
    public final static String HAS_BRUSH__NOT_WORKTIME = "";
}
