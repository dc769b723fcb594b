/*
 * Home to-do service. Each method passes this DBService to a NotifyQuery static method and returns
 * its NotifyInfoDTO list, one for employee, one for salary and one for attendance items.
 */
package com.mivivan.web.module.security;

import com.mivivan.NotifyQuery;
import com.mivivan.web.dto.NotifyInfoDTO;

import commons.hibernate.DBService;

import java.util.List;

/**
 * 首页待办
 */
public class HomeService extends DBService {

	
	/**
	 * 员工待办
	 */
	public List<NotifyInfoDTO> listEmplNotify() {
		return NotifyQuery.listEmplNotify(this);
	}

	/**
	 * 薪酬待办
	 */
	public List<NotifyInfoDTO> listSalaryNotify() {
		return NotifyQuery.listSalaryNotify(this);
	}
	
	/**
	 * 考勤待办
	 */
	public List<NotifyInfoDTO> listAttNotify() {
		return NotifyQuery.listAttNotify(this);
	}
	
}
