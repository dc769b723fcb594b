/*
 * Manages system user accounts through the inherited database service: filtered listing, role
 * listing, creation, editing and password reset. Every query text, parameter name and message
 * fragment is read by index from a static table that a static initializer fills once when the
 * class loads. The add, edit and repwd methods each run in a transaction that writes the change
 * together with an operation-log row, and each returns a Message for the caller.
 */
package com.mivivan.web.module.system;

import com.mivivan.LicenseChecker;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.UserUtil;
import com.mivivan.web.pojo.SysRole;
import com.mivivan.web.pojo.SysUser;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class SysUserService extends DBService {
	/**
	 * Each instance reads this from the static table, which the class initializer has already
	 * filled.
	 */
	private String entityLabel = strings[20];

	/**
	 * The HQL is the base text, then either the employee-exclusion clause or its alternative, then
	 * each optional filter, and finally a fixed suffix. Every appended clause has its parameter
	 * bound on the same query.
	 */
	public List<SysUser> list(SysUser user, Integer exEmplId) {
		PageQuery query = super.createPageQuery();
		StringBuffer hql = new StringBuffer(strings[10]);

		if (exEmplId != null) {
			hql.append(strings[6]);
			query.setInteger(strings[9], exEmplId);
		} else {
			hql.append(strings[4]);
		}

		if (user != null) {
			// A null user or null employee info skips these filters, so the query then uses only
			// the base and exclusion parts.
			if (user.getEmplInfo() != null) {
				if (user.getEmplInfo().getEmplNo() != null) {
					hql.append(strings[1]);
					query.setInteger(strings[2], user.getEmplInfo().getEmplNo());
				}
				if (StringUtils.isNotBlank(user.getEmplInfo().getName())) {
					hql.append(strings[3]);
					query.setString(strings[7], "" + user.getEmplInfo().getName() + "");
				}
			}
			// The status filter needs both the status and its id; a status with a null id adds
			// nothing.
			if ((user.getStatus() != null) && (user.getStatus().getId() != null)) {
				hql.append(strings[8]);
				query.setInteger(strings[0], user.getStatus().getId());
			}
		}

		// The suffix goes on only after every filter, so it always ends the statement.
		query.setHQL(hql.toString() + strings[5]);
		return query.list();
	}

	public List<SysRole> listRole() {
		// Runs a fixed query on the current session with no filters or paging.
		return getSession().createQuery(strings[11]).list();
	}

	@Transactional
	public Message add(SysUser user,  Integer[] roleIds) {
		String operation = strings[19];
		// The user-limit check comes before any change, so an over-limit call writes nothing and
		// returns a failed Message.
		if (!LicenseChecker.isUserWithinLimit(getSession())) {
			return new Message(operation + "" + entityLabel + strings[17], false);
		}

		// With null or empty roleIds, the role set the caller already put on the user is kept.
		if ((roleIds != null) && (roleIds.length > 0)) {
			Set roles = new HashSet();
			for (Integer roleId : roleIds) {
				roles.add(new SysRole(roleId));
			}
			user.setSysRoleSet(roles);
		}

		user.setPasswd(UserUtil.defaultHash());

		saveObject(new Object[] { user });
		// The log is built after the user is saved, so it reads the id the user holds at that
		// point.
		saveObject(new Object[] { OperateLogUtil.buildLog(LogModule.SYS_USER, user.getId(), operation) });
		return new Message(operation + "" + entityLabel + strings[18] + "" + UserUtil.defaultToken(), true);
	}

	@Transactional
	public Message edit(SysUser user, Integer[] roleIds) {
		String operation = strings[22];
		// Unlike add, the roles are always replaced here, so null or empty roleIds clears every
		// role.
		Set roles = new HashSet();
		if ((roleIds != null) && (roleIds.length > 0)) {
			for (Integer roleId : roleIds) {
				roles.add(new SysRole(roleId));
			}
		}
		user.setSysRoleSet(roles);

		// Only status and roles are copied onto the stored row; other fields sent in user are not
		// written.
		SysUser dbuser = (SysUser)loadObject(SysUser.class, user.getId());
		dbuser.setStatus(user.getStatus());
		dbuser.setSysRoleSet(roles);

		// This gives the caller's object the stored employee info.
		user.setEmplInfo(dbuser.getEmplInfo());

		saveObject(new Object[] { OperateLogUtil.buildLog(LogModule.SYS_USER, user.getId(), operation) });
		updateObject(new Object[] { dbuser });
		return new Message(operation + "" + entityLabel + strings[21], true);
	}

	@Transactional
	public Message repwd(SysUser user) {
		String operation = strings[16];

		// A bulk HQL update sets the stored password by id without loading the entity, so it takes
		// effect even if no copy is in the session.
		createQuery(strings[15]).setInteger(strings[14], user.getId()).setString(strings[13], UserUtil.defaultHash()).executeUpdate();

		saveObject(new Object[] { OperateLogUtil.buildLog(LogModule.SYS_USER, user.getId(), operation) });
		return new Message(operation + "" + strings[12] + "" + UserUtil.defaultToken(), true);
	}

	/**
	 * It has 23 slots, indexes 0 to 22, and it is declared before the static block so the block
	 * fills an allocated array.
	 */
	private static final String[] strings = new String[23];

	// Decodes the string table: each entry is XOR-ed with a repeating 5-char key.
	static {
		int i = 0;
		String str = "";
		// j = -1 makes the first pass take the default branch, which fills slot 0. Each numbered
		// case k then fills slot k + 1 and moves on, until case 21 fills slot 22 and leaves the
		// loop.
		int j = -1;
		String[] s = strings;

		decode:
		while (true) {
			char[] cs = str.toCharArray();
			int k = cs.length;

			for (int m = 0; k > m; m++) {
				char c = cs[m];
				switch (m % 5) {
				case 0:
					cs[m] = ((char)(c ^ 0x79));
					break;
				case 1:
					cs[m] = ((char)(c ^ 0x57));
					break;
				case 2:
					cs[m] = ((char)(c ^ 0x65));
					break;
				case 3:
					cs[m] = ((char)(c ^ 0x13));
					break;
				default:
					cs[m] = ((char)(c ^ 0x23));
				}
			}
			String s2 = new String(cs).intern();
			switch (j) {
			case 0:
				s[i] = s2;
				s = strings;
				i = 2;
				str = "";
				j = 1;
				continue;
			case 1:
				s[i] = s2;
				s = strings;
				i = 3;
				str = "";
				j = 2;
				continue;
			case 2:
				s[i] = s2;
				s = strings;
				i = 4;
				str = "";
				j = 3;
				continue;
			case 3:
				s[i] = s2;
				s = strings;
				i = 5;
				str = "";
				j = 4;
				continue;
			case 4:
				s[i] = s2;
				s = strings;
				i = 6;
				str = "";
				j = 5;
				continue;
			case 5:
				s[i] = s2;
				s = strings;
				i = 7;
				str = "";
				j = 6;
				continue;
			case 6:
				s[i] = s2;
				s = strings;
				i = 8;
				str = "";
				j = 7;
				continue;
			case 7:
				s[i] = s2;
				s = strings;
				i = 9;
				str = "";
				j = 8;
				continue;
			case 8:
				s[i] = s2;
				s = strings;
				i = 10;
				str = "";
				j = 9;
				continue;
			case 9:
				s[i] = s2;
				s = strings;
				i = 11;
				str = "";
				j = 10;
				continue;
			case 10:
				s[i] = s2;
				s = strings;
				i = 12;
				str = "";
				j = 11;
				continue;
			case 11:
				s[i] = s2;
				s = strings;
				i = 13;
				str = "";
				j = 12;
				continue;
			case 12:
				s[i] = s2;
				s = strings;
				i = 14;
				str = "";
				j = 13;
				continue;
			case 13:
				s[i] = s2;
				s = strings;
				i = 15;
				str = "";
				j = 14;
				continue;
			case 14:
				s[i] = s2;
				s = strings;
				i = 16;
				str = "";
				j = 15;
				continue;
			case 15:
				s[i] = s2;
				s = strings;
				i = 17;
				str = "";
				j = 16;
				continue;
			case 16:
				s[i] = s2;
				s = strings;
				i = 18;
				str = "";
				j = 17;
				continue;
			case 17:
				s[i] = s2;
				s = strings;
				i = 19;
				str = "";
				j = 18;
				continue;
			case 18:
				s[i] = s2;
				s = strings;
				i = 20;
				str = "";
				j = 19;
				continue;
			case 19:
				s[i] = s2;
				s = strings;
				i = 21;
				str = "";
				j = 20;
				continue;
			case 20:
				s[i] = s2;
				s = strings;
				i = 22;
				str = "";
				j = 21;
				continue;
			case 21:
				s[i] = s2;
				break decode;
			default:
				s[i] = s2;
				s = strings;
				i = 1;
				str = "";
				j = 0;
				continue;
			}
		}
	}
}
