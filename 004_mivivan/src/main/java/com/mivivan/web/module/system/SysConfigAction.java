/*
 * Struts action with one entry point per settings group. Each entry point saves any submitted
 * formData through SysConfigService and sets a confirmation message. It then reloads that group's
 * settings into confMap for the view and returns "success". formData keys are config ids as
 * strings, and values are the new setting values.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.constants.ConstantSysConfig.AttConfig;
import com.mivivan.web.constants.ConstantSysConfig.EmplConfig;
import com.mivivan.web.pojo.SysConfig;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.HashMap;
import java.util.Map;

public class SysConfigAction extends BaseAction {
	private static final long serialVersionUID = -9195372549086953407L;

	public String empl(){
		SysConfigService service = (SysConfigService) super.getService();
		// The reload comes after the update, so the page shows the values just saved. An empty
		// form only displays the settings.
		if (formData != null && formData.size() > 0) {
			service.update(formData);
			super.setMessage(new Message(STRINGS[0], true));
		}
		// The class passed in selects which group of config ids is loaded.
		confMap = service.list(EmplConfig.class);
		return STRINGS[1];
	}

	public String att(){
		SysConfigService service = (SysConfigService) super.getService();
		if (formData != null && formData.size() > 0) {
			service.update(formData);
			super.setMessage(new Message(STRINGS[2], true));
		}
		confMap = service.list(AttConfig.class);
		return STRINGS[1];
	}

	/**
	 * Keyed by config id, as built by SysConfigService.list.
	 */
	private Map<Integer, SysConfig> confMap;
	/**
	 * Starts as an empty map, so a request with no form fields skips the update. The null check
	 * covers a setter call with null.
	 */
	private Map<String, String> formData = new HashMap<String, String>();

	public Map<Integer, SysConfig> getConfMap() {
		return confMap;
	}

	public void setConfMap(Map<Integer, SysConfig> confMap) {
		this.confMap = confMap;
	}

	public Map<String, String> getFormData() {
		return formData;
	}

	public void setFormData(Map<String, String> formData) {
		this.formData = formData;
	}

	// Strings are stored XOR-encoded and decoded once when the class loads.
	private static final String[] STRINGS;

	static {
		STRINGS = new String[] { "员工设置已保存", "success", "考勤设置已保存" };
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 50;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
