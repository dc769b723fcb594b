/*
 * Service that passes login checks, login recording and password changes to LoginHelper, giving
 * itself as the database service. The two writing methods run in transactions.
 */
package com.mivivan.web.module.security;

import com.mivivan.LoginHelper;
import com.mivivan.web.pojo.SysUser;

import commons.hibernate.DBService;

import org.springframework.transaction.annotation.Transactional;

/* 安全认证服务类 */
public class LoginService extends DBService {
	/* 登录成功，更新登录信息 */
	@Transactional
	public void loginSuccess(SysUser currentUser, String ipAddr) {
		LoginHelper.recordLogin(currentUser, ipAddr, this);
	}

	/* 校验用户密码 */
	public SysUser checkPwd(Integer loginId, String loginPwd) {
		// LoginAction treats a null result as a wrong id or password.
		return LoginHelper.checkPassword(loginId,loginPwd,this);
	}

	/* 修改登录密码 */
	@Transactional
	public boolean updatePwd(Integer loginId, String loginPwd, String newPwd) {
		return LoginHelper.updatePassword(loginId,loginPwd,newPwd,this);
	}
}
