/*
 * Handles role management requests: add, edit, delete and list, each delegating to SysRoleService.
 * add and edit pass the selected operate-group ids and then reload the operate-group list for the
 * form. list and delete return the result names held in strings[0] and strings[1].
 */
package com.mivivan.web.module.system;

import com.mivivan.MessageException;
import com.mivivan.web.pojo.SysOperateGroup;
import com.mivivan.web.pojo.SysRole;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 角色管理
 */
public class SysRoleAction extends BaseAction {

	private static final long serialVersionUID = 1778229775927116867L;
	private SysRole sysRole;
	private List<SysRole> sysRoleList;
	private List<SysOperateGroup> sysOperateGroupList;
	/**
	 * Ids of the operate groups chosen on the form, passed along with the role on add and edit.
	 */
	private Integer[] ids;

	/**
	 * Saves only when a role with a non-blank name was submitted. Otherwise it only prepares the
	 * form. After a save, sysRole is cleared so the form renders empty.
	 */
	public String add() {
		SysRoleService service = (SysRoleService) this.getService();
		String forward = strings[0];
		if (this.sysRole != null && StringUtils.isNotBlank(this.sysRole.getName())) {
			setMessage(service.addSysRole(this.sysRole, this.ids));
			this.sysRole = null;
		}
		sysOperateGroupList = service.listSysOperateGroup();
		return forward;
	}

	public String edit() {
		SysRoleService service = (SysRoleService) this.getService();
		String forward = strings[0];
		// sysRole must be non-null here. A non-blank name means a submitted edit that gets saved,
		// while a blank name means the form is loading the stored role by id.
		if (StringUtils.isNotBlank(sysRole.getName())) {
			setMessage(service.editSysRole(this.sysRole, this.ids));
		} else {
			this.sysRole = (SysRole) service.getObject(SysRole.class, this.sysRole.getId());
		}
		sysOperateGroupList = service.listSysOperateGroup();
		return forward;
	}

	/**
	 * A MessageException from the service becomes the shown message instead of an error, and both
	 * outcomes return strings[1].
	 */
	public String delete() {
		SysRoleService service = (SysRoleService) this.getService();
		try {
			setMessage(service.deleteSysRole(this.sysRole));
		} catch (MessageException e) {
			this.setMessage(e.getWrappedMessage());
		}
		return strings[1];
	}

	public String list() {
		SysRoleService service = (SysRoleService) this.getService();
		// sysRole acts as the query filter and may be null when no filter was submitted.
		this.sysRoleList = service.query(this.sysRole);
		return strings[0];
	}

	public SysRole getSysRole() {
		return sysRole;
	}

	public void setSysRole(SysRole sysRole) {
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

	public void setIds(Integer[] ids) {
		this.ids = ids;
	}
	private static final String[] strings=new String[2];
	static{
		// Two slots are filled in order, strings[0] first and then strings[1].
		int i=0;
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   // The key is chosen by idx % 5, so idx 2 is XORed with 118.
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=87 ;
			   break;
			 case 1 :
			   c[idx]^=94;
			   break;
			 case 2 :
			   c[idx]^=118;
			   break;
			 case 3 :
			   c[idx]^=52;
			   break;
			 default:
			   c[idx]^=29;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=87 ;
			   break;
			 case 1 :
			   c[idx]^=94;
			   break;
			 case 2 :
			   c[idx]^=118;
			   break;
			 case 3 :
			   c[idx]^=52;
			   break;
			 default:
			   c[idx]^=29;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		
	 }
}
