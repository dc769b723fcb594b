package com.mivivan.web.module.system;

import com.mivivan.SystemInfoLoader;
import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysBaseInfo;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import org.apache.commons.lang.StringUtils;

public class SysBaseInfoAction extends BaseAction {

	private static final long serialVersionUID = -5345937747717643897L;
	
	private SystemInfoDTO systemInfo;
	
	private SysBaseInfo baseInfo;
	
	private Integer existEmplCount;
	
	private Integer existUserCount;
	
	private static final String[] TEXTS = {
		decode(""),
		decode(""),
		decode("")
	};
	
	// 逐字符异或解码字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 90;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 115;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Saves the submitted token when one is given and then reloads the page data. With no baseInfo
	 * or a blank token, nothing is saved and no message is set. In every case baseInfo is replaced
	 * by the stored record, so the form always shows saved values, and the counts and static
	 * system info are refreshed.
	 */
	public String tokenUpdate() {
		SysBaseInfoService sysBaseInfoService = (SysBaseInfoService) getService();
		boolean isBlank = baseInfo == null || StringUtils.isBlank(baseInfo.getSysToken());
		if(!isBlank) {
			// The result picks the success or failure message.
			boolean result = sysBaseInfoService.tokenUpdate(baseInfo);
			if(result) {
				setMessage(new Message(TEXTS[0], true));
			}
			else {
				setMessage(new Message(TEXTS[2], false));
			}
		}
		baseInfo = sysBaseInfoService.getSysBaseInfo();
		// Read from the static field on SystemInfoLoader, not from the database.
		systemInfo = SystemInfoLoader.systemInfo;
		existEmplCount = sysBaseInfoService.getEmplCount();
		existUserCount = sysBaseInfoService.getUserCount();
		return TEXTS[1];
	}

	public SystemInfoDTO getSystemInfoDTO() {
		return systemInfo;
	}

	public SysBaseInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(SysBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public Integer getExistEmplCount() {
		return existEmplCount;
	}

	public Integer getExistUserCount() {
		return existUserCount;
	}
	
}
