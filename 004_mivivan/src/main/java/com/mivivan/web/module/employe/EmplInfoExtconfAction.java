/*
 * Struts action for extension-field definitions. list uses the bound extconf as a search filter;
 * add and edit hand it to EmplInfoExtconfService and show the returned Message; delete removes it.
 * Every method but delete returns forwards[0], and delete returns forwards[1]. Because extconf is
 * both the input and the form state, it is cleared after a successful add and after any delete.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 职员扩展信息属性配置管理
 */
public class EmplInfoExtconfAction extends BaseAction {

	private static final long serialVersionUID = 8664313155842595979L;

	private EmplInfoExtconf extconf;
	private List<EmplInfoExtconf> extconfList;
	private static final String forwards[] = decode(new String[] { "", "" });

	// the strings are stored XOR-masked with a five-char key
	private static String[] decode(String[] values) {
		int[] key = { 53, 110, 83, 65, 17 };
		for (int i = 0; i < values.length; i++) {
			char[] chars = values[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// j % 5 cycles the key, so character 5 is XORed with key[0] again; each array slot
				// is replaced in place.
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			}
			values[i] = new String(chars).intern();
		}
		return values;
	}

	public String list() {
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();
		extconfList = service.list(extconf);
		return forwards[0];
	}

	public String add() {
		// When extconf is absent or its name is blank, there is no service call and no message,
		// and the list view is returned unchanged.
		if (extconf == null || StringUtils.isBlank(extconf.getName())) {
			// a name is required, nothing to add
		} else {
			EmplInfoExtconfService service = (EmplInfoExtconfService) getService();
			Message message = service.add(extconf);
			setMessage(message);
			// On failure extconf stays bound and is shown again; only success clears it.
			if (message.isSuccess()) {
				extconf = null;
			}
		}
		return forwards[0];
	}

	public String edit() {
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();
		// A blank name means the request carries only an id, so the record is loaded for the edit
		// form instead of being saved.
		if (StringUtils.isBlank(extconf.getName())) {
			extconf = (EmplInfoExtconf) service.getObject(
					EmplInfoExtconf.class, extconf.getId());
		} else {
			Message message = service.edit(extconf);
			setMessage(message);
		}
		return forwards[0];
	}

	public String delete() {
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();
		Message message = service.delete(extconf);
		// Cleared before returning forwards[1], whatever the outcome.
		extconf = null;
		setMessage(message);
		return forwards[1];
	}

	public EmplInfoExtconf getExtconf() {
		return extconf;
	}

	public void setExtconf(EmplInfoExtconf extconf) {
		this.extconf = extconf;
	}

	public List<EmplInfoExtconf> getExtconfList() {
		return extconfList;
	}

	public void setExtconfList(List<EmplInfoExtconf> extconfList) {
		this.extconfList = extconfList;
	}

}
