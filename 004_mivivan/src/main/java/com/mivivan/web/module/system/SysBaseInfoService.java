/*
 * Thin service for the base info page: every method hands itself to SysBaseInfoQuery, which does
 * the work.
 */
package com.mivivan.web.module.system;

import com.mivivan.SysBaseInfoQuery;
import com.mivivan.web.pojo.SysBaseInfo;

import commons.hibernate.DBService;

import org.springframework.transaction.annotation.Transactional;

public class SysBaseInfoService extends DBService {
	
	public SysBaseInfo getSysBaseInfo() {
		return SysBaseInfoQuery.getSysBaseInfo(this);
	}
	
	/**
	 * Only the token update is marked transactional; the reads run without this annotation.
	 */
	@Transactional
	public boolean tokenUpdate(SysBaseInfo baseInfo) {
		return SysBaseInfoQuery.tokenUpdate(baseInfo, this);
	}

	public int getEmplCount() {
		return SysBaseInfoQuery.getEmplCount(this);
	}

	public int getUserCount() {
		return SysBaseInfoQuery.getUserCount(this);
	}
	
}
