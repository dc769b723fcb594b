package com.mivivan.web.constants;

public class ConstantCode$SalaryValueTailProcessType {
    //分尾数四舍五入
    public final static Integer FEN_4S5R = 3500;
    //角尾数四舍五入
    public final static Integer JIAO_4S5R = 3501;
    //元尾数四舍五入
    public final static Integer YUAN_4S5R = 3502;
    //分尾数进位到角
    public final static Integer FEN_R_JIAO = 3503;
    //角尾数进位到元
    public final static Integer JIAO_R_YUAN = 3504;
    //舍去分尾数
    public final static Integer S_FEN = 3505;
    //舍去角尾数
    public final static Integer S_JIAO = 3506;
}
