/*
 * Login, logout, password change and console actions. Each returns a result name from STRINGS:
 * "login" to show the form again, "success" otherwise, and reports outcomes through setMessage
 * with a success flag. Credential checks and updates go through LoginService, using the loginId,
 * loginPwd and newPwd properties set by the framework.
 */
package com.mivivan.web.module.security;

import com.mivivan.SystemInfoLoader;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysUser;
import com.opensymphony.xwork2.ActionContext;

import commons.struts2.BaseAction;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* 安全认证Action */
public class LoginAction extends BaseAction {
	private static final long serialVersionUID = -3844624571520056213L;
	/* 登录用户ID */
	private Integer loginId;
	/* 输入登录密码 */
	private String loginPwd;
	/* 新的密码 */
	private String newPwd;
	/* controlpanel，系统运行信息 */
	private SystemInfoDTO systemInfoDTO;
	/* 日志输出 */
	private final Logger logger = LoggerFactory.getLogger(LoginAction.class);
	/* 返回结果名及提示信息 */
	private static final String[] STRINGS;

	static {
		// Read by index: 0 and 1 build the debug line, 2 is "login", 3 and 4 are failure messages,
		// 5 is "success", 6 to 8 build the password-change message and 9 is the logout notice.
		STRINGS = new String[] { ", password ", "login user ", "login", "用户状态不可用：", "用户编号或密码错误",
				"success", "失败", "成功", "修改密码", "已退出系统" };
	}

	/* 还原加密的字符串 */
	private static String decode(String s) {
		// XORs each character with a key chosen by its index modulo 5 and interns the result.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 77;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 110;
				break;
			case 3:
				key = 85;
				break;
			default:
				key = 105;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/* 系统登录 */
	public String login() {
		LoginService service = (LoginService) this.getService();
		// A request without an id just shows the login form, with no message.
		if(loginId == null) {
			return STRINGS[2];
		}
		// The password is written as a fixed mask, not its value.
		if(logger.isDebugEnabled()){logger.debug(STRINGS[1]+loginId+STRINGS[0]+"******"+"");}
		SysUser currentUser = service.checkPwd(loginId,loginPwd);
		if(currentUser == null) {
			setMessage(STRINGS[4], false);
			return STRINGS[2];
		}
		// 判断用户帐号状态是否有效
		if (! ConstantCode.SysUserStatus.AVAILABLE.equals(currentUser.getStatus().getId()) ) {
			setMessage(STRINGS[3]+currentUser.getStatus().getCodeName()+"", false);
			return STRINGS[2];
		}
		//登录操作记录
		service.loginSuccess(currentUser, ServletActionContext.getRequest().getRemoteAddr());
		return STRINGS[5];
	}
	
	/* 系统退出 */
	public String logout() {
		// Clearing the whole session removes the logged-in user along with every other attribute.
		ActionContext.getContext().getSession().clear();
		setMessage(STRINGS[9], true);
		return STRINGS[5];
	}
	
	/* 修改登录密码 */
	public String passwd() {
		LoginService service = (LoginService) this.getService();
		// A blank new password skips the update and returns "success" with no message. Otherwise
		// the message reports whether the update succeeded.
		if(StringUtils.isNotBlank(newPwd)) {
			boolean success = service.updatePwd(loginId, loginPwd, newPwd);
			setMessage(STRINGS[8]+(success?STRINGS[7]:STRINGS[6]), success);
		}
		return STRINGS[5];
	}
	
	/* 返回操作台 */
	public String console() {
		systemInfoDTO = SystemInfoLoader.systemInfo;
		return STRINGS[5];
	}

	public String forbidden() {
		return STRINGS[5];
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public Integer getLoginId() {
		return loginId;
	}

	public void setLoginId(Integer loginId) {
		this.loginId = loginId;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public SystemInfoDTO getSystemInfoDTO() {
		return systemInfoDTO;
	}
}
