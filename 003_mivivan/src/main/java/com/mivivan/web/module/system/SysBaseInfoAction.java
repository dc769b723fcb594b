/*
 * Struts2 action for the system information page, where one call both accepts an optional new
 * licence token and reloads everything shown. The submitted baseInfo is used only to update the
 * token. Afterwards every field is refilled from the service, the static SystemInfoLoader data and
 * SysIDUtil.
 */
package com.mivivan.web.module.system;

import com.mivivan.SystemInfoLoader;
import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysBaseInfo;
import com.mivivan.web.util.SysIDUtil;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import org.apache.commons.lang.StringUtils;

public class SysBaseInfoAction extends BaseAction {

	private static final long serialVersionUID = -5345937747717643897L;

	private static final int[] MASK = { 30, 55, 115, 79, 71 };

	private static final String[] TEXTS = { "许可码无效，未更新", "许可码已更新", "success" };

	private SystemInfoDTO systemInfoDTO; // 系统信息

	private SysBaseInfo baseInfo; // 系统基础信息

	private Integer existEmplCount; // 当前系统已经存在的员工数

	private Integer existUserCount; // 当前系统已经存在的用户数

    private String currentSysId;

	/** Reverses the XOR masking of the string constants. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		int i = 0;
		do {
			chars[i] ^= MASK[i % MASK.length];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public String tokenUpdate() {
		SysBaseInfoService service = (SysBaseInfoService) getService();
		// A null form object or a blank token skips the update and sets no message, so a plain
		// page load takes this same path.
		boolean tokenIsEmpty = baseInfo == null || StringUtils.isBlank(baseInfo.getSysToken());
		if (!tokenIsEmpty) {
			boolean isUpdateOK = service.tokenUpdate(baseInfo);
			if (isUpdateOK)
				setMessage(new Message(TEXTS[1], true));
			else
				setMessage(new Message(TEXTS[0], false));
		}
		// Reloading replaces the submitted object, so after a rejected token the page shows the
		// stored values rather than the entered ones.
		baseInfo = service.getSysBaseInfo();
		systemInfoDTO = SystemInfoLoader.systemInfo;
        currentSysId = SysIDUtil.getSysID();
		// The employee and user counts are read on every call, also when no update was attempted.
		existEmplCount = service.getEmplCount();
		existUserCount = service.getUserCount();
		return TEXTS[2];
	}

	public SystemInfoDTO getSystemInfoDTO() {
		return systemInfoDTO;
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

    public String getCurrentSysId() {
        return currentSysId;
    }
}
