/*
 * Hands each request to SysBaseInfoSupport and passes this service in for database access: loading
 * system info, updating the token, and counting employees and users.
 */
package com.mivivan.web.module.system;

import com.mivivan.SysBaseInfoSupport;
import com.mivivan.web.pojo.SysBaseInfo;

import commons.hibernate.DBService;

import org.springframework.transaction.annotation.Transactional;

public class SysBaseInfoService extends DBService{

	/**
	 * 得到系统基本信息对象.
	 */
	public SysBaseInfo getSysBaseInfo() {
		return SysBaseInfoSupport.loadSysBaseInfo(this);
	}
	
	/**
	 * One transaction covers the whole token update done by the support call.
	 */
	@Transactional
	public String tokenUpdate(SysBaseInfo info){
		return SysBaseInfoSupport.updateToken(info, this);
	}
	
	public int getEmplCount(){
		return SysBaseInfoSupport.countEmployees(this);
	}
	
	public int getUserCount(){
		return SysBaseInfoSupport.countUsers(this);
	}
}
