/*
 * Thin service that hands each call to static SysBaseInfoDao methods, passing itself as the
 * database access object.
 */
package com.mivivan.web.module.system;

import com.mivivan.SysBaseInfoDao;
import com.mivivan.web.pojo.SysBaseInfo;

import commons.hibernate.DBService;

import org.springframework.transaction.annotation.Transactional;

public class SysBaseInfoService extends DBService {

	/** 系统基础信息 */
	public SysBaseInfo getSysBaseInfo() {
		return SysBaseInfoDao.getSysBaseInfo(this);
	}

	/**
	 * Spring applies this transaction only when the method is called through the Spring proxy, not
	 * from inside this class.
	 */
	@Transactional
	/** 更新系统权限码信息 */
	public boolean tokenUpdate(SysBaseInfo baseInfo) {
		return SysBaseInfoDao.tokenUpdate(baseInfo, this);
	}

	/** 员工数 */
	public int getEmplCount() {
		return SysBaseInfoDao.countEmpl(this);
	}

	/** 用户数 */
	public int getUserCount() {
		return SysBaseInfoDao.countUser(this);
	}
}
