/*
 * Holds shared SysOperate constants for attendance, employee, salary and system operations, each
 * created once at class load from a fixed numeric id.
 */
package com.mivivan.web.constants;

import com.mivivan.web.pojo.SysOperate;

public class ConstantOperate {

    public static final SysOperate ATT_SPEC_CALENDAR_MANAGE = new SysOperate(332);
    public static final SysOperate ATT_EMPL_CONF_MANAGE = new SysOperate(304);
	/**
	 * The leave, overtime and travel applications each come in three variants, marked by the
	 * suffixes MINE, APPROVE and HR, and each variant has its own id.
	 */
	public static final SysOperate ATT_LEAVE_APPLY_MINE = new SysOperate(8021);
	public static final SysOperate ATT_OVERTIME_APPLY_MINE = new SysOperate(8022);
	public static final SysOperate ATT_TRAVEL_APPLY_MINE = new SysOperate(8023);
    public static final SysOperate ATT_LEAVE_APPLY_APPROVE = new SysOperate(311);
    public static final SysOperate ATT_OVERTIME_APPLY_APPROVE = new SysOperate(312);
    public static final SysOperate ATT_TRAVEL_APPLY_APPROVE = new SysOperate(313);

    public static final SysOperate ATT_LEAVE_APPLY_APPROVE_EDIT = new SysOperate(314);
	public static final SysOperate ATT_LEAVE_APPLY_HR = new SysOperate(321);
	public static final SysOperate ATT_OVERTIME_APPLY_HR = new SysOperate(322);
	public static final SysOperate ATT_TRAVEL_APPLY_HR = new SysOperate(323);

	public static final SysOperate EMPL_ONJOB_MANAGE = new SysOperate(102);
    public static final SysOperate EMPL_CONTRACT_MANAGE = new SysOperate(103);

    public static final SysOperate SALARY_EMPL_CONF_MANAGE = new SysOperate(202);

    public static final SysOperate SYS_USER_MANAGE = new SysOperate(9000);
    public static final SysOperate SYS_ROLE_MANAGE = new SysOperate(9001);
    public static final SysOperate SYS_SYS_CONFIG = new SysOperate(9004);

}
