/*
 * Holds the numeric codes of the code table as Integer constants, grouped in nested classes, while
 * CodeKind lists the kind numbers themselves. Most item codes are their kind number times 100 plus
 * an index, so SysUserStatus 200–202 sits under kind 2 and AttApplyType 2700–2702 under kind 27.
 * The travel apply statuses, 3020–3026, sit beside the overtime ones instead of under kind 34.
 * getFieldMap turns a nested class's simple name into a name-to-code map by reflection and keeps
 * it in a process-wide cache, and YesNo.guard stops new loads while it is set. A few helpers map
 * codes to apply classes or approver levels.
 */
package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;
import com.mivivan.web.pojo.AttApply;
import com.mivivan.web.pojo.AttLeaveApply;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.web.pojo.AttTravelApply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConstantCode {
	
	/**
	 * Writes the debug line that getFieldMap emits before each reflective load.
	 */
	protected static Logger logger = LoggerFactory.getLogger(ConstantCode.class);
	
	/**
	 * Keyed by the simple nested class name passed to getFieldMap, such as "YesNo". A
	 * ConcurrentHashMap lets threads read and add entries without locking, and this class only
	 * adds entries and never removes them.
	 */
	private static ConcurrentHashMap<String, Map<String, Integer>> fieldMapCache = new ConcurrentHashMap<>();
	
	public static boolean enabled;
	
	/**
	 * 为true时只返回缓存中已有的结果（可能为null），不再加载
	 */
	public static boolean bypassCache = false;
	
	public static int counter;
	
	public static boolean flag;
	
	public static boolean incrementEnabled;
	
	public static int flowSwitch;
	
	/**
	 * 请假类型ID
	 */
	public static final Integer ATT_LEAVE_TYPE_SWAP_ID = 1;
	
	/**
	 * Returns the cached map for clazz, loading it on a miss unless YesNo.guard is set. clazz must
	 * be the simple name of a nested class of ConstantCode. A null clazz makes the
	 * ConcurrentHashMap lookup throw NullPointerException.
	 */
	public static Map<String, Integer> getFieldMap(String clazz) {
		Map<String, Integer> fieldMap = fieldMapCache.get(clazz);
		// Loading happens only when the guard is off and nothing is cached. With the guard on, a
		// miss returns null, so callers must handle null. Two threads that miss at once may both
		// load, and the later put replaces the earlier map.
		if(!YesNo.guard && fieldMap == null){
			try {
				// Nested classes use the binary name Outer$Inner, so "YesNo" becomes
				// com.mivivan.web.constants.ConstantCode$YesNo, which is the form Class.forName
				// accepts.
				String classPath =  ConstantCode.class.getName() + "$" + clazz;
				// The check skips building the concatenated message when debug logging is off.
				if(logger.isDebugEnabled()){
					logger.debug(logPrefix + classPath + "");
				}
				Class<?> c = Class.forName(classPath);
				fieldMap = ReflectUtil.getIntegerConstants(c);
				// A map is cached only after a successful load, so a failed lookup caches nothing
				// and the next call tries again.
				fieldMapCache.put(clazz, fieldMap);
			} catch (Exception e) {
				// Any failure, including ClassNotFoundException for an unknown name, reaches the
				// caller unchecked, wrapped in a RuntimeException.
				throw new RuntimeException(e);
			}
		}
		return fieldMap;
	}
	/**
	 * Although it is declared after getFieldMap, this is a compile-time constant, so its value is
	 * already in place when the method runs.
	 */
	private static final String logPrefix = "加载常量类：";

	/** 审批标识类型（通过、驳回） */
	public static class ApproveFlag{
	    /**
	     * Codes 2800 and 2801 carry the 28 of CodeKind.APPROVE_FLAG.
	     */
	    public final static Integer PASS     = 2800;
	    public final static Integer BACK     = 2801;
	}

	public static class AttApplyType{
		public static final Integer OVERTIME = 2700;
		public static final Integer LEAVE = 2701;
		public static final Integer TRAVEL = 2702;
		
		/**
		 * Maps an apply type code to the matching AttApply subclass using Integer equals, so equal
		 * values from other boxes still match. For example, 2701 returns AttLeaveApply.class,
		 * while a null or unknown code such as 2703 gives null.
		 */
		public static Class<? extends AttApply> toClass(Integer attApplyType){
			
			if(OVERTIME.equals(attApplyType)) {
				return AttOvertimeApply.class;
			}else if(LEAVE.equals(attApplyType)) {
				return AttLeaveApply.class;
			}else if(TRAVEL.equals(attApplyType)) {
				return AttTravelApply.class;
			}
			return null;
		}
	}

	/**
	 * Codes 2201 to 2210 stand for department manager levels 1 to 10. Only the two ends are named,
	 * and the values between them are reached by arithmetic.
	 */
	public static class AttApproverType{
		/**
		 * 自定义审批人
		 */
		public static final Integer CUSTOM_APPROVER = 2200;
		public static final Integer DEPT_1_MANAGER = 2201;
		public static final Integer DEPT_10_MANAGER = 2210;
		public static final Integer CUSTOM_DEPT_MANAGER = 2250;
		
		/**
		 * True only for 2201 through 2210 inclusive; null, CUSTOM_APPROVER 2200 and
		 * CUSTOM_DEPT_MANAGER 2250 all give false.
		 */
		public static boolean isManagerApprove(Integer attApproverType){
			return attApproverType != null && attApproverType >= DEPT_1_MANAGER && attApproverType <= DEPT_10_MANAGER;
		}
		
		/**
		 * Subtracts 2200 to get the level: 2201 gives 1, 2205 gives 5 and 2210 gives 10. The
		 * result means a level only for codes accepted by isManagerApprove, and a null argument
		 * throws NullPointerException on unboxing.
		 */
		public static int getManagerLevel(Integer attApproverType){
			return attApproverType - DEPT_1_MANAGER + 1;
		}
		
	}

	/**
	 * Items of CodeKind.ATT_BRUSH_CARD_TYPE 31, at 3100–3103.
	 */
	public static class AttBrushCardType{
		public static final Integer IMPORT = 3100;
		public static final Integer SUPPLY = 3101;
		public static final Integer SYNCH = 3102;
		public static final Integer ONLINE = 3103;
	}

	/**
	 * Numbering starts at 5001, not 5000, under CodeKind.ATT_DAY_TOTAL_ATT_EXCEPT_TYPE 50.
	 */
	public static class AttDayTotalAttExceptType{
		public static final Integer LATE = 5001;
		public static final Integer EARLY = 5002;
		public static final Integer ABSENT = 5003;
		public static final Integer LEAVE = 5004;
		public static final Integer OVERTIME = 5005;
		public static final Integer EXCEPT_SIGN = 5006;
		public static final Integer KUANG = 5007;
	}

	/** 每日汇总表，正常 - 类型 */
	public static class AttDayTotalAttNormalType {
	    public final static Integer GENERAL = 5100;
	    public final static Integer TRAVEL = 5101;
	}

	/**
	 * Items of CodeKind.ATT_DAY_TOTAL_ATT_TYPE 32.
	 */
	public static class AttDayTotalAttType {
	    public final static Integer NORMAL = 3200;
	    public final static Integer EXCEPT = 3201;
	}

	/**
	 * Unlike the other nested classes, these are String labels rather than Integer codes.
	 */
	public static class AttExceptDescr{
		public static final String LATE = "迟到";
		public static final String EARLY = "早退";
		public static final String KUANG = "系统旷工";
		public static final String ABSENT = "旷工";
		public static final String ONE_BRUSH = "单次打卡";
		public static final String NOT_BRUSH = "未打卡";
		public static final String HAS_BRUSH__NOT_WORKTIME = "非工作时间打卡";
	}

	/** 考勤申请-请假状态 */
	public static class AttLeaveApplyStatus {
	    /** 未提交状态 */
	    public final static Integer NOT_SUBMIT = 2900;
	    /** 审批中 */
	    public final static Integer APPROVING = 2901;
	    /** 审批通过 */
	    public final static Integer APPROVE_PASS = 2902;
	    /** 审批不通过 */
	    public final static Integer APPROVE_NOT_PASS = 2903;
	    /** 已记录 */
	    public final static Integer RECORDED = 2904;
	    /** 已作废 */
	    public final static Integer TERMINATED = 2905;
	    /** 已销毁 */
	    public final static Integer DESTROY = 2906;
	}

	/** 考勤假期-最小单位 */
	public static class AttLeaveResultMinUnitType {
	    /**
	     * Items of CodeKind.ATT_LEAVE_RESULT_MIN_UNIT_TYPE 49.
	     */
	    public final static Integer FULL_DAY = 4900;
	    public final static Integer HALF_DAY = 4901;
	    public final static Integer HOUR = 4902;
	}

	/**
	 * Items of CodeKind.ATT_LEAVE_YEAR_TYPE 48.
	 */
	public static class AttLeaveYearType {
	    public final static Integer CURR_YEAR = 4800;
	    public final static Integer NEXT_YEAR = 4801;
	}

	/** 考勤申请-加班状态 */
	public static class AttOvertimeApplyStatus {
	    /** 未提交状态 */
	    public final static Integer NOT_SUBMIT = 3000;
	    /** 审批中 */
	    public final static Integer APPROVING = 3001;
	    /** 审批通过 */
	    public final static Integer APPROVE_PASS = 3002;
	    /** 审批不通过 */
	    public final static Integer APPROVE_NOT_PASS = 3003;
	    /** 已记录 */
	    public final static Integer RECORDED = 3004;
	    /** 已确认 */
	    public final static Integer CONFIRM = 3005;
	    /** 已销毁 */
	    public final static Integer DESTROY = 3006;
	}

	/** 考勤申请-出差状态 */
	public static class AttTravelApplyStatus {
	    /** 未提交状态 */
	    public final static Integer NOT_SUBMIT = 3020;
	    /** 审批中 */
	    public final static Integer APPROVING = 3021;
	    /** 审批通过 */
	    public final static Integer APPROVE_PASS = 3022;
	    /** 审批不通过 */
	    public final static Integer APPROVE_NOT_PASS = 3023;
	    /** 已记录 */
	    public final static Integer RECORDED = 3024;
	    /** 已作废 */
	    public final static Integer TERMINATED = 3025;
	    /** 已销毁 */
	    public final static Integer DESTROY = 3026;
	}

	/** 工作时间-类型 */
	public static class AttWorktimeType {
	    /**
	     * Kind 3 (ATT_WORKTIME_TYPE) gives the three-digit codes 300 and 301.
	     */
	    public final static Integer WORKTIME    = 300;
	    public final static Integer CUSTOM      = 301;
	}

	/**
	 * 枚举名称定义规则定义如下： 1、基础字典模块名称取自统一码表中的模块名，例如 <CodeKind>中具体的枚举 2、其他有特殊用途的枚举，如approveFlag,去掉横线转为驼峰,即当前所在类的简称为key
	 */
	public static class CodeKind {

	    /**
	     * 数据状态
	     */
	    public final static Integer RECORD_STATUS = 0;
	    /**
	     * Kinds are not in numeric order here: 18 comes before 17, and 34 comes before 31. Check
	     * the whole class for a free number before adding a kind.
	     */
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
	    /**
	     * NORMAL is 51 and EXCEPT is 50, the reverse of their listing order, and the item codes
	     * follow them in the 5100s and 5000s.
	     */
	    public final static Integer ATT_DAY_TOTAL_ATT_NORMAL_TYPE = 51;
	    public final static Integer ATT_DAY_TOTAL_ATT_EXCEPT_TYPE = 50;
	    // 薪资字典
	    public final static Integer SALARY_ITEM_KIND = 33;// 薪资科目
	    /**
	     * Salary kinds run 33 and 35–39, because 34 is taken by the travel apply status.
	     */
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

	/**
	 * 日期类型
	 *
	 */
	public static class DayType{
	    /**
	     * Items of kind 25 (DAY_TYPE), at 2500–2502.
	     */
	    public final static Integer WORK_DAY      = 2500;
	    public final static Integer WEEKEND       = 2501;
	    public final static Integer HOLIDAY       = 2502;
	}

	/**
	 * 员工合同状态
	 *
	 */
	public static class EmplContractStatus{
	    /**
	     * Items of kind 18 (EMPL_CONTRACT_STATUS).
	     */
	    public final static Integer AVAILABLE    = 1800;
	    public final static Integer STOP         = 1801;
	    public final static Integer RELEASE      = 1802;
	}

	/**
	 * 员工信息
	 *
	 */
	public static class EmplInfoStatus{
	    /**
	     * Items of kind 1 (EMPL_INFO_STATUS), at 100 and 101.
	     */
	    public final static Integer ON_JOB    = 100;
	    public final static Integer OFF_JOB   = 101;
	}

	/**
	 * 员工异动
	 *
	 */
	public static class EmplLeaveRecover{
	    /**
	     * Items of kind 20 (EMPL_LEAVE_RECOVER).
	     */
	    public final static Integer LEAVE      = 2000;
	    public final static Integer RECOVER    = 2001;
	}

	/**
	 * 员工奖惩
	 *
	 */
	public static class EmplRewardPunish{
	    /**
	     * Items of kind 21 (EMPL_REWARD_PUNISH).
	     */
	    public final static Integer REWARD      = 2100;
	    public final static Integer PUNISH      = 2101;
	}

	/**
	 * Items of kind 17, which CodeKind names EMPL_EXT_FIELD_TYPE, so the class name and the kind
	 * name differ.
	 */
	public static class EmplifoExtconfFieldType{
	    public final static Integer TEXT_FILED    = 1700;
	    public final static Integer TEXT_AREA     = 1701;
	    public final static Integer DATE          = 1702;
	    public final static Integer SELECT        = 1703;
	}

	/**
	 * Items of kind 47 (REPORT_ATT_MONTH_TOTAL_TYPE), at 4700–4706, with KUANG placed last at
	 * 4706.
	 */
	public static class ReportAttMonthTotalType {
	    /**
	     * 请假
	     */
	    public final static Integer LEAVE = 4700;
	    /**
	     * 加班
	     */
	    public final static Integer OVERTIME = 4701;
	    /**
	     * 出差
	     */
	    public final static Integer TRAVEL = 4702;
	    /**
	     * 旷工
	     */
	    public final static Integer ABSENT = 4703;
	    /**
	     * 迟到
	     */
	    public final static Integer LATE = 4704;
	    /**
	     * 早退
	     */
	    public final static Integer EARLY = 4705;
    
	    /**
	     * 系统旷工
	     */
	    public final static Integer KUANG = 4706;
	}

	/**
	 * Items of kind 46 (REPORT_ATT_TOTAL_TYPE).
	 */
	public static class ReportAttTotalType {
	    public final static Integer TOP_DEPT = 4600;
	    public final static Integer ALL_DEPT = 4601;
	    public final static Integer WORK_AREA = 4602;
	}

	/**
	 * Numbering starts at 4101, not 4100, under kind 41.
	 */
	public static class ReportEmplDeptTotalType {
	    //人员结构统计
	    public final static Integer WORK_AREA = 4101;
	    public final static Integer EMPLOY_TYPE = 4102;
	    public final static Integer JOB = 4103;
	    public final static Integer STATION = 4104;
	    public final static Integer POLITY_TYPE = 4105;
	    public final static Integer EDU_LEVEL = 4106;
	}

	/**
	 * Items of kind 42 (REPORT_EMPL_LEAVE_TOTAL_TYPE).
	 */
	public static class ReportEmplLeaveTotalType {
	    public final static Integer TOP_DEPT = 4200;
	    public final static Integer ALL_DEPT = 4201;
	    public final static Integer WORK_AREA = 4202;
	    public final static Integer EMPLOY_TYPE = 4203;
	}

	/**
	 * Items of kind 40 (REPORT_EMPL_TOTAL_TYPE), at 4000–4007.
	 */
	public static class ReportEmplTotalType {
	    public final static Integer TOP_DEPT = 4000;
	    public final static Integer ALL_DEPT = 4001;
	    public final static Integer WORK_AREA = 4002;
	    public final static Integer EMPLOY_TYPE = 4003;
	    public final static Integer JOB = 4004;
	    public final static Integer STATION = 4005;
	    public final static Integer POLITY_TYPE = 4006;
	    public final static Integer EDU_LEVEL = 4007;
	}

	/**
	 * Items of kind 43 (REPORT_EMPL_TRANS_TOTAL_TYPE), covering three counts and three rates.
	 */
	public static class ReportEmplTransTotalType {
	    //期初人数
	    public final static Integer TOTAL_NUM = 4300;
	    //当月入职人数
	    public final static Integer INCOMP_NUM = 4301;
	    //当月离职人数
	    public final static Integer LEAVE_NUM = 4302;
	    //入职率
	    public final static Integer INCOMP_RATE = 4303;
	    //离职率
	    public final static Integer LEAVE_RATE = 4304;
	    //流失率
	    public final static Integer TRANS_RATE = 4305;
	}

	/**
	 * Items of kind 45, named EPORT_SALARY_CONF_TOTAL_TYPE in CodeKind.
	 */
	public static class ReportSalaryConfTotalType {
	    public final static Integer TOP_DEPT = 4500;
	    public final static Integer ALL_DEPT = 4501;
	    public final static Integer WORK_AREA = 4502;
	    public final static Integer EMPLOY_TYPE = 4503;
	}

	/**
	 * Items of kind 44 (REPORT_YEAR_MONTH).
	 */
	public static class ReportYearMonth {
	    public final static Integer MONTH = 4400;
	    public final static Integer YEAR = 4401;
	}

	/** 核算值计算方式 */
	public static class SalaryAccountValueType {
	    /**
	     * Items of kind 37 (SALARY_ACCOUNT_VALUE_TYPE).
	     */
	    public final static Integer EXPRESS = 3700;
	    public final static Integer STATIC = 3701;
	    public final static Integer FLOAT = 3702;
	}

	/**
	 * 薪资设定-计划状态
	 */
	public static class SalaryConfPlanStatus {
	    /**
	     * Items of kind 52 (SALARY_CONF_PLAN_STATUS).
	     */
	    public final static Integer NOT_APPLY = 5200;
	    public final static Integer APPLIED = 5201;
	}

	/** 社保交款时间 */
	public static class SalaryInsurPayMonth {
	    /**
	     * Items of kind 36 (SALARY_INSUR_PAY_MONTH).
	     */
	    public final static Integer CURR_MONTH = 3600;
	    public final static Integer LAST_MONTH = 3601;
	}

	/** 社保变动情况 */
	public static class SalaryInsurPayTimeType {
	    /**
	     * Items of kind 38 (SALARY_INSUR_PAY_TIME_TYPE).
	     */
	    public final static Integer NORMAL = 3800;
	    public final static Integer ADD = 3801;
	}

	/**
	 * Items of kind 33 (SALARY_ITEM_KIND), with the three insurance codes at 3301–3303.
	 */
	public static class SalaryItemKind {
	    //基本科目
	    public final static Integer BASE = 3300;

	    //保险科目
	    public final static Integer INSUR_BASE = 3301;
	    public final static Integer INSUR_EMPL = 3302;
	    public final static Integer INSUR_COMP = 3303;

	    //自定义科目
	    public final static Integer CUSTOM = 3304;
	}

	/**
	 * Small ordinals 1–4 rather than prefixed codes, and no CodeKind entry is named for this
	 * class.
	 */
	public static class SalaryItemKindBase {

	    //本月应发工资
	    public final static Integer SALA_STANDARD = 1;
	    //税前
	    public final static Integer TAX_BEFORE = 2;
	    //税后
	    public final static Integer TAX_AFTER = 3;
	    //实发工资
	    public final static Integer SALA_TAX = 4;
	}

	/** 月薪资表状态 */
	public static class SalaryMonthPayStatus {
	    /**
	     * Items of kind 39 (SALARY_MONTH_PAY_STATUS).
	     */
	    public final static Integer UN_FREEZE = 3900;
	    public final static Integer UN_CHECK = 3901;
	    public final static Integer FREEZE = 3902;
	}

	/**
	 * Items of kind 53 (SALARY_MONTH_TOTAL_TYPE).
	 */
	public static class SalaryMonthTotalType{
		public static final Integer TOP_DEPT = 5300;
		public static final Integer ALL_DEPT = 5301;
		public static final Integer MONTH = 5302;
		public static final Integer EMPL = 5303;
	}

	/**
	 * Items of kind 35 (SALARY_VALUE_TAIL_PROCESS_TYPE), at 3500–3506.
	 */
	public static class SalaryValueTailProcessType {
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

	/**
	 * 系统用户
	 *
	 */
	public static class SysUserStatus{
	    /**
	     * Items of kind 2, and AdminConstant gives its built-in admin the AVAILABLE code, 200.
	     */
	    public final static Integer AVAILABLE    = 200;
	    public final static Integer DISABLE      = 201;
	    public final static Integer LOCK         = 202;
	}

	/** 考勤申请-时间单位 */
	public static class TimeUnitType {
	    /** 天 */
	    public final static Integer DAY     = 2300;
	    /** 小时 */
	    public final static Integer HOUR    = 2301;
	}

	/** 跨天-隔天 */
	public static class WorktimeDateType {
	    /** 当天 */
	    public final static Integer CURR_DAY = 2600;
	    /** 跨天 */
	    public final static Integer NEXT_DAY = 2601;
	}

	/**
	 * Items of kind 24 (YES_NO), at 2400 and 2401.
	 */
	public static class YesNo{
		public static final Integer YES = 2400;
		public static final Integer NO = 2401;
		/**
		 * The switch that getFieldMap checks. While it is true, the cache is read but never
		 * filled, and misses return null. It defaults to false.
		 */
		public static boolean guard;
	}
}
