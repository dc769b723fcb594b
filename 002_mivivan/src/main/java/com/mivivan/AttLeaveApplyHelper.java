/*
 * Turns a leave request into one detail row per day by intersecting its time span with the
 * employee's work periods. It then moves the request through statuses: add saves it as not
 * submitted, and submit starts approval or passes it at once. approve handles each approval step,
 * and record, terminate and destory act on later statuses. Two balances follow the status.
 * Year-kind leave deducts from AttYearHoliday quotas through AttLeaveApplyYear rows. The swap
 * leave type freezes hours on confirmed overtime requests through AttLeaveApplySwap rows: a pass
 * turns them into used hours, and rejection, termination, destruction or deletion gives them back.
 * Whenever edit or terminate changes the times, deleteDets and then saveDets rebuild the detail
 * rows.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.constants.ConstantCode.AttApplyType;
import com.mivivan.web.constants.ConstantCode.AttLeaveApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttOvertimeApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttWorktimeType;
import com.mivivan.web.constants.ConstantCode.DayType;
import com.mivivan.web.constants.ConstantCode.TimeUnitType;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.constants.ConstantSysConfig.AttConfigEnum;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttLeaveApply;
import com.mivivan.web.pojo.AttLeaveApplyDet;
import com.mivivan.web.pojo.AttLeaveApplySwap;
import com.mivivan.web.pojo.AttLeaveApplyYear;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.web.pojo.AttSpecCalendar;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.AttWorktimePeriod;
import com.mivivan.web.pojo.AttYearHoliday;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;
import commons.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

/**
 * 请假申请：按员工的工作时间拆分为每天的明细，审批流程，审批通过时扣减年度假期额度
 */
@SuppressWarnings("unchecked")
public class AttLeaveApplyHelper {

	/**
	 * The approving, passed and not-passed statuses, in that order, are handed to
	 * AttApproveUtil.approve.
	 */
	private static final Integer[] FLOW_STATUS = { AttLeaveApplyStatus.APPROVING, AttLeaveApplyStatus.APPROVE_PASS,
			AttLeaveApplyStatus.APPROVE_NOT_PASS };

	/** 员工的工作时间：第一个时段的开始和最后一个时段的结束(HH:mm) */
	public static String[] findWorktime(EmplInfo emplInfo, DBService service) {
		// currentConf throws when the employee has no current setting, so conf is not null here.
		// null is returned only when the setting has no work time or no periods.
		AttEmplConf conf = currentConf(emplInfo.getId(), service.getSession());
		AttWorktimeConf worktime = conf.getWorktimeConf();
		if (worktime == null || worktime.getPeriodSet() == null || worktime.getPeriodSet().isEmpty()) {
			return null;
		}
		// Uses the first and last entries in the set's iteration order. Periods 09:00–12:00 and
		// 13:00–18:00, iterated in that order, give {"09:00", "18:00"}.
		List<AttWorktimePeriod> periods = new ArrayList<AttWorktimePeriod>(worktime.getPeriodSet());
		return new String[] { DateUtil.format(periods.get(0).getBeginTime(), "HH:mm"),
				DateUtil.format(periods.get(periods.size() - 1).getEndTime(), "HH:mm") };
	}

