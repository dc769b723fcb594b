/*
 * Struts2 action that carries request-bound input: an employee plus begin and end months for an
 * average salary range. It declares no processing of its own beyond the accessors.
 */
package com.mivivan.web.module.salary;

import com.mivivan.web.pojo.EmplInfo;

import commons.struts2.BaseAction;

/**
 * 员工薪资设定(保险基数调整、平均工资明细的查询条件)
 */
public class SalaryConfAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/** 员工 */
	private EmplInfo emplInfo;

	/** 计算平均工资的开始月份 */
	private String beginMonth;

	/** 计算平均工资的结束月份 */
	private String endMonth;

	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	/**
	 * The month strings are stored as submitted; this class checks neither their format nor their
	 * order.
	 */
	public String getBeginMonth() {
		return beginMonth;
	}

	public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
}
