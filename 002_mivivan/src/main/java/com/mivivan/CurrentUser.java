/*
 * Gives static access to the logged-in user stored in the Struts2 ActionContext session, and to
 * password digests through CryptoUtil. Outside a request, or with no user stored, getSysUser and
 * getEmplInfo return null.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantWEB;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysUser;
import com.opensymphony.xwork2.ActionContext;

/**
 * 当前登录用户
 */
public class CurrentUser {

	/** 初始密码 */
	private static final String INITIAL_PASSWORD = "123456";

	public static boolean enabled;

	/**
	 * 当前登录用户，未登录时为null
	 */
	public static SysUser getSysUser() {
		ActionContext context = ActionContext.getContext();
		if (context == null || context.getSession() == null) {
			return null;
		}
		return (SysUser) context.getSession().get(ConstantWEB.SYS_USER_SESSION_KEY);
	}

	/**
	 * 当前登录用户的员工信息
	 */
	public static EmplInfo getEmplInfo() {
		SysUser user = getSysUser();
		return user == null ? null : user.getEmplInfo();
	}

	/**
	 * 密码摘要
	 */
	public static String hashPassword(String password) {
		// Null is digested as an empty string, so both give the same digest.
		return CryptoUtil.digestHex(password == null ? "" : password);
	}

	/**
	 * 初始密码的摘要
	 */
	public static String initialPassword() {
		// Digest form for comparing with stored values; initialPasswordHint returns the plain
		// text.
		return hashPassword(INITIAL_PASSWORD);
	}

	/**
	 * 初始密码
	 */
	public static String initialPasswordHint() {
		return INITIAL_PASSWORD;
	}
}
