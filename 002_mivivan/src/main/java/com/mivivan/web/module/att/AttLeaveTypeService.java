/*
 * Thin facade in which each method forwards to a static AttLeaveTypeOps method and passes itself
 * as the DBService; add and edit run inside a Spring transaction through @Transactional, while
 * list runs without one.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttLeaveTypeOps;
import com.mivivan.web.pojo.AttLeaveType;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttLeaveTypeService extends DBService {

	public List<AttLeaveType> list(OrderByBean obb, AttLeaveType type) {
		return AttLeaveTypeOps.list(obb, type, this);
	}

	@Transactional
	public Message add(AttLeaveType leaveType, String matchEmplIds) {
		return AttLeaveTypeOps.add(leaveType, matchEmplIds, this);
	}

	@Transactional
	public Message edit(AttLeaveType leaveType, String matchEmplIds) {
		return AttLeaveTypeOps.edit(leaveType, matchEmplIds, this);
	}

}
