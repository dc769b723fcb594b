package com.mivivan.web.constants;

public class ConstantCode$AttDayTotalAttType {
    public final static Integer NORMAL = 3200;
    public final static Integer EXCEPT = 3201;
}
