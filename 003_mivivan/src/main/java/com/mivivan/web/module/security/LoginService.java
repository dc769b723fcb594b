/*
 * Thin service that forwards login recording, password checks and password changes to static
 * UserService methods, passing itself as the database service. Only the two write methods are
 * marked @Transactional.
 */
package com.mivivan.web.module.security;

import com.mivivan.UserService;
import com.mivivan.web.pojo.SysUser;

import commons.hibernate.DBService;

import org.springframework.transaction.annotation.Transactional;

public class LoginService extends DBService {
	
	// 记录登录信息
	@Transactional
	public void loginSuccess(SysUser user, String ip) {
		UserService.recordLogin(user, ip, this);
	}
	
	/**
	 * 检查密码是否正确
	 */
	public SysUser checkPwd(Integer userId, String pwd) {
	    return UserService.authenticateUser(userId, pwd, this);
	}
	
	@Transactional
	public boolean updatePwd(Integer userId, String oldPwd, String newPwd) {
	    return UserService.changePassword(userId, oldPwd, newPwd, this);
	}

}
