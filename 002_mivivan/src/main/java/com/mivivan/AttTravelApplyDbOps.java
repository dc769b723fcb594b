/*
 * Moves a travel application through its statuses: not submitted, approving, approved or not
 * approved, recorded, terminated and destroyed. Each changing method except add reloads the stored
 * record by id through DBService and checks its current status, throwing ConfigException when the
 * step is not allowed. It then changes only that stored copy and returns a Message for the page.
 * Listing, time checks and the approval log are handled by AttApproveUtil, and submit and approve
 * pass the result to ApplyMailNotifier. No save call follows the setters in edit, submit, record,
 * terminate or destory.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.AttApplyType;
import com.mivivan.web.constants.ConstantCode.AttTravelApplyStatus;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttTravelApply;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.List;

/**
 * 出差申请：列表、新增、修改、提交、审批、登记、终止、销毁
 */
@SuppressWarnings("unchecked")
public class AttTravelApplyDbOps {

	/**
	 * The three approval-flow statuses (approving, passed, not passed) that approve hands to
	 * AttApproveUtil.approve.
	 */
	private static final Integer[] FLOW_STATUS = { AttTravelApplyStatus.APPROVING, AttTravelApplyStatus.APPROVE_PASS,
			AttTravelApplyStatus.APPROVE_NOT_PASS };

	/**
	 * The three list methods differ only in the view key given to AttApproveUtil.list; apply
	 * carries the filter and obb the sort order.
	 */
	public static List<AttTravelApply> listApprove(OrderByBean obb, AttTravelApply apply, DBService service) {
		return (List<AttTravelApply>) AttApproveUtil.list(AttTravelApply.class, "approve", obb, apply, service);
	}

	public static List<AttTravelApply> listMine(OrderByBean obb, AttTravelApply apply, DBService service) {
		return (List<AttTravelApply>) AttApproveUtil.list(AttTravelApply.class, "mine", obb, apply, service);
	}

	public static List<AttTravelApply> listHr(OrderByBean obb, AttTravelApply apply, DBService service) {
		return (List<AttTravelApply>) AttApproveUtil.list(AttTravelApply.class, "hr", obb, apply, service);
	}

	public static Message add(AttTravelApply apply, DBService service) {
		// An applicant chosen on the form is kept; otherwise the logged-in user's employee becomes
		// the applicant, which is null when nobody is logged in.
		if (apply.getApplyEmplInfo() == null || apply.getApplyEmplInfo().getId() == null) {
			apply.setApplyEmplInfo(CurrentUser.getEmplInfo());
		}
		// The time check runs before the status is set and before saveObject, so an exception from
		// checkTime means nothing is stored.
		AttApproveUtil.checkTime(apply, AttTravelApplyStatus.APPROVE_NOT_PASS, AttTravelApplyStatus.DESTROY);
		apply.setStatus(new SysCodeItem(AttTravelApplyStatus.NOT_SUBMIT));
		apply.setCreateEmplInfo(CurrentUser.getEmplInfo());
		apply.setCreateTime(new Date());
		// Update time reuses the creation time, so a new record shows the same instant for both.
		apply.setUpdateTime(apply.getCreateTime());
		service.saveObject(apply);
		return new Message("出差申请已保存", true);
	}

	/** 只有未提交或审批不通过的申请可以修改 */
	public static void editCheck(AttTravelApply apply) {
		// Precondition: the stored record has a status item; only NOT_SUBMIT and APPROVE_NOT_PASS
		// get past this check.
		Integer status = apply.getStatus().getId();
		if (!AttTravelApplyStatus.NOT_SUBMIT.equals(status) && !AttTravelApplyStatus.APPROVE_NOT_PASS.equals(status)) {
			throw new ConfigException("只有未提交或审批不通过的出差申请可以修改");
		}
	}

