/*
 * Struts2 action for salary levels: list, add, edit and delete get SalaryLevelService by casting
 * getService(). They store the outcome in levelList, level or the action's message, and return a
 * result name from the static STRINGS table. list, add and edit return its first entry and delete
 * returns the second.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.web.pojo.SalaryLevel;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class SalaryLevelAction extends BaseAction {

	private static final long serialVersionUID = 7826809226491561322L;

	/**
	 * Filled only by list, which replaces it with the service result.
	 */
	private List<SalaryLevel> levelList;

	private SalaryLevel level;

	private static final String[] STRINGS;

	// Decodes the XOR-encoded string table.
	static {
		String[] encoded = { "", "" };
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 98;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 22;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			STRINGS[n] = new String(chars).intern();
		}
	}

	public String list() {
		// This action is passed as the OrderByBean argument, so the action's own ordering settings
		// drive the query.
		levelList = ((SalaryLevelService) getService()).list(this, level);
		return STRINGS[0];
	}

	public String add() {
		// With no level bound from the request, add skips the service and only returns the result
		// name. After a save, level is set to null, so getLevel returns null to whatever renders
		// the result.
		if (level != null) {
			Message message = (((SalaryLevelService) getService())
					.add(level));

			setMessage(message);
			level = null;
		}
		return STRINGS[0];
	}

	public String edit() {
		SalaryLevelService service = ((SalaryLevelService) getService());
		// level must be non-null here. In the reload branch the stored record replaces level and
		// nothing is saved.
		if (!StringUtils.isBlank(level.getName())) { //名称为空时,直接重新加载记录.
			setMessage(service.edit(level));
		} else {
			level = (SalaryLevel) service.getObject(SalaryLevel.class, level.getId());
		}
		return STRINGS[0];
	}

	public String delete() {
		SalaryLevelService service = ((SalaryLevelService) getService());
		// A ConfigException from delete is caught and its error message is shown instead, so a
		// refused delete still returns the same result name.
		try {
			setMessage(service.delete(level));
		} catch (ConfigException e) {
			setMessage(e.getErrorMessage());
		}
		return STRINGS[1];
	}

	public SalaryLevel getLevel() {
		return level;
	}

	public void setLevel(SalaryLevel level) {
		this.level = level;
	}

	public List<SalaryLevel> getLevelList() {
		return levelList;
	}

}
