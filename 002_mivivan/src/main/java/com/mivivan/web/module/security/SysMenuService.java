/*
 * Menu permission service; getMyMenu returns the result of MenuQuery.getMyMenu run against this
 * DBService.
 */
package com.mivivan.web.module.security;

import com.mivivan.MenuQuery;
import com.mivivan.web.pojo.SysMenu;

import commons.hibernate.DBService;

import java.util.List;

/**
 * 菜单权限配置
 */
public class SysMenuService extends DBService {
	
	/**
	 * 我的权限
	 * @return
	 */
	public List<SysMenu> getMyMenu() {
		return MenuQuery.getMyMenu(this);
	}

}