	public static Message edit(AttTravelApply apply, DBService service) {
		// Only begin time, end time and cause are taken from the form; every other field keeps its
		// stored value.
		AttTravelApply saved = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
		// The status check comes before copying, so a refused edit leaves the stored record
		// unchanged.
		editCheck(saved);
		saved.setBeginTime(apply.getBeginTime());
		saved.setEndTime(apply.getEndTime());
		saved.setCause(apply.getCause());
		// The check runs on the stored record after the new times are copied, so it sees the
		// edited range.
		AttApproveUtil.checkTime(saved, AttTravelApplyStatus.APPROVE_NOT_PASS, AttTravelApplyStatus.DESTROY);
		// Version number starts at 1 on the first edit and then counts up, e.g. null gives 1, 1
		// gives 2.
		saved.setVerNo(saved.getVerNo() == null ? 1 : saved.getVerNo() + 1);
		saved.setUpdateTime(new Date());
		return new Message("出差申请已修改", true);
	}

	public static Message submit(AttTravelApply apply, DBService service) {
		AttTravelApply saved = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
		editCheck(saved);
		// A null log makes the application approved at once and the message says no approval is
		// needed; otherwise it is approving and the message names the log's approver.
		AttApproveLog log = AttApproveUtil.submit(saved, AttApplyType.TRAVEL, null, service.getSession());
		saved.setAttApproveLog(log);
		saved.setStatus(new SysCodeItem(log == null ? AttTravelApplyStatus.APPROVE_PASS : AttTravelApplyStatus.APPROVING));
		saved.setUpdateTime(new Date());
		// Notification comes after the status change, so notifyApproveFlow sees the new status.
		ApplyMailNotifier.notifyApproveFlow(saved);
		return new Message(log == null ? "出差申请已提交，无需审批" : "出差申请已提交，审批人：" + log.getApprover().getName(), true);
	}

	public static Message delete(AttTravelApply apply, DBService service) {
		AttTravelApply saved = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
		// Stricter than editCheck: a not-approved application can be edited and resubmitted but
		// not deleted.
		if (!AttTravelApplyStatus.NOT_SUBMIT.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有未提交的出差申请可以删除");
		}
		service.deleteObject(saved);
		return new Message("出差申请已删除", true);
	}

	public static Message approve(AttApproveLog log, DBService service) {
		// AttApproveUtil.approve applies the log and returns the affected application, which is
		// then notified and summarised by approveMessage.
		AttTravelApply apply = (AttTravelApply) AttApproveUtil.approve(log, FLOW_STATUS, service.getSession());
		ApplyMailNotifier.notifyApproveFlow(apply);
		return AttApproveUtil.approveMessage(apply);
	}

	public static Message record(AttTravelApply apply, DBService service) {
		AttTravelApply saved = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
		if (!AttTravelApplyStatus.APPROVE_PASS.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有审批通过的出差申请可以登记");
		}
		saved.setStatus(new SysCodeItem(AttTravelApplyStatus.RECORDED));
		saved.setUpdateTime(new Date());
		return new Message("出差已登记", true);
	}

	/** 提前结束已登记的出差：改为实际的结束时间 */
	public static Message terminate(AttTravelApply apply, DBService service) {
		AttTravelApply saved = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
		if (!AttTravelApplyStatus.RECORDED.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有已登记的出差可以终止");
		}
		// A null end time keeps the planned end, so terminate may change only the status.
		if (apply.getEndTime() != null) {
			saved.setEndTime(apply.getEndTime());
		}
		saved.setStatus(new SysCodeItem(AttTravelApplyStatus.TERMINATED));
		saved.setUpdateTime(new Date());
		return new Message("出差已终止", true);
	}

	/** 销毁已登记或已终止的出差，需填写原因 */
	public static Message destory(AttTravelApply apply, DBService service) {
		AttTravelApply saved = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
		Integer status = saved.getStatus().getId();
		if (!AttTravelApplyStatus.RECORDED.equals(status) && !AttTravelApplyStatus.TERMINATED.equals(status)) {
			throw new ConfigException("只有已登记或已终止的出差可以销毁");
		}
		// The destroy reason overwrites the cause field, replacing the original travel cause.
		saved.setCause(apply.getCause());
		saved.setStatus(new SysCodeItem(AttTravelApplyStatus.DESTROY));
		saved.setUpdateTime(new Date());
		return new Message("出差已销毁", true);
	}
}
