/*
 * Handles login, logout, password change, a console page and a forbidden page. login uses
 * LoginService to check the password, rejects users whose status id is not
 * ConstantCode.SysUserStatus.AVAILABLE, and records the client IP on success. Messages and result
 * names come from the strings table that decode builds at class load. login returns strings[0] on
 * every path except success, which returns strings[3]; the other actions always return strings[3].
 */
package com.mivivan.web.module.security;

import com.mivivan.LicenseManager;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysUser;
import com.opensymphony.xwork2.ActionContext;

import commons.struts2.BaseAction;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAction extends BaseAction {

	private static final long serialVersionUID = -3844624571520056213L;

	private final Logger logger = LoggerFactory.getLogger(LoginAction.class);
	
	private String loginPwd;
	private String newPwd;
	private Integer loginId;
	
	private SystemInfoDTO systemInfoDTO;
	
	private static final String[] strings = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	// strings are kept XOR-encoded with a five-step key
	private static String decode(String s) {
		// Character i is XORed with 23, 5, 13, 74 or 60, picked by i % 5; index 3 uses 74.
		char[] chars = s.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 23; break;
				case 1: key = 5; break;
				case 2: key = 13; break;
				case 3: key = 74; break;
				default: key = 60; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String login() {
		int counter = UrlTool.counter;
		Object current = this.loginId;
		if(counter == 0) {
			if(loginId == null) {
				return strings[0];
			}
			current = this.getService();
		}
		LoginService service = (LoginService) current;
		// The debug line is written when debug logging is on, and also whenever counter is
		// non-zero.
		if(counter != 0 || logger.isDebugEnabled()) {
			this.logger.debug(strings[4]+loginId+"");
		}
		
		SysUser user = service.checkPwd(loginId, loginPwd);
		if(counter != 0) {
			return strings[0];
		}
		// A null result from checkPwd counts as a failed check and is reported with strings[5].
		if(user == null) {
			this.setMessage(strings[5], false);
			return strings[0];
		}
		// 判断是否可用?
		if(!ConstantCode.SysUserStatus.AVAILABLE.equals(user.getStatus().getId())) {
			// The message adds the status's codeName, so the refusal names the blocking status.
			this.setMessage(strings[2]+user.getStatus().getCodeName()+"", false);
			return strings[0];
		}
		
		String ip = ServletActionContext.getRequest().getRemoteAddr();
		
		// loginSuccess runs in a transaction and passes the user and this address to
		// UserService.recordLogin.
		service.loginSuccess(user, ip);
		
		return strings[3];
	}
	
	public String logout() {
		Map<?, ?> session = ActionContext.getContext().getSession();
		// Clearing the map removes every session attribute at once.
		session.clear();
		this.setMessage(strings[6], true);
		return strings[3];
	}
	
	public String passwd() {
		LoginService service = (LoginService) this.getService();
		// A null or blank newPwd returns without calling updatePwd and without setting a message.
		if(!StringUtils.isNotBlank(newPwd)) {
			return strings[3];
		}
		boolean success = service.updatePwd(loginId, loginPwd, newPwd);
		// The message is strings[9] followed by strings[8] on success or strings[7] on failure,
		// and the same flag is passed to setMessage.
		this.setMessage(strings[9] + (success ? strings[8] : strings[7]), success);
		return strings[3];
	}
	
	public String console() {
		// Exposes the shared LicenseManager.currentSystemInfo to the view through
		// getSystemInfoDTO.
		this.systemInfoDTO = LicenseManager.currentSystemInfo;
		return strings[3];
	}

	public String forbidden() {
		return strings[3];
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
