/*
 * Home page action whose fresh() fills three notification lists (employee, attendance and salary)
 * from HomeService. The getters expose these lists to the view.
 */
package com.mivivan.web.module.security;

import com.mivivan.CurrentUser;
import com.mivivan.web.dto.NotifyInfoDTO;

import commons.struts2.BaseAction;

import java.util.List;

/* 首页Action */
public class HomeAction extends BaseAction {

	private static final long serialVersionUID = 5193233384562845101L;
	/* 员工类通知信息 */
	private List<NotifyInfoDTO> emplNotifyList;
	/* 考勤类通知信息 */
	private List<NotifyInfoDTO> attNotifyList;
	/* 薪酬类通知信息 */
	private List<NotifyInfoDTO> salaryNotifyList;
	/* 返回空字符串 */
	public String fresh() {
		// Without a logged-in user, the three lists stay null and the page renders with the same
		// "success" result.
		if(CurrentUser.getSysUser() == null) {
			return "success";
		}
		HomeService homeService = (HomeService)this.getService();
		// Each list comes from its own HomeService call, made in this fixed order.
		emplNotifyList = homeService.listEmplNotify();
		attNotifyList = homeService.listAttNotify();
		salaryNotifyList = homeService.listSalaryNotify();
		return "success";
	}
	
	public List<NotifyInfoDTO> getEmplNotifyList() {
		return emplNotifyList;
	}

	public List<NotifyInfoDTO> getAttNotifyList() {
		return attNotifyList;
	}

	public List<NotifyInfoDTO> getSalaryNotifyList() {
		return salaryNotifyList;
	}
}
