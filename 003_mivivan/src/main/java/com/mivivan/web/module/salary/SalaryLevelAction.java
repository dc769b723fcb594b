/*
 * Struts2 action that lists, adds, edits and deletes salary levels through SalaryLevelService,
 * reached via getService(). The bound level serves as the list filter, the form object and the
 * save argument in turn. The framework uses the returned result string to pick the next view.
 */
package com.mivivan.web.module.salary;

import com.mivivan.MessageException;
import com.mivivan.web.pojo.SalaryLevel;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class SalaryLevelAction extends BaseAction {

	private static final long serialVersionUID = 7826809226491561322L;

	/**
	 * Filled by list() for rendering; there is no setter, so only the action sets it.
	 */
	private List<SalaryLevel> levelList;
	private SalaryLevel level;

	private static final String[] strings;

	static {
		strings = new String[] { decode(""), decode("") };
	}

	// 字符串以异或方式存放，类加载时解码
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length <= 1) {
			chars[0] ^= keyAt(0);
		} else {
			for (int index = 0; index < chars.length; index++) {
				chars[index] ^= keyAt(index);
			}
		}
		return new String(chars).intern();
	}

	private static char keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 91;
		case 1:
			return 90;
		case 2:
			return 62;
		case 3:
			return 12;
		default:
			return 56;
		}
	}

	
	public String list(){
		SalaryLevelService salaryLevelService = (SalaryLevelService) getService();
		levelList = salaryLevelService.list(level);
		return strings[1];
	}
	
	/**
	 * A null level means no form was submitted, so the page is only shown; after a save the level
	 * is cleared so the form comes back empty.
	 */
	public String add(){
		if (level == null) {
		} else {
			SalaryLevelService salaryLevelService = (SalaryLevelService) getService();
			setMessage(salaryLevelService.add(level));
			level = null;
		}
		return strings[1];
	}
	
	
	/**
	 * A blank name is taken as a request to open the form, so the stored level is loaded by id;
	 * otherwise the submitted level is saved.
	 */
	public String edit(){
		boolean isValid = true;
		if (StringUtils.isBlank(level.getName())) {
			isValid = false;
		}
		SalaryLevelService salaryLevelService = (SalaryLevelService) getService();
		if (!isValid) {
			level = (SalaryLevel) salaryLevelService.getObject(SalaryLevel.class, level.getId());
		} else {
			setMessage(salaryLevelService.edit(level));
		}
		return strings[1];
	}
	
	

	/**
	 * Errors from the service's delete are turned into the page message instead of escaping the
	 * action.
	 */
	public String delete(){
		SalaryLevelService salaryLevelService = (SalaryLevelService) getService();
		try {
			setMessage(salaryLevelService.delete(level));
		} catch (MessageException me) {
			setMessage(me.getWrappedMessage());
		}
		return strings[0];
	}
	
	//===========================================Getter和Setter==========================================================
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
