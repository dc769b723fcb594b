/*
 * Manages listing, creating and editing SysUser records and resetting their passwords through
 * SysUserService, with roleList loaded for the role choices. add and edit treat a user with no
 * status as a request to display the form, not a submission; otherwise the service returns a
 * Message that is stored with setMessage. list filters by the bound user and roleId, and repwd
 * returns a different result string from the rest.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysRole;
import com.mivivan.web.pojo.SysUser;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

/**
 * sysUserAction
 */
public class SysUserAction extends BaseAction {

	private static final long serialVersionUID = 8471836818164212848L;
	private List<SysUser> userList;
	private SysUser user;
	private List<SysRole> roleList;
	private Integer roleId;
	private Integer[] roleIds;

	public String list() {
		final SysUserService service = (SysUserService) getService();
		userList = service.list(user, roleId);
		roleList = service.listRole();
		return strings[0];
	}

	public String add() {
		final SysUserService service = (SysUserService) getService();
		// Loaded before the guard so the form has the roles even when nothing was submitted.
		roleList = service.listRole();
		// A missing user or status means the form is being opened, not submitted.
		if (user == null || user.getStatus() == null) {
			return strings[0];
		}
		final Message message = service.add(user, roleIds);
		setMessage(message);
		// The user is cleared only on success, so a failed add keeps the entered values in the
		// form.
		if (message.isSuccess()) {// new user
			user = null;
		}
		return strings[0];
	}

	public String edit() {// edit user
		final SysUserService service = (SysUserService) getService();
		roleList = service.listRole();
		if (user == null || user.getStatus() == null) {
			// Reloads the stored user by the submitted id so the form shows its current values.
			user = (SysUser) service.getObject(SysUser.class, user.getId());
			return strings[0];
		}
		final Message message = service.edit(user, roleIds);
		setMessage(message);
		return strings[0];
	}

	public String repwd() {
		final SysUserService service = (SysUserService) getService();
		// The returned Message is stored without being inspected, whatever its outcome.
		final Message message = service.repwd(user);
		setMessage(message);
		return strings[1];
	}

	public SysUser getUser() {
		return user;
	}

	public void setUser(final SysUser user) {
		this.user = user;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(final Integer roleId) {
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

	public void setRoleIds(final Integer[] roleIds) {
		this.roleIds = roleIds;
	}
	/**
	 * Each entry has its chars XORed with a key that cycles every five positions (83, 43, 26, 121,
	 * 115) and is then interned.
	 */
	private static final String[] strings;
	// decodes the XOR-masked string constants
	static {
		final String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			final char[] chars = encoded[index].toCharArray();
			for (int position = 0; chars.length > position; ++position) {
				final char c = chars[position];
				chars[position] = 0 != (position % 5) ? (1 != (position % 5) ? (2 != (position % 5) ? (3 != (position % 5) ? (char) (c ^ 115)
						: (char) (c ^ 121)) : (char) (c ^ 26)) : (char) (c ^ 43))
						: (char) (c ^ 83);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
