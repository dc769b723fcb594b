/*
 * Static helpers that list, show, add, edit and delete organization units through DBService. Each
 * unit has a code made of its parent's code plus two digits, so a whole subtree can be selected
 * with a code-prefix LIKE. Listing, renaming and manager propagation all rely on that prefix rule.
 * add builds the code with nextCode and the slash-joined full name with fullName, and edit
 * rebuilds full names down the subtree. delete refuses while employees, child units or system
 * users still refer to the unit.
 */
package com.mivivan;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 组织机构的处理：列表、详情、添加、修改、删除
 * 组织机构的编号由上级编号加两位顺序号组成（如01、0101、0102）
 */
@SuppressWarnings("unchecked")
public class EmplOrgHelper {

	/**
	 * 组织机构列表：code为空时列出全部，否则列出该编号的机构及其下级
	 */
	public static List<EmplOrg> list(String code, DBService service) {
		// A blank or null code lists every unit. Ordering by code puts each parent right before
		// its own descendants.
		if (StringUtils.isBlank(code)) {
			return service.createQuery("from EmplOrg order by code").list();
		}
		// The prefix match returns the unit itself and every descendant at any depth: code 01
		// matches 01, 0101 and 010203, but not 02.
		return service.createQuery("from EmplOrg where code like :code order by code")
				.setString("code", code + "%").list();
	}

