/*
 * Role maintenance built on DBService: a paged search by name, a list of all operation groups for
 * the role form, and adding, editing and deleting roles together with their operation sets. Add
 * and edit turn the submitted operation ids into a set through toOperates and replace the role's
 * whole set. Each write saves or removes operation log entries keyed by the role id. Delete is
 * refused with ConfigException while any user holds the role.
 */
package com.mivivan.web.module.system;

import com.mivivan.ConfigException;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysOperateGroup;
import com.mivivan.web.pojo.SysRole;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色维护
 */
public class SysRoleService extends DBService {

	/**
	 * 角色列表（分页），可按名称查询
	 */
	@SuppressWarnings("unchecked")
	public List<SysRole> query(SysRole sysRole) {
		StringBuilder hql = new StringBuilder("from SysRole where 1 = 1");
		PageQuery pq = createPageQuery();
		if (sysRole != null && StringUtils.isNotBlank(sysRole.getName())) {
			hql.append(" and name like :name");
			// The name is wrapped in % on both sides, so any role whose name contains the text
			// matches.
			pq.setString("name", "%" + sysRole.getName() + "%");
		}
		hql.append(" order by id");
		return pq.setHQL(hql.toString()).list();
	}

	/**
	 * 全部功能组及其操作
	 */
	@SuppressWarnings("unchecked")
	public List<SysOperateGroup> listSysOperateGroup() {
		return createQuery("from SysOperateGroup order by id").list();
	}

	/**
	 * 新增角色
	 */
	@Transactional
	public Message addSysRole(SysRole sysRole, Integer[] operIds) {
		String title = "新增角色";
		// A null id array produces an empty set, so the role is saved with no operations.
		sysRole.setSysOperateSet(toOperates(operIds));
		saveObject(sysRole);
		saveObject(OperateLogUtil.createLog(LogModule.SYS_ROLE, sysRole.getId(), title));
		return new Message(title + "[" + sysRole.getName() + "]成功", true);
	}

	/**
	 * 修改角色的名称、说明和操作
	 */
	@Transactional
	public Message editSysRole(SysRole sysRole, Integer[] operIds) {
		String title = "修改角色";
		// The stored role is loaded and only name, descr and the operation set are overwritten, so
		// any other field keeps its stored value.
		SysRole role = (SysRole) getObject(SysRole.class, sysRole.getId());
		role.setName(sysRole.getName());
		role.setDescr(sysRole.getDescr());
		role.setSysOperateSet(toOperates(operIds));
		updateObject(role);
		saveObject(OperateLogUtil.createLog(LogModule.SYS_ROLE, role.getId(), title));
		return new Message(title + "[" + role.getName() + "]成功", true);
	}

	/**
	 * 删除角色；有用户拥有该角色时不能删除
	 */
	@Transactional
	public Message deleteSysRole(SysRole sysRole) {
		SysRole role = (SysRole) getObject(SysRole.class, sysRole.getId());
		// Users are counted through their role collection; any count above zero blocks the delete.
		Number users = (Number) createQuery("select count(*) from SysUser u join u.sysRoleSet r where r.id = :id")
				.setInteger("id", role.getId()).uniqueResult();
		if (users.intValue() > 0) {
			throw new ConfigException("角色[" + role.getName() + "]已分配给" + users + "个用户，不能删除");
		}
		deleteObject(role);
		// The log entries are removed after the role, using the id still held by the loaded
		// object.
		OperateLogUtil.deleteLog(LogModule.SYS_ROLE, role.getId(), getSession());
		return new Message("删除角色[" + role.getName() + "]成功", true);
	}

	private Set<SysOperate> toOperates(Integer[] operIds) {
		Set<SysOperate> operates = new HashSet<SysOperate>();
		if (operIds != null) {
			for (Integer id : operIds) {
				// One loadObject call per id; the set holds whatever each call returns for that
				// id.
				operates.add((SysOperate) loadObject(SysOperate.class, id));
			}
		}
		return operates;
	}
}
