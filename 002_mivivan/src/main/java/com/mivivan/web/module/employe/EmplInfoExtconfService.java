/*
 * Service for extension field configuration. list, add, edit and delete each delegate to
 * EmplInfoExtconfHelper with this DBService, and the three write methods are @Transactional so
 * each change commits or rolls back as one unit under a Spring proxy.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplInfoExtconfHelper;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 员工信息扩展配置
 */
public class EmplInfoExtconfService extends DBService{

	/**
	 * 列出所有用户自定义字段
	 * @param extconf
	 * @return
	 */
	public List<EmplInfoExtconf> list(EmplInfoExtconf extconf) {
		// Returns whatever the helper finds for the given filter, and the action passes null when
		// no filter was bound.
		return EmplInfoExtconfHelper.list(extconf, this);
	}

	/**
	 * 添加用户自定义字段
	 * @param extconf
	 * @return
	 */
	@Transactional
	public Message add(EmplInfoExtconf extconf) {
		return EmplInfoExtconfHelper.add(extconf, this);
	}
	
	/**
	 * 修改项配置
	 * @param extconf
	 * @return
	 */
	@Transactional
	public Message edit(EmplInfoExtconf extconf) {
		return EmplInfoExtconfHelper.edit(extconf, this);
	}
	
	/**
	 * 删除项配置
	 * @param extconf
	 * @return
	 */
	@Transactional
	public Message delete(EmplInfoExtconf extconf) {
		return EmplInfoExtconfHelper.delete(extconf, this);
	}
}
