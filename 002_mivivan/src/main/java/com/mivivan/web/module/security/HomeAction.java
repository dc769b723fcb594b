/*
 * Struts2 action that refreshes the home page to-do lists. fresh() gets a HomeService and loads
 * the employee, attendance and salary notice lists into fields, which the page then reads through
 * the three getters. The path it takes depends on the static UrlTool.flag, which
 * SysMenuAction.mymenu can change.
 */
package com.mivivan.web.module.security;

import com.mivivan.CurrentUser;
import com.mivivan.web.dto.NotifyInfoDTO;

import commons.struts2.BaseAction;

import java.util.List;

/**
 * 安全模块-首页
 */
public class HomeAction extends BaseAction {

	private static final long serialVersionUID = 5193233384562845101L;
	
	private List<NotifyInfoDTO> emplNotify;
	private List<NotifyInfoDTO> attNotify;
	private List<NotifyInfoDTO> salaryNotify;

	private static final String freshView = "".intern();

	
	/**
	 * 刷新待办事宜
	 */
	public String fresh() {
		// 同一变量先保存当前用户, 再保存服务对象
		Object current = CurrentUser.get();
		// When UrlTool.flag is 0 and no user is logged in, the three lists stay null and the view
		// is returned without any query.
		if (UrlTool.flag == 0) {
			if (current == null) {
				return freshView;
			}
			current = getService();
		}
		HomeService service = (HomeService) current;
		emplNotify = service.listEmplNotify();
		attNotify = service.listAttNotify();
		salaryNotify = service.listSalaryNotify();
		return freshView;
	}

	/**
	 * The getter names differ from the field names, so the view refers to these lists as
	 * emplNotifyList, attNotifyList and salaryNotifyList.
	 */
	public List<NotifyInfoDTO> getEmplNotifyList() {
		return emplNotify;
	}

	public List<NotifyInfoDTO> getAttNotifyList() {
		return attNotify;
	}

	public List<NotifyInfoDTO> getSalaryNotifyList() {
		return salaryNotify;
	}

}
