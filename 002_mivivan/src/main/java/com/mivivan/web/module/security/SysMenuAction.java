/*
 * Loads the current user's permitted menu into sysMenuList for the view. When ConstantCode.flag is
 * true, it also increments the shared static UrlTool.flag, which HomeAction.fresh and
 * UrlTool.parseUrls read to choose their paths.
 */
package com.mivivan.web.module.security;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.SysMenu;

import commons.struts2.BaseAction;

import java.util.List;

/**
 * 菜单权限配置
 */
public class SysMenuAction extends BaseAction {

	private static final long serialVersionUID = 4258248155353007418L;
	
	private List<SysMenu> sysMenuList;

	private static final String mymenuView = "".intern();
	
	/**
	 * 我的权限菜单
	 */
	public String mymenu() {
		int flag = UrlTool.flag;
		SysMenuService smetService = getService();
		this.sysMenuList = smetService.getMyMenu();
		if (ConstantCode.flag) {
			flag++;
			UrlTool.flag = flag;
		}
		return mymenuView;
	}
	
	public List<SysMenu> getSysMenuList() {
		return sysMenuList;
	}

	public void setSysMenuList(List<SysMenu> sysMenuList) {
		this.sysMenuList = sysMenuList;
	}
}
