/*
 * Holds the leave counts for one report group and derives a leave rate from them.
 */
package com.mivivan.web.module.employe;

import java.math.BigDecimal;

/**
 * 员工离职统计
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class EmplReportService$TotalLeave {

	private Object group;

	/**
	 * The counters start at zero and are public, so the report code can add to them directly.
	 */
	public Integer beginNum = 0;
	public Integer incompNum = 0;
	public Integer leaveNum = 0;
	public Integer endNum = 0;

	public EmplReportService$TotalLeave(Object group) {
		this.group = group;
	}

	public Object getGroup() {
		return group;
	}

	public Integer getBeginNum() {
		return beginNum;
	}

	public Integer getIncompNum() {
		return incompNum;
	}

	public Integer getLeaveNum() {
		return leaveNum;
	}

	public Integer getEndNum() {
		return endNum;
	}

	public Integer getLeaveRate() {
		try {
			// Rate = leaveNum × 100 ÷ (beginNum + incompNum), rounded half up to a whole number.
			// For example, 3 leavers with 20 at the start and 5 joining give 300 ÷ 25 = 12.
			return new BigDecimal(leaveNum + "").multiply(new BigDecimal(100)).divide(new BigDecimal(beginNum + "").add(new BigDecimal(incompNum + "")), 0, BigDecimal.ROUND_HALF_UP).intValue();
		} catch (Exception e) {
			EmplReportService.logger.error("", e);
		}
		return 0;
	}
	
	public static boolean toggleFlag;
}