	/**
	 * 按员工每天的工作时段拆分请假时间：返回每天的明细和总时长(小时)
	 */
	public static Object[] prepareLeaveTime(AttLeaveApply apply, DBService service) {
		Session session = service.getSession();
		EmplInfo empl = apply.getApplyEmplInfo();
		AttLeaveType type = apply.getAttLeaveType();
		AttEmplConf conf = currentConf(empl.getId(), session);
		// withHoliday is true only when the leave type's containHoliday code is YES; it lets
		// non-work days count.
		boolean withHoliday = type.getContainHoliday() != null && YesNo.YES.equals(type.getContainHoliday().getId());
		List<AttLeaveApplyDet> dets = new ArrayList<AttLeaveApplyDet>();
		BigDecimal total = BigDecimal.ZERO;
		for (Date day : DateUtil.splitDays(apply.getBeginTime(), apply.getEndTime())) {
			AttWorktimeConf worktime = conf.getWorktimeConf();
			boolean workDay;
			// For the custom (roster) work time type, the day's work time comes from that month's
			// roster, queried once per day by the day's yyyy-MM. The day counts as a work day only
			// when a work time is assigned. Otherwise the setting's single work time is used and
			// dayType decides.
			if (conf.getWorktimeType() != null && AttWorktimeType.CUSTOM.equals(conf.getWorktimeType().getId())) {
				AttEmplWorkdayConf roster = (AttEmplWorkdayConf) session.createQuery("from AttEmplWorkdayConf w"
						+ " where w.emplInfo.id = :empl and w.attMonth = :month").setInteger("empl", empl.getId())
						.setString("month", DateUtil.format(day, "yyyy-MM")).setMaxResults(1).uniqueResult();
				worktime = roster == null ? null : roster.getDay(day);
				workDay = worktime != null;
			} else {
				workDay = DayType.WORK_DAY.equals(dayType(empl, day, session));
			}
			// A day is skipped when it has no work time or period set, or when it is not a work
			// day and the type excludes holidays. Under custom rostering an unassigned day is
			// always skipped, because worktime is null.
			if (worktime == null || worktime.getPeriodSet() == null || !workDay && !withHoliday) {
				continue;
			}
			AttLeaveApplyDet det = new AttLeaveApplyDet();
			BigDecimal hours = BigDecimal.ZERO;
			for (AttWorktimePeriod period : worktime.getPeriodSet()) {
				Date begin = atTime(day, period.getBeginTime());
				Date end = atTime(day, period.getEndTime());
				// A period whose end is not after its begin runs past midnight, so its end moves
				// to the next day. For example, 22:00–06:00 on day D becomes D 22:00 to D+1 06:00.
				if (!end.after(begin)) {
					end = DateUtil.addDays(end, 1);
				}
				// Each period is clipped to the request span, and only a non-empty remainder adds
				// hours. A request from 10:00 to 15:00 with periods 09:00–12:00 and 13:00–18:00
				// yields 10:00–12:00 and 13:00–15:00, which is 4 hours.
				begin = begin.before(apply.getBeginTime()) ? apply.getBeginTime() : begin;
				end = end.after(apply.getEndTime()) ? apply.getEndTime() : end;
				if (begin.before(end)) {
					hours = hours.add(DecimalUtil.hoursBetween(begin, end));
					// The detail begins at the first clipped begin and ends at the last clipped
					// end, in the period set's iteration order; the example above gives 10:00 to
					// 15:00.
					det.setBeginTime(det.getBeginTime() == null ? begin : det.getBeginTime());
					det.setEndTime(end);
				}
			}
			// A day with zero clipped hours produces no detail and adds nothing to the total.
			if (hours.signum() > 0) {
				det.setLeaveApply(apply);
				det.setAttDate(day);
				det.setIsWorkDay(new SysCodeItem(workDay ? YesNo.YES : YesNo.NO));
				det.setLeaveTimes(hours);
				dets.add(det);
				total = total.add(hours);
			}
		}
		return new Object[] { dets, total };
	}

