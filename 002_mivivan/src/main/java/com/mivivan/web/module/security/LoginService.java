package com.mivivan.web.module.security;

import com.mivivan.LoginQuery;
import com.mivivan.UserRecord;
import com.mivivan.web.pojo.SysUser;
import com.mivivan.RequestClientUtil;

import commons.hibernate.DBService;

import org.springframework.transaction.annotation.Transactional;

public class LoginService extends DBService {

	/**
	 * 是否触屏登录
	 * @return
	 */
	public boolean isTouch() {
		return RequestClientUtil.isTouch();
	}

	/**
	 * 获得升级地址
	 * @return
	 */
	public String getVersionUrl() {
		return LoginQuery.getVersionUrl(this);
	}

	/**
	 * 登录成功
	 * @param user
	 * @param loginIP
	 */
	@Transactional
	public void loginSuccess(SysUser user, String loginIP) {
		LoginQuery.loginSuccess(user, loginIP, this);
	}

	/**
	 * 根据用户帐号,查询用户
	 * @param userName   用户
	 * @return
	 */
	public UserRecord findUser(String userName) {
		return LoginQuery.findUser(userName, this);
	}
	
	/**
	 * 判读密码是否正确
	 * @param user
	 * @param password  用户密码
	 * @param deptOID
	 * @return
	 */
	public boolean checkPwd(SysUser user, String password, String deptOID) {
		return LoginQuery.checkPwd(user, password, deptOID);
	}
	
	/**
	 * 修改密码
	 * @param newPwd
	 * @param oldPwd
	 * @param customerCode
	 * @return
	 */
	@Transactional
	public boolean updatePwd(String newPwd, String oldPwd, String customerCode) {
		return LoginQuery.updatePwd(newPwd, oldPwd, customerCode, this);
	}

}
