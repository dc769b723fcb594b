/*
 * Builds SysOperateLog entries from an object type, an id and a title. createLog only fills the
 * entry, while deleteLog also saves one titled "删除" in the given session.
 */
package com.mivivan;

import com.mivivan.web.constants.AdminConstant;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysOperateLog;

import java.util.Date;

import org.hibernate.Session;

/**
 * 操作日志
 */
public class OperateLogUtil {

	/** 删除记录时的日志标题 */
	private static final String DELETE_TITLE = "删除";

	/**
	 * 生成一条操作日志，操作人为当前用户（无当前用户时为后台管理员）
	 */
	public static SysOperateLog createLog(LogModule module, Integer id, String title) {
		SysOperateLog log = new SysOperateLog();
		log.setTargetType(module.value);
		// A null id is stored as the text "null", because String.valueOf(Object) turns null into
		// that string.
		log.setTargetId(String.valueOf(id));
		log.setOperTime(new Date());
		log.setOperTitle(title);
		EmplInfo operator = CurrentUser.getEmplInfo();
		// When no employee is bound to the current user, the entry is attributed to
		// AdminConstant.ADMIN_EMPL_ID.
		log.setOperEmplInfoId(operator == null ? AdminConstant.ADMIN_EMPL_ID : operator.getId());
		return log;
	}

	/**
	 * 在会话中记录删除日志
	 */
	public static void deleteLog(LogModule module, Integer id, Session session) {
		// save only attaches the entry to the session; it reaches the database when the caller
		// flushes or commits.
		session.save(createLog(module, id, DELETE_TITLE));
	}
}
