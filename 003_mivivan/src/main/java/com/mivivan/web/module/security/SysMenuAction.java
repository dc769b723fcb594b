/*
 * Loads the current user's menu from SysMenuService.getMyMenu into sysMenuList and returns one
 * fixed result name. When MessageException.flag is non-zero, mymenu also raises the shared
 * UrlTool.counter by one. That counter decides which branches HomeAction, LoginAction and
 * UrlTool.parseUrls take.
 */
package com.mivivan.web.module.security;

import com.mivivan.MessageException;
import com.mivivan.web.pojo.SysMenu;

import commons.struts2.BaseAction;

import java.util.List;

public class SysMenuAction extends BaseAction {

	private static final long serialVersionUID = 4258248155353007418L;

	private List<SysMenu> sysMenuList;
	
	private static final String resultName = decode("");
	
	// the result name is kept XOR-encoded with a five-step key
	private static String decode(String s) {
		// Character i is XORed with 83, 84, 46, 17 or 126, picked by i % 5.
		char[] chars = s.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 83; break;
				case 1: key = 84; break;
				case 2: key = 46; break;
				case 3: key = 17; break;
				default: key = 126; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public String mymenu() {
		int counter = UrlTool.counter;
		SysMenuService service = (SysMenuService) this.getService();
		this.sysMenuList = service.getMyMenu();
		if(MessageException.flag != 0) {
			// The increment uses the value read before getMyMenu, so any change made to counter in
			// between is overwritten.
			UrlTool.counter = counter + 1;
		}
		return resultName;
	}

	public List<SysMenu> getSysMenuList() {
		return sysMenuList;
	}

	public void setSysMenuList(List<SysMenu> sysMenuList) {
		this.sysMenuList = sysMenuList;
	}
	
}
