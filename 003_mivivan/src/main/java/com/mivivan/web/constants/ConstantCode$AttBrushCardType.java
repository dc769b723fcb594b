package com.mivivan.web.constants;

/** 员工考勤，打卡记录类型 */
public class ConstantCode$AttBrushCardType {
    //导入
    public final static Integer IMPORT = 3100;
    //补卡
    public final static Integer SUPPLY = 3101;
    //同步
    public final static Integer SYNCH = 3102;
}
