/*
 * Struts2 action for system user accounts that lists, adds, edits, resets passwords and deletes
 * users. Every action method gets the SysUserService from getService and delegates the work to it.
 * Methods that change data store the returned Message with setMessage. The request binds user,
 * roleId, roleIds and userIds through the setters before a method runs. list, add and edit also
 * reload roleList so the page can offer role choices, and they return the "success" result. repwd
 * and del return the "message" result.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysRole;
import com.mivivan.web.pojo.SysUser;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

/**
 * 用户account列表
 */
public class SysUserAction extends BaseAction {

	private static final long serialVersionUID = 8471836818164212848L;
	
	private List<SysUser> userList;	
	private SysUser user;
	private List<SysRole> roleList; //所有角色集合
	private Integer roleId;
	private Integer[] roleIds;
	/**
	 * Passed to service.add along with user and roleIds, and cleared to null once an add succeeds.
	 */
	private String userIds; //被创建用户的code列表
	
	// 各方法返回的结果名
	private static final String[] RESULTS = { "success", "message" };
	
	/**
	 * 解码字符串常量
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 2;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 92;
				break;
			default:
				key = 126;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * 查询
	 */
	public String list() {
		SysUserService service = (SysUserService) getService();
		// The action passes itself as the OrderByBean, so the service receives the page's
		// ordering; user and roleId go in as search criteria and may be null.
		userList = service.list(this, user, roleId);
		roleList = service.listRole();
		return RESULTS[0];
	}

	/**
	 * 添加用户
	 */
	public String add() {
		SysUserService service = (SysUserService) getService();
		
		// Roles are loaded before the null check so the form has its role options even on a first
		// visit with nothing submitted.
		roleList = service.listRole();
		
		// A null user means no form was submitted, so the empty add form is shown without calling
		// the service.
		if (user == null)
			return RESULTS[0];		

		Message msg = service.add(user, userIds, roleIds);
	
		setMessage(msg);
		
		// Fields are cleared only on success so the page shows a fresh form; on failure they stay
		// bound so the entered values can be corrected.
		if (msg.isSuccess()) {
			user = null;
			userIds = null;
			roleIds = null;
		}

		return RESULTS[0];
	}
	
	/**
	 * 修改用户
	 */
	public String edit() {
		SysUserService service = (SysUserService) getService();
		
		roleList = service.listRole();
		
		// A null status marks a request that only opens the edit page, so the user is reloaded by
		// id; with no user at all, nothing is loaded.
		if (user == null || user.getStatus() == null) {
			// 未提交修改时只加载用户信息
			if (user != null)
				user = (SysUser) service.getObject(SysUser.class, user.getId());
			return RESULTS[0];
		}

		Message msg = service.edit(user, roleIds);
	
		setMessage(msg);
		
		// The user is reloaded after the edit, whatever its outcome, so the page shows what is
		// stored now rather than the submitted values.
		user = (SysUser) service.getObject(SysUser.class, user.getId());
		
		return RESULTS[0];
	}
	
	/**
	 * 重置密码
	 */
	public String repwd() {
		SysUserService service = (SysUserService) getService();
		Message msg = service.repwd(user);
	
		setMessage(msg);
		
		return RESULTS[1];
	}
	
	/**
	 * 删除
	 */
	public String del() {
		SysUserService service = (SysUserService) getService();
		Message msg = service.del(user);
	
		setMessage(msg);
		
		return RESULTS[1];
	}


	public SysUser getUser() {
		return user;
	}

	public void setUser(SysUser user) {
		this.user = user;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public List<SysUser> getUserList() {
		return userList;
	}

	public List<SysRole> getRoleList() {
		return roleList;
	}

	public Integer[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Integer[] roleIds) {
		this.roleIds = roleIds;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
}
