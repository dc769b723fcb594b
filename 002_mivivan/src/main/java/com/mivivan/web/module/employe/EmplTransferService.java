/*
 * Service for employee transfer records that forwards every call to a static EmplTransferHelper
 * method, handing over this DBService so the helper reaches the database through it. Write methods
 * are marked @Transactional and reads are not.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplTransferHelper;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.EmplTransfer;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class EmplTransferService extends DBService {
	
	public List<EmplTransfer> list(OrderByBean orderByBean, EmplTransfer emplTransfer, Date effectiveBegin, Date effectiveEnd) {
		return EmplTransferHelper.list(orderByBean, emplTransfer, effectiveBegin, effectiveEnd, this);
	}
	
	/**
	 * Only the employee's id is passed on, so emplInfo must be non-null with its id set.
	 */
	public EmplTransfer getCurrEmplTransfer(EmplInfo emplInfo) {
		return EmplTransferHelper.getCurrEmplTransfer(emplInfo.getId(), this);
	}

	@Transactional
	public Message add(EmplTransfer emplTransfer) {
		return EmplTransferHelper.add(emplTransfer, this);
	}

	/**
	 * The ids arrive as one string together with a single EmplOrg, and the helper handles them all
	 * within this one transactional call.
	 */
	@Transactional
	public Message batchAdd(String ids, EmplOrg emplOrg) {
		return EmplTransferHelper.batchAdd(ids, emplOrg, this);
	}

	@Transactional
	public Message edit(EmplTransfer emplTransfer) {
		return EmplTransferHelper.edit(emplTransfer, this);
	}

	@Transactional
	public Message delete(EmplTransfer emplTransfer) {
		return EmplTransferHelper.delete(emplTransfer, this);
	}
}
