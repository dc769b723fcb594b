/*
 * Moves an overtime application through its statuses. add saves it as NOT_SUBMIT. edit and submit
 * accept NOT_SUBMIT or APPROVE_NOT_PASS, and submit moves it to APPROVING, or straight to
 * APPROVE_PASS when no approve log is returned. approve advances it through AttApproveUtil. record
 * splits an approved application into per-day detail rows and marks it RECORDED. confirm fixes the
 * swap (time-off) hours and marks it CONFIRM, and destroy ends RECORDED or CONFIRM ones. Apart
 * from add and record's detail rows, the methods change the entity loaded by getObject without an
 * explicit save call. calSwapHours totals the swap hours still left.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.AttApplyType;
import com.mivivan.web.constants.ConstantCode.AttOvertimeApplyStatus;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.web.pojo.AttOvertimeApplyDet;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 加班申请：列表、新增、修改、提交、审批、登记、调休确认、销毁
 */
@SuppressWarnings("unchecked")
public class OvertimeApplyOps {

	/**
	 * These statuses are handed to AttApproveUtil.approve in the order approving, passed, not
	 * passed.
	 */
	private static final Integer[] FLOW_STATUS = { AttOvertimeApplyStatus.APPROVING, AttOvertimeApplyStatus.APPROVE_PASS,
			AttOvertimeApplyStatus.APPROVE_NOT_PASS };

	/**
	 * 剩余可调休小时数：已确认调休、调休截止日不早于指定日期的加班；员工为空时为当前员工，日期为空时为今天
	 */
	public static BigDecimal calSwapHours(Integer emplId, Date attDate, DBService service) {
		// Each application contributes total minus used minus frozen, e.g. 8 - 3 - 1 = 4 hours.
		// Only confirmed applications with the swap flag YES and swapEnd on or after the date
		// count. A row with any of the three values null adds nothing, since SQL arithmetic with
		// null gives null and sum skips nulls.
		Object hours = service.createQuery("select sum(a.swapTotal - a.swapUsed - a.swapFreeze) from AttOvertimeApply a"
				+ " where a.applyEmplInfo.id = :empl and a.status.id = :confirm and a.swapFlag.id = :yes and a.swapEnd >= :date")
				.setInteger("empl", emplId == null ? CurrentUser.getEmplInfo().getId() : emplId)
				.setInteger("confirm", AttOvertimeApplyStatus.CONFIRM).setInteger("yes", YesNo.YES)
				.setTimestamp("date", DateUtil.toDate(attDate == null ? new Date() : attDate)).uniqueResult();
		// sum over no rows is null, which becomes zero.
		return hours == null ? BigDecimal.ZERO : (BigDecimal) hours;
	}

	/**
	 * The three list methods differ only in the scope text ("approve", "mine", "hr") that
	 * AttApproveUtil.list receives.
	 */
	public static List<AttOvertimeApply> listApprove(OrderByBean obb, AttOvertimeApply apply, DBService service) {
		return (List<AttOvertimeApply>) AttApproveUtil.list(AttOvertimeApply.class, "approve", obb, apply, service);
	}

	public static List<AttOvertimeApply> listMine(OrderByBean obb, AttOvertimeApply apply, DBService service) {
		return (List<AttOvertimeApply>) AttApproveUtil.list(AttOvertimeApply.class, "mine", obb, apply, service);
	}

	public static List<AttOvertimeApply> listHr(OrderByBean obb, AttOvertimeApply apply, DBService service) {
		return (List<AttOvertimeApply>) AttApproveUtil.list(AttOvertimeApply.class, "hr", obb, apply, service);
	}

