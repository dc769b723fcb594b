/*
 * Reads and updates the system base info row that carries the license token, and returns employee
 * and user counts by delegating to LicenseChecker. tokenUpdate first checks the token, then saves
 * it, flushes and reloads the system info, in that order.
 */
package com.mivivan;

import com.mivivan.web.pojo.SysBaseInfo;

import commons.hibernate.DBService;

/**
 * 系统基础信息（许可码）的读取与更新
 */
public class SysBaseInfoDao {

	/** 系统基础信息（唯一的一行） */
	public static SysBaseInfo getSysBaseInfo(DBService dbService) {
		// Sorting by id with a limit of 1 picks the lowest-id row even when more exist; with no
		// row the result is null.
		return (SysBaseInfo) dbService.createQuery("from SysBaseInfo order by id").setMaxResults(1).uniqueResult();
	}

	/**
	 * 更新许可码：能解析时保存并重新载入系统许可，不能解析时不保存
	 * 
	 * @return 是否已更新
	 */
	public static boolean tokenUpdate(SysBaseInfo baseInfo, DBService dbService) {
		// The token must not be null; it is trimmed once, and that trimmed value is both parsed
		// and saved.
		String token = baseInfo.getSysToken().trim();
		try {
			// Used only as a check: any exception means the token cannot be parsed, and nothing is
			// written.
			SystemInfoLoader.parseToken(token);
		} catch (Exception e) {
			return false;
		}
		// Copies only the token onto the stored row, so other fields of the passed object are not
		// saved.
		SysBaseInfo info = getSysBaseInfo(dbService);
		info.setSysToken(token);
		dbService.updateObject(info);
		// The flush runs before loadSystemInfo, which is given the same session, so that call sees
		// the new token.
		dbService.getSession().flush();
		SystemInfoLoader.loadSystemInfo(dbService.getSession());
		return true;
	}

	/** 员工数 */
	public static int countEmpl(DBService dbService) {
		return LicenseChecker.queryEmplCount(dbService.getSession());
	}

	/** 用户数 */
	public static int countUser(DBService dbService) {
		return LicenseChecker.queryUserCount(dbService.getSession());
	}
}
