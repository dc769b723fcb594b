/*
 * Struts2 action that only carries an AttYearHoliday bound from request parameters; it declares no
 * handling methods of its own.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.pojo.AttYearHoliday;

import commons.struts2.BaseAction;

/**
 * 年度假期额度：列表的查询条件与排序(没有页面, 由AttYearHolidayService读取)
 */
public class AttYearHolidayAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	private AttYearHoliday attYearHoliday;

	public AttYearHoliday getAttYearHoliday() {
		return attYearHoliday;
	}

	public void setAttYearHoliday(AttYearHoliday attYearHoliday) {
		this.attYearHoliday = attYearHoliday;
	}
}