	public static Message add(AttOvertimeApply apply, DBService service) {
		// An employee without an id is replaced too, so a form that posts an empty employee falls
		// back to the current user.
		if (apply.getApplyEmplInfo() == null || apply.getApplyEmplInfo().getId() == null) {
			apply.setApplyEmplInfo(CurrentUser.getEmplInfo());
		}
		AttApproveUtil.checkTime(apply, AttOvertimeApplyStatus.APPROVE_NOT_PASS, AttOvertimeApplyStatus.DESTROY);
		apply.setStatus(new SysCodeItem(AttOvertimeApplyStatus.NOT_SUBMIT));
		apply.setCreateEmplInfo(CurrentUser.getEmplInfo());
		apply.setCreateTime(new Date());
		// A new record starts with its update time equal to its creation time.
		apply.setUpdateTime(apply.getCreateTime());
		service.saveObject(apply);
		return new Message("加班申请已保存", true);
	}

	/** 只有未提交或审批不通过的申请可以修改 */
	public static void editCheck(AttOvertimeApply apply) {
		Integer status = apply.getStatus().getId();
		// The constants are compared with equals, so boxed Integer values match by value rather
		// than by reference.
		if (!AttOvertimeApplyStatus.NOT_SUBMIT.equals(status) && !AttOvertimeApplyStatus.APPROVE_NOT_PASS.equals(status)) {
			throw new ConfigException("只有未提交或审批不通过的加班申请可以修改");
		}
	}

	public static Message edit(AttOvertimeApply apply, DBService service) {
		// Only the begin time, end time and cause are taken from the request; all other fields
		// keep their stored values.
		AttOvertimeApply saved = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
		editCheck(saved);
		saved.setBeginTime(apply.getBeginTime());
		saved.setEndTime(apply.getEndTime());
		saved.setCause(apply.getCause());
		// The time check runs after the new times are copied, so it sees the edited range.
		AttApproveUtil.checkTime(saved, AttOvertimeApplyStatus.APPROVE_NOT_PASS, AttOvertimeApplyStatus.DESTROY);
		// A null version counts as 0, so the first edit sets 1 and each later edit adds one.
		saved.setVerNo(saved.getVerNo() == null ? 1 : saved.getVerNo() + 1);
		saved.setUpdateTime(new Date());
		return new Message("加班申请已修改", true);
	}

	public static Message submit(AttOvertimeApply apply, DBService service) {
		AttOvertimeApply saved = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
		editCheck(saved);
		// A null log means the flow needs no approver, which makes the application APPROVE_PASS at
		// once.
		AttApproveLog log = AttApproveUtil.submit(saved, AttApplyType.OVERTIME, null, service.getSession());
		saved.setAttApproveLog(log);
		saved.setStatus(new SysCodeItem(log == null ? AttOvertimeApplyStatus.APPROVE_PASS : AttOvertimeApplyStatus.APPROVING));
		saved.setUpdateTime(new Date());
		// Mail is sent after the status and log are set, so the notifier sees the new state.
		ApplyMailNotifier.notifyApproveFlow(saved);
		return new Message(log == null ? "加班申请已提交，无需审批" : "加班申请已提交，审批人：" + log.getApprover().getName(), true);
	}

	public static Message delete(AttOvertimeApply apply, DBService service) {
		AttOvertimeApply saved = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
		// Only NOT_SUBMIT passes here; a rejected application can still be edited but not deleted.
		if (!AttOvertimeApplyStatus.NOT_SUBMIT.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有未提交的加班申请可以删除");
		}
		service.deleteObject(saved);
		return new Message("加班申请已删除", true);
	}

	public static Message approve(AttApproveLog log, DBService service) {
		AttOvertimeApply apply = (AttOvertimeApply) AttApproveUtil.approve(log, FLOW_STATUS, service.getSession());
		ApplyMailNotifier.notifyApproveFlow(apply);
		return AttApproveUtil.approveMessage(apply);
	}

