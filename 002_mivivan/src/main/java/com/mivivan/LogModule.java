/*
 * Lists the object types recorded in operation logs. Each constant carries the text that
 * OperateLogUtil.createLog stores as the log's target type, so a new loggable object needs a
 * constant here.
 */
package com.mivivan;

/**
 * 操作日志的对象类型
 */
public enum LogModule {
	ATT_APPLY_APPROVE_CONF("AttApplyApproveConf"),
	ATT_APPROVE_FLOW("AttApproveFlow"),
	ATT_APPROVE_FLOW_NODE("AttApproveFlowNode"),
	ATT_LEAVE_APPLY("AttLeaveApply"),
	ATT_LEAVE_TYPE("AttLeaveType"),
	EMPL_CONTRACT("EmplContract"),
	EMPL_EDUCATION("EmplEducation"),
	EMPL_HEALTH("EmplHealth"),
	EMPL_INFO("EmplInfo"),
	EMPL_INFO_EXTCONF("EmplInfoExtconf"),
	EMPL_LEAVE("EmplLeave"),
	EMPL_ORG("EmplOrg"),
	EMPL_QUALIFICATION("EmplQualification"),
	EMPL_RELATION("EmplRelation"),
	EMPL_RESUME("EmplResume"),
	EMPL_REWARD("EmplReward"),
	EMPL_TRAIN("EmplTrain"),
	EMPL_TRANSFER("EmplTransfer"),
	EMPL_WORK_HISTORY("EmplWorkHistory"),
	SALARY_ACCOUNT("SalaryAccount"),
	SALARY_ACCOUNT_ITEM("SalaryAccountItem"),
	SALARY_LEVEL("SalaryLevel"),
	SALARY_CONF("SalaryConf"),
	SALARY_INSUR_NO("SalaryInsurNo"),
	SALARY_INSUR_PAY("SalaryInsurPay"),
	SALARY_TAX_RATE("SalaryTaxRate"),
	SYS_CODE_ITEM("SysCodeItem"),
	SYS_ROLE("SysRole"),
	SYS_USER("SysUser");

	public static boolean enabled;

	public static boolean flag;

	/** 日志中的对象类型 */
	public final String value;

	/**
	 * The text is kept exactly as given, because it is compared as stored log data and not derived
	 * from the constant name.
	 */
	private LogModule(String value) {
		this.value = value;
	}
}
