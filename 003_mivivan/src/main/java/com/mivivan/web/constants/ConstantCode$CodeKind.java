package com.mivivan.web.constants;

/**
 * 枚举名称定义规则定义如下： 1、基础字典模块名称取自统一码表中的模块名，例如 <CodeKind>中具体的枚举 2、其他有特殊用途的枚举，如approveFlag,去掉横线转为驼峰,即当前所在类的简称为key
 */
public class ConstantCode$CodeKind {

    /**
     * 数据状态
     */
    public final static Integer RECORD_STATUS = 0;
    public final static Integer EMPL_INFO_STATUS = 1;
    public final static Integer SYS_USER_STATUS = 2;
    public final static Integer ATT_WORKTIME_TYPE = 3;
    public final static Integer EMPL_CONTRACT_STATUS = 18;
    public final static Integer EMPL_EXT_FIELD_TYPE = 17;
    // 员工信息
    public final static Integer EMPL_LEAVE_RECOVER = 20;
    public final static Integer EMPL_REWARD_PUNISH = 21;
    // 考勤申请-审批人设定类型
    public final static Integer ATT_APPROVER_TYPE = 22;
    // 考勤-时间单位
    public final static Integer TIME_UNIT_TYPE = 23;
    // 汎用的'是与否'
    public final static Integer YES_NO = 24;
    // 日期类型(字典表)
    public final static Integer DAY_TYPE = 25;
    // 是否跨天 或者 隔天
    public final static Integer WORKTIME_DATE_TYPE = 26;
    // 考勤申请类型
    public final static Integer ATT_APPLY_TYPE = 27;
    // 审批标识类型（通过、驳回）
    public final static Integer APPROVE_FLAG = 28;
    // 请假申请状态
    public final static Integer ATT_LEAVE_APPLY_STATUS = 29;
    // 考勤 - 加班申请状态
    public final static Integer ATT_OVERTIME_APPLY_STATUS = 30;
    // 考勤 - 出差申请状态
    public final static Integer ATT_TRAVEL_APPLY_STATUS = 34;
    // 导入、补卡、同步
    public final static Integer ATT_BRUSH_CARD_TYPE = 31;
    // 考勤每日汇总表
    public final static Integer ATT_DAY_TOTAL_ATT_TYPE = 32;
    public final static Integer ATT_DAY_TOTAL_ATT_NORMAL_TYPE = 51;
    public final static Integer ATT_DAY_TOTAL_ATT_EXCEPT_TYPE = 50;
    // 薪资字典
    public final static Integer SALARY_ITEM_KIND = 33;// 薪资科目
    public final static Integer SALARY_VALUE_TAIL_PROCESS_TYPE = 35;// 薪资尾数处理
    public final static Integer SALARY_INSUR_PAY_MONTH = 36;// 社保交款时间
    public final static Integer SALARY_ACCOUNT_VALUE_TYPE = 37;// 核算值计算方式
    public final static Integer SALARY_INSUR_PAY_TIME_TYPE = 38;// 社保人员变动类型
    public final static Integer SALARY_MONTH_PAY_STATUS = 39;// 月薪资表状态
    // 人事统计报表
    public final static Integer REPORT_EMPL_TOTAL_TYPE = 40;// 在职人员统计
    public final static Integer REPORT_EMPL_DEPT_TOTAL_TYPE = 41;// 人员结构统计
    public final static Integer REPORT_EMPL_LEAVE_TOTAL_TYPE = 42;// 离职人员统计
    public final static Integer REPORT_EMPL_TRANS_TOTAL_TYPE = 43;// 人员流动率
    public final static Integer REPORT_YEAR_MONTH = 44; // 年统计与月统计
    public final static Integer EPORT_SALARY_CONF_TOTAL_TYPE = 45; // 薪资处理统计
    public final static Integer REPORT_ATT_TOTAL_TYPE = 46;// 考勤统计
    public final static Integer REPORT_ATT_MONTH_TOTAL_TYPE = 47;// 月考勤统计
    // 考勤假期
    public final static Integer ATT_LEAVE_YEAR_TYPE = 48;// 假期年份
    public final static Integer ATT_LEAVE_RESULT_MIN_UNIT_TYPE = 49;// 假期结果最小单位

    /**
     * 薪资设定-计划状态
     */
    public final static Integer SALARY_CONF_PLAN_STATUS = 52;
    // 月附加项汇总报表
    public final static Integer SALARY_MONTH_TOTAL_TYPE = 53;

    /**
     * 员工信息
     */
    public final static Integer EMPL_SEX = 1001;
    public final static Integer EMPL_MARRY = 1002;
    public final static Integer EMPL_POLITY_TYPE = 1003;
    public final static Integer EMPL_EDU_LEVEL = 1004;
    public final static Integer EMPL_MAJOR = 1005;
    public final static Integer EMPL_WORK_AREA = 1006;
    public final static Integer EMPL_NATIVE_PLACE = 1007;
    // 血型
    public final static Integer EMPL_BLOOD_TYPE = 1008;
    // 民族
    public final static Integer EMPL_NATION = 1009;
    // 证件类型
    public final static Integer EMPL_CRED_TYPE = 1010;
    // 通讯类型
    public final static Integer EMPL_IM_TYPE = 1011;

    // 员工详细信息
    public final static Integer EMPL_EMPLOY_TYPE = 1012;
    public final static Integer EMPL_JOB = 1013;
    public final static Integer EMPL_CONTRACT_TYPE = 1014;
    public final static Integer EMPL_LEAVE_TYPE = 1015;
    public final static Integer EMPL_TRANSFER_TYPE = 1016;
    public final static Integer EMPL_REWARD_TYPE = 1017;
    public final static Integer EMPL_PUNISH_TYPE = 1018;
    // 出差区域
    public final static Integer ATT_TRAVEL_AREA = 1019;

    // 薪资设置
    public final static Integer SALARY_INSUR_NO_TYPE = 1020;

    // 员工详细档案-岗位
    public final static Integer EMPL_STATION = 1021;

}
