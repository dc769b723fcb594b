/*
 * Exposes overtime-application operations to the web layer by forwarding every call to
 * OvertimeApplyOps, passing this service as the database handle the static helpers query and
 * persist through. Each write operation (add, edit, submit, delete, record, confirm, destory and
 * approve) runs inside a Spring transaction, so each helper call commits or rolls back as one
 * unit. The lookups and editCheck run without a transaction.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.OvertimeApplyOps;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttOvertimeApplyService extends DBService {
	/**
	 * Returns the swap hours that OvertimeApplyOps computes for one staff member on one attendance
	 * date.
	 */
	public BigDecimal calSwapHours(Integer staffId,Date attDate) {
		return OvertimeApplyOps.calSwapHours(staffId, attDate, this);
	}
	
	public List<AttOvertimeApply> listApprove(OrderByBean orderBy,
			AttOvertimeApply apply) {
		return OvertimeApplyOps.listApprove(orderBy, apply, this);
	}

	public List<AttOvertimeApply> listMine(OrderByBean orderBy,
			AttOvertimeApply apply) {
		return OvertimeApplyOps.listMine(orderBy, apply, this);
	}

	public List<AttOvertimeApply> listHr(OrderByBean orderBy,
			AttOvertimeApply apply) {
		return OvertimeApplyOps.listHr(orderBy, apply, this);
	}

	@Transactional
	public Message add(AttOvertimeApply apply) {
		return OvertimeApplyOps.add(apply, this);
	}
	
	/**
	 * Validation only: no database handle is passed, so the helper works on the given apply alone
	 * and returns nothing.
	 */
	public void editCheck(AttOvertimeApply apply) {
		OvertimeApplyOps.editCheck(apply);
	}

	@Transactional
	public Message edit(AttOvertimeApply apply) {
		return OvertimeApplyOps.edit(apply, this);
	}

	@Transactional
	public Message submit(AttOvertimeApply apply) {
		return OvertimeApplyOps.submit(apply, this);
	}

	@Transactional
	public Message delete(AttOvertimeApply apply) {
		return OvertimeApplyOps.delete(apply, this);
	}

	@Transactional
	public Message record(AttOvertimeApply apply) {
		return OvertimeApplyOps.record(apply, this);
	}

	@Transactional
	public Message confirm(AttOvertimeApply apply) {
		return OvertimeApplyOps.confirm(apply, this);
	}

	@Transactional
	public Message destory(AttOvertimeApply apply) {
		return OvertimeApplyOps.destroy(apply, this);
	}

	@Transactional
	public Message approve(AttApproveLog log) {
		return OvertimeApplyOps.approve(log, this);
	}
}
