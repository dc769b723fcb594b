package com.mivivan.web.constants;

/** 跨天-隔天 */
public class ConstantCode$WorktimeDateType {
    /** 当天 */
    public final static Integer CURR_DAY = 2600;
    /** 跨天 */
    public final static Integer NEXT_DAY = 2601;
}