	/**
	 * 组织机构详情
	 */
	public static Map<String, Object> detail(EmplOrg emplOrg, DBService service) {
		EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, emplOrg.getId());
		// An unknown id gives null rather than an empty map.
		if (org == null) return null;
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("id", org.getId());
		json.put("name", org.getName());
		json.put("descr", org.getDescr());
		json.put("orderBy", org.getOrderBy());
		// A missing parent or manager yields empty strings, so the map always carries all eight
		// keys.
		json.put("parentId", org.getParent() != null ? org.getParent().getId() : "");
		json.put("parentName", org.getParent() != null ? org.getParent().getName() : "");
		json.put("managerId", org.getManager() != null ? org.getManager().getId() : "");
		json.put("managerName", org.getManager() != null ? org.getManager().getName() : "");
		return json;
	}

	/**
	 * 修改组织机构及下级机构的全称；updateManager为true时，下级机构的经理也改为该机构的经理
	 */
	public static Message edit(EmplOrg emplOrg, boolean updateManager, DBService service) {
		EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, emplOrg.getId());
		// Parent and code are not taken from the input, so editing never moves a unit in the tree.
		org.setName(emplOrg.getName());
		org.setDescr(emplOrg.getDescr());
		org.setOrderBy(emplOrg.getOrderBy());
		org.setManager(manager(emplOrg, service));
		// The full name is rebuilt from the stored parent's full name: parent A/B and name C give
		// A/B/C.
		org.setFullName(fullName(org.getParent(), org.getName()));
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_ORG, org.getId(), "修改组织机构"), org);
		// 下级机构的全称随之更新（按编号排序，上级先于下级）
		for (EmplOrg sub : list(org.getCode(), service)) {
			sub.setFullName(fullName(sub.getParent(), sub.getName()));
		}
		// Skipped when no manager is set, so clearing a unit's manager leaves its descendants'
		// managers as they are.
		if (updateManager && org.getManager() != null) {
			// A bulk HQL update over the whole subtree except the unit itself: for code 01 it
			// reaches 0101 and 010203 alike.
			service.createQuery("update EmplOrg set manager = :manager where code like :code and id <> :id")
					.setEntity("manager", org.getManager()).setString("code", org.getCode() + "%")
					.setInteger("id", org.getId()).executeUpdate();
		}
		return new Message("修改组织机构成功", true);
	}

	/**
	 * 添加组织机构，编号由上级机构的编号生成
	 */
	public static Message add(EmplOrg emplOrg, DBService service) {
		EmplOrg parent = null;
		// A parent reference without an id counts as no parent, which makes the new unit top
		// level.
		if (emplOrg.getParent() != null && emplOrg.getParent().getId() != null) {
			parent = (EmplOrg) service.getObject(EmplOrg.class, emplOrg.getParent().getId());
		}
		emplOrg.setParent(parent);
		emplOrg.setManager(manager(emplOrg, service));
		emplOrg.setCode(nextCode(parent, service));
		emplOrg.setFullName(fullName(parent, emplOrg.getName()));
		service.saveObject(emplOrg);
		// The log is written after saveObject, because the log records the unit's id.
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_ORG, emplOrg.getId(), "添加组织机构"));
		return new Message("添加组织机构成功", true);
	}

	/**
	 * 删除组织机构，存在员工、下级机构或以其为管理范围的用户时不允许删除
	 */
	public static Message delete(EmplOrg emplOrg, DBService service) {
		EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, emplOrg.getId());
		if (org == null) throw new ConfigException("删除组织机构失败：组织机构不存在");
		// 关联记录数
		Object obj = service.createQuery("select count(*) from EmplInfo where emplOrg.id = :orgId")
				.setInteger("orgId", org.getId()).uniqueResult();
		// count(*) is parsed from its string form, so any numeric result type works; null counts
		// as no employees.
		boolean noEmployees = obj == null || Integer.parseInt(obj + "") < 1;
		if (!noEmployees) throw new ConfigException("组织机构“" + org.getName() + "”下有" + obj + "名员工，不能删除");
		// Only existence matters here, so one id is fetched instead of counting the children.
		obj = service.createQuery("select id from EmplOrg where parent.id = :orgId")
				.setInteger("orgId", org.getId()).setMaxResults(1).uniqueResult();
		if (obj != null) throw new ConfigException("组织机构“" + org.getName() + "”有下级机构，不能删除");
		obj = service.createQuery("select id from SysUser where limitEmplOrg.id = :orgId")
				.setInteger("orgId", org.getId()).setMaxResults(1).uniqueResult();
		if (obj != null) throw new ConfigException("组织机构“" + org.getName() + "”是系统用户的管理范围，不能删除");
		// All three checks run before anything is removed. The unit's operate log goes before the
		// unit itself.
		OperateLogUtil.deleteLog(LogModule.EMPL_ORG, org.getId(), service.getSession());
		service.deleteObject(org);
		return new Message("删除组织机构成功", true);
	}

	private static EmplInfo manager(EmplOrg emplOrg, DBService service) {
		// No manager, or a manager without an id, means none. Otherwise the employee is loaded by
		// id, so the unit refers to the stored employee rather than the submitted one.
		if (emplOrg.getManager() == null || emplOrg.getManager().getId() == null) {
			return null;
		}
		return (EmplInfo) service.getObject(EmplInfo.class, emplOrg.getManager().getId());
	}

	private static String fullName(EmplOrg parent, String name) {
		// A missing parent, or a parent without a full name, leaves just the unit's own name.
		return parent == null || parent.getFullName() == null ? name : parent.getFullName() + "/" + name;
	}

	/** 上级编号加两位顺序号 */
	private static String nextCode(EmplOrg parent, DBService service) {
		// Top-level units get an empty prefix, so their codes are two digits long.
		String prefix = parent == null || parent.getCode() == null ? "" : parent.getCode();
		// Limiting the length to prefix + 2 picks only direct children; grandchildren such as
		// 010101 are left out of the max.
		String max = (String) service.createQuery("select max(code) from EmplOrg where code like :code and length(code) = :len")
				.setString("code", prefix + "%").setInteger("len", prefix.length() + 2).uniqueResult();
		// With prefix 01 and max 0103, the substring is 03, so next is 4. With no child yet,
		// numbering starts at 1.
		int next = max == null ? 1 : Integer.parseInt(max.substring(prefix.length())) + 1;
		// Numbers below 10 get a leading zero: 4 gives 0104, while 10 gives 0110.
		return prefix + (next < 10 ? "0" : "") + next;
	}
}
