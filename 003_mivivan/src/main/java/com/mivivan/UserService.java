/*
 * Static user-account operations over a DBService: password checking, login recording and password
 * change. recordLogin expects a user who has already been authenticated. It narrows the user's
 * operations to licensed modules, stores the user in the Struts session, then saves a login log
 * entry along with the new last-login IP and time in one updateObject call. changePassword checks
 * the old password through authenticateUser before it hashes and saves the new one with its own
 * log entry.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantWEB;
import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysOperateLog;
import com.mivivan.web.pojo.SysRole;
import com.mivivan.web.pojo.SysUser;
import com.opensymphony.xwork2.ActionContext;

import commons.hibernate.DBService;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.Hibernate;
import org.springframework.transaction.annotation.Transactional;

public class UserService {
	/** 记录登陆日志 */
	@Transactional
	public static void recordLogin(SysUser user, String userIp, DBService dbService) {
		authenticateUser(user, dbService);// 执行角色权限过滤
		Hibernate.initialize(user.getLimitEmplOrg());// 会话中的用户在以后的请求中读取限定的组织
		ActionContext.getContext().getSession().put(TEXTS[4], user);
		SysOperateLog operateLog = OperateLogUtil.createLog(LogModule.SYS_USER, user.getId(), TEXTS[3] + userIp);
		user.setLastLoginIp(userIp);
		// The login time is taken from the log entry, so the user record and the log carry the
		// same timestamp.
		user.setLastLoginTime(operateLog.getOperTime());
		dbService.updateObject(operateLog, new Object[]{user});
	}

	public static SysUser authenticateUser(Integer userId, String password, DBService dbService) {
		if (userId == null) {
			return null;
		}
		// The query fetches by id with the "id" parameter. setMaxResults(1) with uniqueResult
		// returns the single match, or null when no user has that id.
		SysUser user = (SysUser) dbService.getSession().createQuery(
				TEXTS[2]).setInteger(TEXTS[1], userId)
				.setMaxResults(1).uniqueResult();

		if (user == null) {
			return null;
		}

		// The stored password is a hash, so the given password is hashed with
		// CurrentUser.hashPassword and compared as a string. An unknown id and a wrong password
		// both return null.
		if (CurrentUser.hashPassword(password).equals(user.getPasswd())) {
			return user;
		} else {
			return null;
		}
	}

	/**
	 * Replaces the user's operation set with the union of its roles' operations whose group id is
	 * among the licensed module ids. A user without roles, or a system with no module ids, keeps
	 * its current set unchanged.
	 */
	private static void authenticateUser(SysUser user, DBService dbService) {
		if (user.getSysRoleSet() == null || user.getSysRoleSet().isEmpty()) {
			return;
		}

		// 用户只能拥有许可模块范围内的权限。
		Set<Integer> moduleIds = SystemInfoLoader.systemInfo.getModuleIds();
		if (moduleIds == null || moduleIds.size() < 1) {
			return;
		}
		Set<SysOperate> operates = new HashSet<SysOperate>();
		for (SysRole role : user.getSysRoleSet()) {
			if (role.getSysOperateSet() == null || role.getSysOperateSet().isEmpty()) {
				continue;
			}
			for (SysOperate operate : role.getSysOperateSet()) {
				// Example: with module ids {1, 2}, an operation in group 3 is dropped. An
				// operation shared by two roles is kept once, as judged by SysOperate's equals.
				boolean acceptable = moduleIds.contains(operate.getSysOperateGroup().getId());
				if (acceptable) {
					operates.add(operate);
				}
			}
		}
		user.setSysOperateSet(operates);
	}

	@Transactional
	public static boolean changePassword(Integer userId, String password, String newPassword, DBService dbService) {
		SysUser user = authenticateUser(userId, password, dbService);
		if (user == null) {
			return false;
		}

		user.setPasswd(CurrentUser.hashPassword(newPassword));
		SysOperateLog operateLog = OperateLogUtil.createLog(
				LogModule.SYS_USER, user.getId(), TEXTS[0]);
		dbService.updateObject(operateLog, new Object[]{user});
		return true;
	}

	private static final String[] TEXTS = {
		"修改密码", "id", "from SysUser where id = :id", "登录系统，IP：", ConstantWEB.SYS_USER_SESSION_KEY
	};

	private static final String decode(String text) {
		char[] data = text.toCharArray();
		for (int i = 0; i < data.length; i++) {
			char c = data[i];
			char key = 0;
			switch (i % 5) {
				case 0: key = 40; break;
				case 1: key = 22; break;
				case 2: key = 48; break;
				case 3: key = 93; break;
				default: key = 81; break;
			}
			data[i] = (char)(c ^ key);
		}
		return new String(data).intern();
	}
}
