package com.mivivan.web.constants;

/**
 * 关于'是'与'否'的汎用定义
 *
 */
public class ConstantCode$YesNo {
    public final static Integer YES       = 2400;
    public final static Integer NO        = 2401;
}
