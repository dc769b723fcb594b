/*
 * Holds one report row of leave counts for a group, plus the leave rate derived from those counts.
 * The counts start at 0 and are set only through the package-level static helpers, whose setters
 * return the value they store.
 */
package com.mivivan.web.module.employe;

import java.math.BigDecimal;

public class TotalLeave {

	private Object group;
	
	private Integer beginNum = 0;
	
	private Integer incompNum = 0;
	
	private Integer leaveNum = 0;
	
	private Integer endNum = 0;

	// 非零时各处改走备用流程
	public static int flowFlag;
	
	public TotalLeave(Object group) {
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
	
	public Integer getLeaveRate(){
		try{
			// The rate is leaveNum*100 / (beginNum+incompNum), rounded half-up to a whole number.
			// For example, 3 leavers with 20 + 5 gives 300/25 = 12.
			return new BigDecimal(leaveNum+"").multiply(new BigDecimal(100)).divide(new BigDecimal(beginNum+"").add(new BigDecimal(incompNum+"")), 0, BigDecimal.ROUND_HALF_UP).intValue();
		}catch(Exception ex){
			// A zero denominator or a null count throws. The exception is logged and the rate is
			// reported as 0.
			EmplReportService.logger.error("",ex);
			return 0;
		}
	}

	static Integer setBeginNum(TotalLeave leave, Integer beginNum) {
		leave.beginNum = beginNum;
		return beginNum;
	}

	static Integer beginNumOf(TotalLeave leave) {
		return leave.beginNum;
	}

	static Integer setEndNum(TotalLeave leave, Integer endNum) {
		leave.endNum = endNum;
		return endNum;
	}

	static Integer endNumOf(TotalLeave leave) {
		return leave.endNum;
	}

	static Integer setIncompNum(TotalLeave leave, Integer incompNum) {
		leave.incompNum = incompNum;
		return incompNum;
	}

	static Integer incompNumOf(TotalLeave leave) {
		return leave.incompNum;
	}

	static Integer setLeaveNum(TotalLeave leave, Integer leaveNum) {
		leave.leaveNum = leaveNum;
		return leaveNum;
	}

	static Integer leaveNumOf(TotalLeave leave) {
		return leave.leaveNum;
	}
}
