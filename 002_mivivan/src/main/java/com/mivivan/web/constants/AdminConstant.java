/*
 * Builds a fixed, in-memory administrator account once, when the class loads. It is an employee
 * record with ID and number -1 and the name 管理员, wrapped in a SysUser that holds a set filled with
 * three ConstantOperate entries and the available status code.
 */
package com.mivivan.web.constants;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysUser;

import java.util.HashSet;
import java.util.Set;

public class AdminConstant {
	
	/** 后台管理人员的ID **/
	public static final Integer ADMIN_EMPL_ID = -1;
	/** 后台管理人员编号 **/
	public static final Integer ADMIN_EMPL_NO = -1;
	/** 后台管理员信息 **/
	public static final EmplInfo ADMIN_EMPLINFO;
	/** 后台管理员 **/
	public static final SysUser ADMIN;
	static{
		// Static initializers run in source order, so ADMIN_EMPL_ID and ADMIN_EMPL_NO already hold
		// -1 when they are read below.
		ADMIN_EMPLINFO = new EmplInfo();
		ADMIN_EMPLINFO.setName("管理员");
		ADMIN_EMPLINFO.setId(ADMIN_EMPL_ID);
		ADMIN_EMPLINFO.setEmplNo(ADMIN_EMPL_NO);
		
		ADMIN = new SysUser();
		Set<SysOperate> set = new HashSet<SysOperate>();
		set.add(ConstantOperate.SYS_USER_MANAGE);
		set.add(ConstantOperate.SYS_ROLE_MANAGE);
		set.add(ConstantOperate.SYS_SYS_CONFIG);
		ADMIN.setSysOperateSet(set);
		ADMIN.setEmplInfo(ADMIN_EMPLINFO);
		ADMIN.setStatus(new SysCodeItem(ConstantCode.SysUserStatus.AVAILABLE));
	}
}
