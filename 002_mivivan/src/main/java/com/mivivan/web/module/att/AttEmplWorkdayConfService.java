/*
 * Service for employees' monthly attendance workday rules: import and pre-check of parsed rows,
 * export of an employee list to bytes, lookups and CRUD. Calls forward to
 * AttEmplWorkdayConfHelper. checkImportData and exportEmplList pass no service, and
 * checkImportData is static. Imports and writes are transactional.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttEmplWorkdayConfHelper;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttWorktimeConf;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/***************************************************************************************************************
 * 员工考勤制度Service
 **************************************************************************************************************/

public class AttEmplWorkdayConfService extends DBService {

	/** 导入员工考勤制度 */
	@Transactional
	public int importData(List<String[]> ls, String attMonth) {
		// The same attMonth is passed with the whole list, and all rows are written in one
		// transaction, so an unchecked exception undoes the entire import.
		return AttEmplWorkdayConfHelper.importData(ls, attMonth, this);
	}

	/** 检测导入员工考勤制度 */
	public static int checkImportData(List<String[]> ls, String attMonth) {
		// Being static, it can be called without a service instance and runs under no transaction
		// annotation.
		return AttEmplWorkdayConfHelper.checkImportData(ls, attMonth);
	}

	/** 导出员工列表 */
	public byte[] exportEmplList(List<Object[]> ls, String attMonth) {
		// Receives rows already fetched, such as those from list, and returns the helper's byte
		// output.
		return AttEmplWorkdayConfHelper.exportEmplList(ls, attMonth);
	}

	/** 获取当前用户的考勤工作日制度 */
	public AttEmplWorkdayConf getMyAttEmplWorkdayConf(AttEmplWorkdayConf cond) {
		return AttEmplWorkdayConfHelper.getMyAttEmplWorkdayConf(cond, this);
	}

	/** 考勤工作时间设置列表 */
	public List<AttWorktimeConf> listAttWorktimeConf() {
		return AttEmplWorkdayConfHelper.listAttWorktimeConf(this);
	}

	/** 员工考勤工作日列表查询 */
	@SuppressWarnings("unchecked")
	public List<Object[]> list(OrderByBean obb, AttEmplWorkdayConf conf, boolean isWorking) {
		// isWorking is forwarded to the helper; obb may be null, as the overload below shows.
		return AttEmplWorkdayConfHelper.list(obb, conf, isWorking, this);
	}

	/** 员工考勤工作日列表(在职员工, 不分页排序) */
	public List<Object[]> list(AttEmplWorkdayConf conf) {
		// Passes null for the ordering bean and true for isWorking.
		return list(null, conf, true);
	}

	@Transactional
	public Message add(AttEmplWorkdayConf conf) {
		return AttEmplWorkdayConfHelper.add(conf, this);
	}

	@Transactional
	public Message edit(AttEmplWorkdayConf conf) {
		return AttEmplWorkdayConfHelper.edit(conf, this);
	}

	@Transactional
	public void editOne(AttEmplWorkdayConf wdc) {
		// Unlike edit, returns no Message, so callers learn of a failure only through an
		// exception.
		AttEmplWorkdayConfHelper.editOne(wdc, this);
	}

	@Transactional
	public Message delete(AttEmplWorkdayConf conf) {
		return AttEmplWorkdayConfHelper.delete(conf, this);
	}
}
