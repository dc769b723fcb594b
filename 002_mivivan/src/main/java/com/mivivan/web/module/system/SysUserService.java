/*
 * Database service for system users, built on DBService. Each method hands its arguments to a
 * static UserRoleService method and passes itself as the database access object. The write methods
 * are @Transactional, so when Spring calls them through its proxy, each batch create, update,
 * reset or delete commits or rolls back as one unit.
 */
package com.mivivan.web.module.system;

import com.mivivan.UserRoleService;
import com.mivivan.web.pojo.SysRole;
import com.mivivan.web.pojo.SysUser;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * SysUser数据库操作对象
 */
public class SysUserService extends DBService {

	/**
	 * orderByBean carries the caller's sort settings; user and roleId are forwarded unchanged as
	 * search criteria.
	 */
	public List<SysUser> list(OrderByBean orderByBean, SysUser user, Integer roleId) {
		return UserRoleService.searchUsers(orderByBean, user, roleId, this);
	}
	
	public List<SysRole> listRole() {
		return UserRoleService.listRoles(this);
	}
	
	/**
	 * 添加
	 */
	@Transactional
	public Message add(SysUser user, String userIds, Integer[] roleIds) {
		// userIds and roleIds go through together, so a multi-user create with its role links
		// happens in one transaction.
		return UserRoleService.batchCreateUsers(user, userIds, roleIds, this);
	}
	
	/**
	 * 修改
	 */
	@Transactional
	public Message edit(SysUser user, Integer[] roleIds) {
		return UserRoleService.updateUser(user, roleIds, this);
	}
	
	/**
	 * 重置密码
	 */
	@Transactional
	public Message repwd(SysUser user) {
		return UserRoleService.resetPassword(user, this);
	}
	
	/**
	 * 删除
	 */
	@Transactional
	public Message del(SysUser user) {
		return UserRoleService.deleteUser(user, this);
	}
}
