package com.mivivan.web.constants;

public class ConstantCode$AttLeaveYearType {
    public final static Integer CURR_YEAR = 4800;
    public final static Integer NEXT_YEAR = 4801;
}
