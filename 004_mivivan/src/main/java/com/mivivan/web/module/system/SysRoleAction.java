/*
 * Handles adding, editing, deleting and listing SysRole records through SysRoleService. add and
 * edit serve both to display the form and to submit it: a role with a non-blank name is saved
 * along with the ids array, otherwise the form is only prepared. Both reload the operate group
 * list before returning. Service messages are stored with setMessage, and delete returns a
 * different result string from the other three.
 */
package com.mivivan.web.module.system;

import com.mivivan.AppException;
import com.mivivan.web.pojo.SysOperateGroup;
import com.mivivan.web.pojo.SysRole;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * sysRoleAction
 */
public class SysRoleAction extends BaseAction {

	private static final long serialVersionUID = 1778229775927116867L;
	private SysRole sysRole;
	private List<SysRole> sysRoleList;
	private List<SysOperateGroup> sysOperateGroupList;
	private Integer[] ids;

	/**
	 * Without a role, or with a blank name, nothing is saved, but the group list below is still
	 * loaded for the form.
	 */
	public String add() {
		final SysRoleService service = (SysRoleService) getService();
		if (this.sysRole != null && StringUtils.isNotBlank(sysRole.getName())) {
			final String message = service.addSysRole(sysRole, ids);
			setMessage(message);
			// Cleared after saving so the form comes back empty.
			sysRole = null;
		}
		sysOperateGroupList = service.listSysOperateGroup();
		return strings[0];
	}

	/**
	 * Expects sysRole to be bound. A blank name means the form is being opened, so the stored role
	 * is loaded by its id instead of saved.
	 */
	public String edit() {
		final SysRoleService service = (SysRoleService) getService();
		if (StringUtils.isNotBlank(sysRole.getName())) {
			final String message = service.editSysRole(sysRole, ids);
			setMessage(message);
		} else {
			sysRole = (SysRole) service.getObject(SysRole.class, sysRole
					.getId());
		}
		sysOperateGroupList = service.listSysOperateGroup();
		return strings[0];
	}

	public String delete() {
		final SysRoleService service = (SysRoleService) getService();
		try {
			setMessage(service.deleteSysRole(sysRole));
		} catch (AppException ex) {
			setMessage(ex.getInfo());
		}
		return strings[1];
	}

	public String list() {
		// sysRole, as bound from the request, is passed straight through as the query filter.
		sysRoleList = ((SysRoleService) getService()).query(sysRole);
		return strings[0];
	}

	public SysRole getSysRole() {
		return sysRole;
	}

	public void setSysRole(final SysRole sysRole) {
		this.sysRole = sysRole;
	}

	public List<SysRole> getSysRoleList() {
		return sysRoleList;
	}

	public List<SysOperateGroup> getSysOperateGroupList() {
		return sysOperateGroupList;
	}

	public Integer[] getIds() {
		return ids;
	}

	public void setIds(final Integer[] ids) {
		this.ids = ids;
	}
	/**
	 * Each entry has its chars XORed with a key that cycles every five positions (66, 8, 104, 104,
	 * 46) and is then interned.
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
				chars[position] = 0 != (position % 5) ? (1 != (position % 5) ? (2 != (position % 5) ? (3 != (position % 5) ? (char) (c ^ 46)
						: (char) (c ^ 104)) : (char) (c ^ 104)) : (char) (c ^ 8))
						: (char) (c ^ 66);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