	/** 登记：按天生成加班明细 */
	public static Message record(AttOvertimeApply apply, DBService service) {
		AttOvertimeApply saved = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
		if (!AttOvertimeApplyStatus.APPROVE_PASS.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有审批通过的加班申请可以登记");
		}
		EmplInfo empl = saved.getApplyEmplInfo();
		// A new set collects the details built in this run and replaces the entity's set.
		saved.setDetSet(new HashSet<AttOvertimeApplyDet>());
		// Each day's slice is the overlap of [begin, end] with [day, day + 1). With days starting
		// at midnight, a range from 20:00 to 02:00 the next day gives 20:00–24:00 (4 hours) and
		// 00:00–02:00 (2 hours).
		for (Date day : DateUtil.splitDays(saved.getBeginTime(), saved.getEndTime())) {
			Date begin = saved.getBeginTime().after(day) ? saved.getBeginTime() : day;
			Date next = DateUtil.addDays(day, 1);
			Date end = saved.getEndTime().before(next) ? saved.getEndTime() : next;
			// Empty overlaps are skipped, such as the slice left when the range ends exactly at
			// midnight.
			if (!begin.before(end)) {
				continue;
			}
			AttOvertimeApplyDet det = new AttOvertimeApplyDet();
			det.setOvertimeApply(saved);
			det.setAttDate(day);
			det.setBeginTime(begin);
			det.setEndTime(end);
			det.setOverTimes(DecimalUtil.hoursBetween(begin, end));
			// Each day's time type (e.g. work day or weekend) is worked out per employee and date
			// by AttLeaveApplyHelper.dayType.
			det.setTimeType(new SysCodeItem(AttLeaveApplyHelper.dayType(empl, day, service.getSession())));
			saved.getDetSet().add(det);
			service.saveObject(det);
		}
		saved.setStatus(new SysCodeItem(AttOvertimeApplyStatus.RECORDED));
		saved.setUpdateTime(new Date());
		return new Message("加班已登记", true);
	}

	/** 确认调休：是否调休、调休小时数和截止日 */
	public static Message confirm(AttOvertimeApply apply, DBService service) {
		AttOvertimeApply saved = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
		if (!AttOvertimeApplyStatus.RECORDED.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有已登记的加班可以确认调休");
		}
		// A missing swap flag, or any value other than YES, means no time off.
		boolean swap = apply.getSwapFlag() != null && YesNo.YES.equals(apply.getSwapFlag().getId());
		saved.setSwapFlag(new SysCodeItem(swap ? YesNo.YES : YesNo.NO));
		// Swapping with no total given defaults to the application's overtime hours; without
		// swapping the total is zero. Used and frozen are reset so calSwapHours starts from the
		// full total.
		saved.setSwapTotal(swap ? (apply.getSwapTotal() == null ? saved.getOvertimes() : apply.getSwapTotal()) : BigDecimal.ZERO);
		saved.setSwapUsed(BigDecimal.ZERO);
		saved.setSwapFreeze(BigDecimal.ZERO);
		// swapEnd is copied even without swapping; a null swapEnd never satisfies calSwapHours'
		// swapEnd >= date test.
		saved.setSwapEnd(apply.getSwapEnd());
		saved.setStatus(new SysCodeItem(AttOvertimeApplyStatus.CONFIRM));
		saved.setUpdateTime(new Date());
		return new Message("加班调休已确认", true);
	}

	/** 销毁已登记或已确认的加班，需填写原因 */
	public static Message destroy(AttOvertimeApply apply, DBService service) {
		AttOvertimeApply saved = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
		Integer status = saved.getStatus().getId();
		if (!AttOvertimeApplyStatus.RECORDED.equals(status) && !AttOvertimeApplyStatus.CONFIRM.equals(status)) {
			throw new ConfigException("只有已登记或已确认的加班可以销毁");
		}
		// The cause is overwritten with the reason given for destroying.
		saved.setCause(apply.getCause());
		saved.setStatus(new SysCodeItem(AttOvertimeApplyStatus.DESTROY));
		saved.setUpdateTime(new Date());
		return new Message("加班已销毁", true);
	}
}
