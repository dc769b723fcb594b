/*
 * Thin service for employee leave records. Each method hands its arguments, plus this DBService
 * instance, to the matching EmplLeaveHelper method, so the helper does the querying and saving
 * through this service's database access.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplLeaveHelper;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplLeave;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class EmplLeaveService extends DBService {
	public List<EmplLeave> list(OrderByBean orderByBean, EmplLeave leave,
			Date leaveBegin, Date leaveEnd) {
		return EmplLeaveHelper.list(orderByBean, leave, leaveBegin, leaveEnd, this);
	}

	public EmplLeave getCurrEmplLeave(EmplInfo emplInfo) {
		return EmplLeaveHelper.getCurrEmplLeave(emplInfo, this);
	}

	@Transactional
	public Message add(EmplLeave leave) {
		return EmplLeaveHelper.add(leave, this);
	}

	@Transactional
	public Message edit(EmplLeave leave) {
		return EmplLeaveHelper.edit(leave, this);
	}

	@Transactional
	public Message delete(EmplLeave leave) {
		return EmplLeaveHelper.delete(leave, this);
	}
}
