/*
 * Action whose mymenu() loads the menu list from SysMenuService.getMyMenu() into sysMenuList for
 * the view and returns "success".
 */
package com.mivivan.web.module.security;

import com.mivivan.web.pojo.SysMenu;

import commons.struts2.BaseAction;

import java.util.List;

/* 系统菜单Action */
public class SysMenuAction extends BaseAction {
	private static final long serialVersionUID = 4258248155353007418L;

	private List<SysMenu> sysMenuList;
	/* 返回结果名 */
	private static final String RESULT;

	static {
		// "success" is the only result name this action returns.
		RESULT = "success";
	}

	/* 还原加密的字符串 */
	private static String decode(String s) {
		// XORs each character with one of five fixed keys, chosen by its index modulo 5, and
		// returns the interned string.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 62;
				break;
			case 3:
				key = 127;
				break;
			default:
				key = 114;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String mymenu() {
		SysMenuService service = (SysMenuService) this.getService();
		sysMenuList = service.getMyMenu();
		return RESULT;
	}

	public List<SysMenu> getSysMenuList() {
		return sysMenuList;
	}

	public void setSysMenuList(List<SysMenu> sysMenuList) {
		this.sysMenuList = sysMenuList;
	}
}
