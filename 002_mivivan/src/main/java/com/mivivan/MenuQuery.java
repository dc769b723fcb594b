/*
 * Returns the menus the current user may see: all SysMenu rows ordered by orderBy and then id,
 * keeping those with no operation or whose operation is in the user's operation set.
 */
package com.mivivan;

import com.mivivan.web.pojo.SysMenu;
import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysUser;

import commons.hibernate.DBService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 当前用户的菜单：没有对应操作的菜单人人可见，其余的只在用户拥有其操作时可见
 */
public class MenuQuery {

	@SuppressWarnings("unchecked")
	public static List<SysMenu> getMyMenu(DBService service) {
		List<SysMenu> menus = new ArrayList<SysMenu>();
		SysUser user = CurrentUser.getSysUser();
		// Without a current user the result is an empty list, not null.
		if (user == null) {
			return menus;
		}
		Set<SysOperate> operates = user.getSysOperateSet();
		for (SysMenu menu : (List<SysMenu>) service.createQuery("from SysMenu m order by m.orderBy, m.id").list()) {
			// If the operation set is null, only menus without an operation remain; contains
			// relies on SysOperate's equals and hashCode.
			if (menu.getSysOperate() == null || operates != null && operates.contains(menu.getSysOperate())) {
				menus.add(menu);
			}
		}
		return menus;
	}
}
