/*
 * Keeps each employee's job status in step with their leave and return records. Records can be
 * listed, added, edited or deleted, and every change ends by calling updateEmplStatus. That method
 * reads the employee's latest record through getCurrEmplLeave and sets both the status and the
 * termination date from it. The list query uses the shared filter builders in ExportFlags to build
 * its HQL.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.EmplLeaveRecover;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplLeave;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.List;


/**
 * 离职与复职：列表、当前记录、添加、修改、删除。
 * 员工的在职状态随其最近的一条记录：离职记录使员工离职（离职日期为记录的日期），复职记录使员工复职（离职日期清空），
 * 没有记录时为在职。
 */
@SuppressWarnings("unchecked")
public class EmplLeaveHelper {

	/**
	 * 离职与复职列表（分页），可按员工、姓名、离职或复职、离职类型和日期查询
	 */
	public static List<EmplLeave> list(OrderByBean orderByBean, EmplLeave leave, Date leaveBegin, Date leaveEnd, DBService service) {
		PageQuery query = service.createPageQuery();
		StringBuilder hql = new StringBuilder("from EmplLeave where 1 = 1");
		if (leave != null) {
			ExportFlags.emplFilter(hql, query, leave.getEmplInfo());
			ExportFlags.idFilter(hql, query, "leaveRecover", leave.getLeaveRecover());
			ExportFlags.idFilter(hql, query, "leaveType", leave.getLeaveType());
		}
		// The date range is added after the employee, type and leave/return filters, and it
		// applies even when leave is null.
		ExportFlags.dateRange(hql, query, "leaveDate", leaveBegin, leaveEnd);
		// "leaveDate desc, id desc" is handed to getOrderBy as the default order, so the newest
		// records come first.
		hql.append(" order by ").append(orderByBean.getOrderBy("leaveDate desc, id desc"));
		query.setHQL(hql.toString());
		return query.list();
	}

	/**
	 * 员工最近的一条离职或复职记录
	 */
	public static EmplLeave getCurrEmplLeave(EmplInfo emplInfo, DBService service) {
		// When two records share a leaveDate, the higher id wins. For example, a leave record id 7
		// and a return record id 9 both on the same day make the return record current.
		return (EmplLeave) service.createQuery("from EmplLeave where emplInfo.id = :emplId order by leaveDate desc, id desc")
				.setInteger("emplId", emplInfo.getId()).setMaxResults(1).uniqueResult();
	}

	public static Message add(EmplLeave leave, DBService service) {
		service.saveObject(leave);
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_LEAVE, leave.getId(), "添加离职复职记录"));
		// The record is saved before the status is recomputed so the latest-record query can see
		// it. The message reports the status read back from the employee afterwards.
		EmplInfo empl = updateEmplStatus(leave.getEmplInfo(), service);
		return new Message("添加离职复职记录成功，员工“" + empl.getName() + "”现为" + empl.getStatus().getCodeName(), true);
	}

	/**
	 * 修改记录的离职或复职、类型、日期和原因（员工不变）
	 */
	public static Message edit(EmplLeave leave, DBService service) {
		EmplLeave saved = (EmplLeave) service.getObject(EmplLeave.class, leave.getId());
		saved.setLeaveRecover(leave.getLeaveRecover());
		saved.setLeaveType(leave.getLeaveType());
		saved.setLeaveDate(leave.getLeaveDate());
		saved.setDescr(leave.getDescr());
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_LEAVE, saved.getId(), "修改离职复职记录"), saved);
		// Changing the date or the leave/return choice can change which record is latest, so the
		// status is always recomputed.
		updateEmplStatus(saved.getEmplInfo(), service);
		return new Message("修改离职复职记录成功", true);
	}

	public static Message delete(EmplLeave leave, DBService service) {
		EmplLeave saved = (EmplLeave) service.getObject(EmplLeave.class, leave.getId());
		OperateLogUtil.deleteLog(LogModule.EMPL_LEAVE, saved.getId(), service.getSession());
		service.deleteObject(saved);
		// Recomputing after the delete means that removing the latest leave record falls back to
		// the previous record. If no records remain, the employee is on the job again.
		updateEmplStatus(saved.getEmplInfo(), service);
		return new Message("删除离职复职记录成功", true);
	}

	/** 按员工最近的一条记录设置其在职状态和离职日期 */
	private static EmplInfo updateEmplStatus(EmplInfo emplInfo, DBService service) {
		EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, emplInfo.getId());
		EmplLeave curr = getCurrEmplLeave(empl, service);
		// The employee is off the job only when a current record exists and its leaveRecover id
		// equals LEAVE. Having no record at all means on the job.
		boolean off = curr != null && EmplLeaveRecover.LEAVE.equals(curr.getLeaveRecover().getId());
		empl.setStatus((SysCodeItem) service.getObject(SysCodeItem.class, off ? EmplInfoStatus.OFF_JOB : EmplInfoStatus.ON_JOB));
		// The termination date is copied from the current leave record. When the employee is on
		// the job it is cleared to null.
		empl.setTerminateDate(off ? curr.getLeaveDate() : null);
		return empl;
	}
}
