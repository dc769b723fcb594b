/*
 * Handles the salary level screens as a Struts2 action that forwards to the SalaryLevelService
 * returned by getService. The level field, set through setLevel, is both the search filter for
 * list and the form object for add, edit and delete. levelList is exposed for display. list, add
 * and edit return the "list" result and delete returns "message".
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.web.pojo.SalaryLevel;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 工资级别
 */
public class SalaryLevelAction extends BaseAction {
	
	private static final long serialVersionUID = 7826809226491561322L;

	/**
	 * This list is filled only by list().
	 */
	private List<SalaryLevel> levelList;
	
	private SalaryLevel level;

	private static final String[] STRINGS;

	static {
		STRINGS = new String[] {
				"message", "list"
		};
	}

	/**
	 * Reverses the XOR masking applied to the string constants.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 70;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 5;
					break;
				default:
					mask = 126;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public String list() {
		SalaryLevelService service = (SalaryLevelService) getService();
		levelList = service.list(level);
		
		return STRINGS[1];
	}
	
	public String add() {
		try {
			// With no level submitted, add does nothing and just returns the list result.
			if (level != null) {
				SalaryLevelService service = (SalaryLevelService) getService();
				setMessage(service.add(level));
				// level is cleared after a successful save so the form renders empty.
				level = null;
			}
		} catch (ConfigException e) {
			throw e;
		}
		return STRINGS[1];
	}
	
	
	public String edit() {
		// level must be non-null here. A blank name loads the stored record by id into the form,
		// while a non-blank name saves the submitted changes.
		boolean blank = StringUtils.isBlank(level.getName());
		try {
			SalaryLevelService service = (SalaryLevelService) getService();
			if (!blank) {
				setMessage(service.edit(level));
			} else {
				// 名称为空时重新加载级别数据
				level = (SalaryLevel) service.getObject(SalaryLevel.class, level.getId());
			}
		} catch(ConfigException e) {
			throw e;
		}
		
		return STRINGS[1];
	}
	
	
	public String delete() {
		try {
			SalaryLevelService service = (SalaryLevelService) getService();
			setMessage(service.delete(level));
		} catch(ConfigException e) {
			// Unlike add and edit, delete turns a rejection into the displayed message instead of
			// propagating it.
			setMessage(e.getErrorMessage());
		}
		
		return STRINGS[0];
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
