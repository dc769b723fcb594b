/*
 * Struts2 action for the organisation tree: it passes the bound emplOrg to an EmplOrgService
 * obtained from getService() and exposes the resulting list and organisation to the view. After
 * add, edit and delete it calls tree(), so the page always receives a freshly loaded organisation
 * list. detail() serialises the service's map to JSON in plaintext and returns a different result
 * name from the other actions.
 */
package com.mivivan.web.module.employe;

import com.google.gson.GsonBuilder;
import com.mivivan.AppException;
import com.mivivan.web.pojo.EmplOrg;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

public class EmplOrgAction extends BaseAction {

	private static final long serialVersionUID = 6554540721876087061L;

	/* 机构树信息 */
	private List<EmplOrg> emplOrgList;

	/* 要编辑部门信息 */
	private EmplOrg emplOrg;
	/**
	 * Two result names filled by the static block: index 0 for page results, index 1 for the JSON
	 * detail result.
	 */
	private static final String[] lookupStrings;

	/* 解码字符串表 */
	static {
		String[] strings = new String[2];
		String temp = "";
		int counter = -1;
		int index = 0;
		while (true) {
			char[] array = temp.toCharArray();
			for (int i = 0; i < array.length; i++) {
				switch (i % 5) {
				case 0:
					array[i] = (char) (array[i] ^ 0x1a);
					break;
				case 1:
					array[i] = (char) (array[i] ^ 0x4a);
					break;
				case 2:
					array[i] = (char) (array[i] ^ 0x3e);
					break;
				case 3:
					array[i] = (char) (array[i] ^ 0x7d);
					break;
				default:
					array[i] = (char) (array[i] ^ 0x04);
				}
			}
			temp = new String(array).intern();
			// Trace: the first pass (counter -1) stores slot 0 and sets counter to 0; the second
			// stores slot 1, publishes the array and leaves both switch and loop.
			switch (counter) {
			case 0:
				strings[index] = temp;
				lookupStrings = strings;
				break;
			default:
				strings[index] = temp;
				index = 1;
				counter = 0;
				temp = "";
				continue;
			}
			break;
		}
	}

	/**
	 * 初始化页面
	 */
	public String init() {
		return lookupStrings[0];
	}

	/**
	 * 机构树页面
	 */
	public String tree() {

		// Fills emplOrgList, which the page reads through getEmplOrgList().
		emplOrgList = ((EmplOrgService) getService()).list();
		return lookupStrings[0];

	}

	/**
	 * 显示机构信息
	 */
	public String detail() {

		Map<?, ?> datas = ((EmplOrgService) getService()).deail(emplOrg);

		// The map is written to the inherited plaintext field as JSON rather than rendered through
		// a page.
		plaintext = new GsonBuilder().create().toJson(datas);

		return lookupStrings[1];
	}

	/**
	 * 编辑机构信息
	 */
	public String edit() {
		setMessage(((EmplOrgService) getService()).edit(emplOrg));
		// Returning through tree() reloads the list so it includes the edited organisation.
		return tree();
	}

	/**
	 * 新建机构信息
	 */
	public String add() {
		setMessage(((EmplOrgService) getService()).add(emplOrg));
		return tree();
	}

	/**
	 * 删除机构信息
	 */
	public String delete() {
		EmplOrgService emplOrgService = ((EmplOrgService) getService());
		try {
			setMessage(emplOrgService.delete(emplOrg));
			// Cleared only on success, so the page shows no deleted organisation; on failure the
			// submitted one stays bound.
			emplOrg = null;
		} catch (AppException e) {
			// The service's error text becomes the page message in place of throwing, and the tree
			// is still reloaded.
			setMessage(e.getInfo());
		}

		return tree();
	}

	public EmplOrg getEmplOrg() {
		return emplOrg;
	}

	public void setEmplOrg(EmplOrg emplOrg) {
		this.emplOrg = emplOrg;
	}

	public List<EmplOrg> getEmplOrgList() {
		return emplOrgList;
	}

	public void setEmplOrgList(List<EmplOrg> emplOrgList) {
		this.emplOrgList = emplOrgList;
	}

}