	/** 员工某天的日期类型：考勤日历中的特殊日期，否则周一至周五为工作日 */
	public static Integer dayType(EmplInfo empl, Date day, Session session) {
		// Looks up the current setting itself rather than taking it from the caller. Without a
		// setting or a calendar type, the weekday rule applies directly.
		AttEmplConf conf = (AttEmplConf) session.createQuery("from AttEmplConf c where c.emplInfo.id = :empl and c.isCurrRecord.id = :yes")
				.setInteger("empl", empl.getId()).setInteger("yes", YesNo.YES).setMaxResults(1).uniqueResult();
		if (conf != null && conf.getCalendarType() != null) {
			AttSpecCalendar spec = (AttSpecCalendar) session.createQuery("from AttSpecCalendar s"
					+ " where s.attDate = :day and s.calendarType.id = :type").setTimestamp("day", DateUtil.toDate(day))
					.setInteger("type", conf.getCalendarType().getId()).setMaxResults(1).uniqueResult();
			// A special calendar entry for that date and the employee's calendar type takes
			// precedence over the weekday rule.
			if (spec != null && spec.getDayType() != null) {
				return spec.getDayType().getId();
			}
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		// Saturday and Sunday, as reported by the default Calendar, are weekend; every other day
		// is a work day.
		return week == Calendar.SATURDAY || week == Calendar.SUNDAY ? DayType.WEEKEND : DayType.WORK_DAY;
	}

	/** 可用的、适用于当前员工的请假类型 */
	public static List<AttLeaveType> listLeaveType(DBService service) {
		// The left join yields one row per matched employee, hence distinct. A type is listed when
		// it is available and either applies to all (isAll = 1) or lists the current user's
		// employee among its matched employees.
		return service.createQuery("select distinct t from AttLeaveType t left join t.matchEmplSet e"
				+ " where t.recordStatus = :status and (t.isAll = 1 or e.id = :me) order by t.varNo")
				.setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt())
				.setInteger("me", CurrentUser.getEmplInfo().getId()).list();
	}

	public static List<AttLeaveApply> listApprove(OrderByBean obb, AttLeaveApply cond, DBService service) {
		// The three list methods differ only in the text ("approve", "mine", "hr") passed to
		// AttApproveUtil.list.
		return (List<AttLeaveApply>) AttApproveUtil.list(AttLeaveApply.class, "approve", obb, cond, service);
	}

	public static List<AttLeaveApply> listMine(OrderByBean obb, AttLeaveApply cond, DBService service) {
		return (List<AttLeaveApply>) AttApproveUtil.list(AttLeaveApply.class, "mine", obb, cond, service);
	}

	public static List<AttLeaveApply> listHr(OrderByBean obb, AttLeaveApply cond, DBService service) {
		return (List<AttLeaveApply>) AttApproveUtil.list(AttLeaveApply.class, "hr", obb, cond, service);
	}

	public static Message add(AttLeaveApply apply, DBService service) {
		Session session = service.getSession();
		// When no employee is chosen, the request is made for the current user.
		EmplInfo empl = apply.getApplyEmplInfo() == null || apply.getApplyEmplInfo().getId() == null
				? CurrentUser.getEmplInfo() : apply.getApplyEmplInfo();
		// Employee and leave type are reloaded through the session, so the detail calculation sees
		// their stored fields, such as containHoliday.
		apply.setApplyEmplInfo((EmplInfo) session.get(EmplInfo.class, empl.getId()));
		apply.setAttLeaveType((AttLeaveType) session.get(AttLeaveType.class, apply.getAttLeaveType().getId()));
		// The status is set only after this check, so for a request bound without a status,
		// editCheck runs just the overlap test.
		editCheck(apply);
		apply.setStatus(new SysCodeItem(AttLeaveApplyStatus.NOT_SUBMIT));
		apply.setCreateEmplInfo(CurrentUser.getEmplInfo());
		apply.setCreateTime(new Date());
		apply.setUpdateTime(apply.getCreateTime());
		// The request is saved before saveDets so the details have a saved request to point to.
		// saveDets throws when no work time falls inside the span.
		service.saveObject(apply);
		saveDets(apply, service);
		service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, apply.getId(), "新增请假申请"));
		return new Message("请假申请已保存，共" + apply.getTotalTimes() + "小时", true);
	}

	/** 只有未提交或审批不通过的申请可以修改，且时间不能与已有申请重叠 */
	public static void editCheck(AttLeaveApply apply) {
		Integer status = apply.getStatus() == null ? null : apply.getStatus().getId();
		// A null status passes, so requests not yet saved get through to the overlap test.
		if (status != null && !AttLeaveApplyStatus.NOT_SUBMIT.equals(status) && !AttLeaveApplyStatus.APPROVE_NOT_PASS.equals(status)) {
			throw new ConfigException("只有未提交或审批不通过的请假申请可以修改");
		}
		editCheck4Approve(apply);
	}

	/** 时间不能与已有申请重叠(不看申请本身的状态) */
	public static void editCheck4Approve(AttLeaveApply apply) {
		// The three statuses are passed with the request to AttApproveUtil.checkTime for its
		// overlap test.
		AttApproveUtil.checkTime(apply, AttLeaveApplyStatus.APPROVE_NOT_PASS, AttLeaveApplyStatus.TERMINATED,
				AttLeaveApplyStatus.DESTROY);
	}

	/**
	 * 修改；审批页面中审批人可以修改审批中的申请
	 */
	public static Message edit(AttLeaveApply apply, boolean isApprovePage, DBService service) {
		AttLeaveApply saved = (AttLeaveApply) service.getObject(AttLeaveApply.class, apply.getId());
		// On the approval page only the approver check applies. The status check is skipped so
		// that a request in approval can be changed.
		if (isApprovePage) {
			Message msg = AttApproveUtil.checkApprover(saved.getAttApproveLog());
			if (msg != null) {
				throw new ConfigException(msg);
			}
		}
		saved.setBeginTime(apply.getBeginTime());
		saved.setEndTime(apply.getEndTime());
		saved.setCause(apply.getCause());
		if (apply.getAttLeaveType() != null && apply.getAttLeaveType().getId() != null) {
			saved.setAttLeaveType((AttLeaveType) service.getObject(AttLeaveType.class, apply.getAttLeaveType().getId()));
		}
		if (isApprovePage) {
			editCheck4Approve(saved);
		} else {
			editCheck(saved);
		}
		// Details are deleted and rebuilt from the new times and type, which also recomputes
		// totalTimes.
		deleteDets(saved, service);
		saveDets(saved, service);
		// While the request is in approval, its frozen swap hours are released and frozen again,
		// so the frozen amount matches the new total.
		if (AttLeaveApplyStatus.APPROVING.equals(saved.getStatus().getId())) {
			releaseSwap(saved, false, service);
			freezeSwap(saved, service);
		}
		// verNo counts edits, starting at 1 when unset.
		saved.setVerNo(saved.getVerNo() == null ? 1 : saved.getVerNo() + 1);
		saved.setUpdateTime(new Date());
		service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, saved.getId(), "修改请假申请"));
		return new Message("请假申请已修改，共" + saved.getTotalTimes() + "小时", true);
	}

	/** 提交多条申请，返回提交的条数 */
	public static int submit(String ids, DBService service) {
		int count = 0;
		for (Integer id : StringUtil.strToIds(ids)) {
			AttLeaveApply apply = (AttLeaveApply) service.getObject(AttLeaveApply.class, id);
			// A request that failed approval can be resubmitted. Any other status stops the batch
			// with an exception, leaving the requests already handled in this loop as they are.
			Integer status = apply.getStatus().getId();
			if (!AttLeaveApplyStatus.NOT_SUBMIT.equals(status) && !AttLeaveApplyStatus.APPROVE_NOT_PASS.equals(status)) {
				throw new ConfigException("只有未提交或审批不通过的请假申请可以提交");
			}
			// Swap hours are frozen before approval starts. When AttApproveUtil.submit returns
			// null, no approval log exists, so the request passes at once and quota and swap hours
			// are taken immediately.
			freezeSwap(apply, service);
			AttApproveLog log = AttApproveUtil.submit(apply, AttApplyType.LEAVE, apply.getAttLeaveType(), service.getSession());
			apply.setAttApproveLog(log);
			apply.setStatus(new SysCodeItem(log == null ? AttLeaveApplyStatus.APPROVE_PASS : AttLeaveApplyStatus.APPROVING));
			apply.setUpdateTime(new Date());
			if (log == null) {
				deductYear(apply, service);
				useSwap(apply, service);
			}
			ApplyMailNotifier.notifyApproveFlow(apply);
			service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, apply.getId(), "提交请假申请"));
			count++;
		}
		return count;
	}

	/** 删除未提交的申请，返回删除的条数 */
	public static int delete(String ids, DBService service) {
		int count = 0;
		for (Integer id : StringUtil.strToIds(ids)) {
			AttLeaveApply apply = (AttLeaveApply) service.getObject(AttLeaveApply.class, id);
			// Only not-submitted requests may be deleted. Their swap links are released as frozen
			// hours before the row is removed.
			if (!AttLeaveApplyStatus.NOT_SUBMIT.equals(apply.getStatus().getId())) {
				throw new ConfigException("只有未提交的请假申请可以删除");
			}
			releaseSwap(apply, false, service);
			service.deleteObject(apply);
			count++;
		}
		return count;
	}

	/** 登记审批通过的申请 */
	public static Message record(String ids, DBService service) {
		int count = 0;
		for (Integer id : StringUtil.strToIds(ids)) {
			AttLeaveApply apply = (AttLeaveApply) service.getObject(AttLeaveApply.class, id);
			if (!AttLeaveApplyStatus.APPROVE_PASS.equals(apply.getStatus().getId())) {
				throw new ConfigException("只有审批通过的请假申请可以登记");
			}
			// Recording changes only the status; quota and swap hours were already taken when the
			// request passed.
			apply.setStatus(new SysCodeItem(AttLeaveApplyStatus.RECORDED));
			apply.setUpdateTime(new Date());
			service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, apply.getId(), "登记请假申请"));
			count++;
		}
		return new Message("已登记" + count + "条请假申请", true);
	}

	/** 提前结束已登记的请假：按新的结束时间重新拆分明细和扣减额度 */
	public static Message terminate(AttLeaveApply apply, DBService service) {
		AttLeaveApply saved = (AttLeaveApply) service.getObject(AttLeaveApply.class, apply.getId());
		if (!AttLeaveApplyStatus.RECORDED.equals(saved.getStatus().getId())) {
			throw new ConfigException("只有已登记的请假可以终止");
		}
		// Order matters. Quota and used swap hours are given back before the end time changes. The
		// details are then rebuilt for the new span, and quota is deducted and swap hours are
		// frozen and moved to used again for the new total. Example: a 16-hour request ended after
		// 8 hours releases 16 and takes 8.
		releaseYear(saved, service);
		releaseSwap(saved, true, service);
		saved.setEndTime(apply.getEndTime());
		deleteDets(saved, service);
		saveDets(saved, service);
		deductYear(saved, service);
		freezeSwap(saved, service);
		useSwap(saved, service);
		saved.setStatus(new SysCodeItem(AttLeaveApplyStatus.TERMINATED));
		saved.setUpdateTime(new Date());
		service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, saved.getId(), "终止请假"));
		return new Message("请假已终止，共" + saved.getTotalTimes() + "小时", true);
	}

	/**
	 * This batch form only sets the terminated status; the end time, details, quota and swap hours
	 * stay as they were.
	 */
	public static Message terminate(String ids, DBService service) {
		int count = 0;
		for (Integer id : StringUtil.strToIds(ids)) {
			AttLeaveApply apply = (AttLeaveApply) service.getObject(AttLeaveApply.class, id);
			if (!AttLeaveApplyStatus.RECORDED.equals(apply.getStatus().getId())) {
				throw new ConfigException("只有已登记的请假可以终止");
			}
			apply.setStatus(new SysCodeItem(AttLeaveApplyStatus.TERMINATED));
			apply.setUpdateTime(new Date());
			service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, apply.getId(), "终止请假"));
			count++;
		}
		return new Message("已终止" + count + "条请假", true);
	}

	/** 销毁已登记或已终止的请假，需填写原因，退回扣减的额度 */
	public static Message destory(AttLeaveApply apply, DBService service) {
		AttLeaveApply saved = (AttLeaveApply) service.getObject(AttLeaveApply.class, apply.getId());
		Integer status = saved.getStatus().getId();
		if (!AttLeaveApplyStatus.RECORDED.equals(status) && !AttLeaveApplyStatus.TERMINATED.equals(status)) {
			throw new ConfigException("只有已登记或已终止的请假可以销毁");
		}
		// The destroy reason is required and overwrites the request's cause.
		if (StringUtils.isBlank(apply.getCause())) {
			throw new ConfigException("请填写销毁原因");
		}
		// Both the year quota and the used swap hours are returned in full.
		releaseYear(saved, service);
		releaseSwap(saved, true, service);
		saved.setCause(apply.getCause());
		saved.setStatus(new SysCodeItem(AttLeaveApplyStatus.DESTROY));
		saved.setUpdateTime(new Date());
		service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, saved.getId(), "销毁请假"));
		return new Message("请假已销毁", true);
	}

	/**
	 * 审批；nextApproverTxt(员工id)不为空时由它替代下一步的审批人；审批通过时扣减年度额度
	 */
	public static Message approve(AttApproveLog log, String nextApproverTxt, DBService service) {
		AttLeaveApply apply = (AttLeaveApply) AttApproveUtil.approve(log, FLOW_STATUS, service.getSession());
		// The next-approver override applies only while an approval log remains. The text is
		// parsed with Integer.valueOf, so non-numeric text throws NumberFormatException. The log
		// is then refreshed from the database so the loaded object reflects what updateRecords
		// changed before mails are sent.
		if (apply.getAttApproveLog() != null && StringUtils.isNotBlank(nextApproverTxt)) {
			AttApproveUtil.updateRecords(Integer.valueOf(nextApproverTxt.trim()), apply.getAttApproveLog().getId(), service.getSession());
			service.getSession().refresh(apply.getAttApproveLog());
		}
		// The outcome is read from the status AttApproveUtil.approve left on the request. A pass
		// takes quota and turns frozen swap hours into used hours, and not passed gives frozen
		// swap hours back. A step that leaves the request in approval changes neither.
		if (AttLeaveApplyStatus.APPROVE_PASS.equals(apply.getStatus().getId())) {
			deductYear(apply, service);
			useSwap(apply, service);
		} else if (AttLeaveApplyStatus.APPROVE_NOT_PASS.equals(apply.getStatus().getId())) {
			releaseSwap(apply, false, service);
		}
		ApplyMailNotifier.notifyApproveFlow(apply);
		service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_APPLY, apply.getId(), "审批请假申请"));
		return AttApproveUtil.approveMessage(apply);
	}

	/** 员工当前的考勤设置 */
	private static AttEmplConf currentConf(Integer emplId, Session session) {
		AttEmplConf conf = (AttEmplConf) session.createQuery("from AttEmplConf c where c.emplInfo.id = :empl and c.isCurrRecord.id = :yes")
				.setInteger("empl", emplId).setInteger("yes", YesNo.YES).setMaxResults(1).uniqueResult();
		// Leave time cannot be computed without a current setting, so callers get an exception
		// instead of null.
		if (conf == null) {
			throw new ConfigException("员工没有考勤设置，无法计算请假时间");
		}
		return conf;
	}

	/** 某天的某个时刻 */
	private static Date atTime(Date day, Date time) {
		// Keeps the date of day and the hour and minute of time, with seconds and milliseconds set
		// to zero. For example, day D with time 13:30 gives D 13:30:00.000.
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		cal.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	private static void saveDets(AttLeaveApply apply, DBService service) {
		Object[] prepared = prepareLeaveTime(apply, service);
		List<AttLeaveApplyDet> dets = (List<AttLeaveApplyDet>) prepared[0];
		// A span that holds no work time, such as a weekend-only request for a type without
		// holidays, is refused.
		if (dets.isEmpty()) {
			throw new ConfigException("请假时间内没有工作时间");
		}
		// The detail set is replaced, not merged. When rebuilding, deleteDets must run first,
		// because saveDets removes no old rows.
		apply.setDetSet(new HashSet<AttLeaveApplyDet>(dets));
		apply.setTotalTimes((BigDecimal) prepared[1]);
		for (AttLeaveApplyDet det : dets) {
			service.saveObject(det);
		}
	}

	private static void deleteDets(AttLeaveApply apply, DBService service) {
		// A bulk HQL delete that removes every detail row of the request by its id.
		service.createQuery("delete from AttLeaveApplyDet d where d.leaveApply.id = :apply").setInteger("apply", apply.getId())
				.executeUpdate();
	}

	/** 年度类假期：从有效的年度额度中扣减，额度按天计算时按每天折算小时换算 */
	private static void deductYear(AttLeaveApply apply, DBService service) {
		AttLeaveType type = apply.getAttLeaveType();
		// Only year-kind leave types touch quotas.
		if (!type.isYearKind()) {
			return;
		}
		// A quota record must cover the whole request: it begins on or before the request's begin
		// and ends on or after the end bound from DateUtil.toDate. The quota with the earliest end
		// date is used first.
		List<AttYearHoliday> holidays = service.createQuery("from AttYearHoliday h where h.emplInfo.id = :empl"
				+ " and h.leaveType.id = :type and h.beginDate <= :begin and h.endDate >= :end order by h.endDate")
				.setInteger("empl", apply.getApplyEmplInfo().getId()).setInteger("type", type.getId())
				.setTimestamp("begin", apply.getBeginTime()).setTimestamp("end", DateUtil.toDate(apply.getEndTime())).list();
		boolean needCheck = type.getIsNeedCheck() != null && YesNo.YES.equals(type.getIsNeedCheck().getId());
		BigDecimal rest = apply.getTotalTimes();
		// For day-based quotas, hours are divided by the configured hours-per-day value, rounded
		// half up to two decimals. 12 hours with a value of 8 gives 1.50.
		if (type.getYearUnit() != null && TimeUnitType.DAY.equals(type.getYearUnit().getId())) {
			rest = rest.divide(SysConfigCache.getValueBigDecimal(AttConfigEnum.ATT_HOUR_CONVERT_DAY), 2, RoundingMode.HALF_UP);
		}
		for (int i = 0; i < holidays.size() && rest.signum() > 0; i++) {
			AttYearHoliday holiday = holidays.get(i);
			BigDecimal left = holiday.getYearTimes().subtract(holiday.getUsedTimes());
			// When the type has no check, the last quota takes the whole remainder, even past its
			// size; otherwise each quota gives at most what it has left. Quotas with 1.5 and 3
			// left and 2 to take give 1.5 and then 0.5. A quota with zero or less left is skipped.
			BigDecimal used = i == holidays.size() - 1 && !needCheck ? rest : rest.min(left);
			if (used.signum() <= 0) {
				continue;
			}
			holiday.setUsedTimes(holiday.getUsedTimes().add(used));
			AttLeaveApplyYear year = new AttLeaveApplyYear();
			year.setAttYearHoliday(holiday);
			year.setAttLeaveApply(apply);
			year.setApplyTimes(used);
			service.saveObject(year);
			rest = rest.subtract(used);
		}
		// With the check on, any remainder left after all quotas throws. With it off, a remainder
		// is left only when no quota record matched.
		if (rest.signum() > 0 && needCheck) {
			throw new ConfigException(type.getName() + "的年度额度不足");
		}
	}

	/** 退回扣减的年度额度 */
	private static void releaseYear(AttLeaveApply apply, DBService service) {
		// Each AttLeaveApplyYear link returns its amount to its quota and is deleted, so a later
		// deductYear starts again from zero for this request.
		List<AttLeaveApplyYear> years = service.createQuery("from AttLeaveApplyYear y where y.attLeaveApply.id = :apply")
				.setInteger("apply", apply.getId()).list();
		for (AttLeaveApplyYear year : years) {
			AttYearHoliday holiday = year.getAttYearHoliday();
			holiday.setUsedTimes(holiday.getUsedTimes().subtract(year.getApplyTimes()));
			service.deleteObject(year);
		}
	}

	/** 调休假：从已确认调休、调休期包含请假时间的加班中冻结请假时长，调休截止日早的先用 */
	private static void freezeSwap(AttLeaveApply apply, DBService service) {
		AttLeaveType type = apply.getAttLeaveType();
		// Only the leave type whose id equals ATT_LEAVE_TYPE_SWAP_ID draws on overtime hours.
		if (!ConstantCode.ATT_LEAVE_TYPE_SWAP_ID.equals(type.getId())) {
			return;
		}
		// Eligible overtime belongs to the same employee, is confirmed and marked for swap, ended
		// no later than the leave begins and has a swap deadline on or after the leave end. The
		// earliest deadline is used first, with ties broken by id.
		List<AttOvertimeApply> overtimes = service.createQuery("from AttOvertimeApply a where a.applyEmplInfo.id = :empl"
				+ " and a.status.id = :confirm and a.swapFlag.id = :yes and a.endTime <= :begin and a.swapEnd >= :end order by a.swapEnd, a.id")
				.setInteger("empl", apply.getApplyEmplInfo().getId()).setInteger("confirm", AttOvertimeApplyStatus.CONFIRM)
				.setInteger("yes", YesNo.YES).setTimestamp("begin", apply.getBeginTime())
				.setTimestamp("end", DateUtil.toDate(apply.getEndTime())).list();
		boolean needCheck = type.getIsNeedCheck() != null && YesNo.YES.equals(type.getIsNeedCheck().getId());
		BigDecimal rest = apply.getTotalTimes();
		for (int i = 0; i < overtimes.size() && rest.signum() > 0; i++) {
			AttOvertimeApply overtime = overtimes.get(i);
			// Available hours are total minus used minus frozen. The split follows the same rule
			// as deductYear: when the type has no check, the last overtime takes the whole
			// remainder.
			BigDecimal left = overtime.getSwapTotal().subtract(overtime.getSwapUsed()).subtract(overtime.getSwapFreeze());
			BigDecimal used = i == overtimes.size() - 1 && !needCheck ? rest : rest.min(left);
			if (used.signum() <= 0) {
				continue;
			}
			// Hours are only frozen here; useSwap later moves them to used, and releaseSwap gives
			// them back.
			overtime.setSwapFreeze(overtime.getSwapFreeze().add(used));
			AttLeaveApplySwap swap = new AttLeaveApplySwap();
			swap.setAttOvertimeApply(overtime);
			swap.setAttLeaveApply(apply);
			swap.setApplyTimes(used);
			service.saveObject(swap);
			rest = rest.subtract(used);
		}
		if (rest.signum() > 0 && needCheck) {
			throw new ConfigException(type.getName() + "的剩余时间不足");
		}
	}

	/** 审批通过：冻结的调休时间转为已用 */
	private static void useSwap(AttLeaveApply apply, DBService service) {
		for (AttLeaveApplySwap swap : listSwap(apply, service)) {
			AttOvertimeApply overtime = swap.getAttOvertimeApply();
			// Each link's hours move from frozen to used. The link row stays so that releaseSwap
			// with used set to true can return them later.
			overtime.setSwapFreeze(overtime.getSwapFreeze().subtract(swap.getApplyTimes()));
			overtime.setSwapUsed(overtime.getSwapUsed().add(swap.getApplyTimes()));
		}
	}

	/** 退回冻结(used为false)或已用的调休时间 */
	private static void releaseSwap(AttLeaveApply apply, boolean used, DBService service) {
		for (AttLeaveApplySwap swap : listSwap(apply, service)) {
			AttOvertimeApply overtime = swap.getAttOvertimeApply();
			// used selects the counter the hours are taken back from. terminate and destory pass
			// true after a pass; edit, delete and rejection pass false while the hours are still
			// frozen. The link is deleted either way.
			if (used) {
				overtime.setSwapUsed(overtime.getSwapUsed().subtract(swap.getApplyTimes()));
			} else {
				overtime.setSwapFreeze(overtime.getSwapFreeze().subtract(swap.getApplyTimes()));
			}
			service.deleteObject(swap);
		}
	}

	private static List<AttLeaveApplySwap> listSwap(AttLeaveApply apply, DBService service) {
		return service.createQuery("from AttLeaveApplySwap s where s.attLeaveApply.id = :apply").setInteger("apply", apply.getId()).list();
	}
}
