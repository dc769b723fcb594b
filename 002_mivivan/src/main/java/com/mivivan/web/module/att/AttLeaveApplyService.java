/*
 * Service for employee leave applications: single and batch creation, editing, submit, record,
 * terminate, void, delete and approval, plus lookups used around them. Most work forwards to
 * AttLeaveApplyHelper with this DBService. The operation-log query and the employee and leave-type
 * id lookups run HQL from decodedStrings directly, and batchAdd builds each application itself
 * before handing it to the helper. Methods that change data run in Spring transactions; submit and
 * delete take ids packed in one string and return an int from the helper.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttApproveUtil;
import com.mivivan.AttLeaveApplyHelper;
import com.mivivan.web.constants.AttApplyExcel.AttApplyItem;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttLeaveApply;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysOperateLog;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/***************************************************************************************************************
 * 员工请假申请Service
 **************************************************************************************************************/
@SuppressWarnings("unchecked")
public class AttLeaveApplyService extends DBService {
	/**
	 * Query text and parameter names by index: 0 and 1 look up an employee id by emplNo, 2 and 3 a
	 * leave type id by name, 4 is the target type value for operation logs, 5 and 6 name their
	 * parameters, and 7 is the log query.
	 */
	private static final String[] decodedStrings = { "select id from EmplInfo where emplNo = :emplNo", "emplNo",
		"select id from AttLeaveType where name = :name", "name", "AttLeaveApply", "targetId", "targetType",
		"from SysOperateLog where targetType = :targetType and targetId = :targetId order by operTime, id" };

	/** 解密字符串常量 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 13;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 95;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * 查询操作日志列表
	 */
	public List<SysOperateLog> listSysOperateLog(String applyId) {
		// Selects logs whose targetType is the leave-apply type name and whose targetId is
		// applyId, ordered by operTime then id, so entries with the same time keep a stable order.
		return this.createQuery(decodedStrings[7]).setString(decodedStrings[6], decodedStrings[4]).setString(
			decodedStrings[5], applyId).list();
	}

	public Integer findEmplId(Integer emplNo) {
		// setMaxResults(1) keeps uniqueResult from failing when several rows share the number;
		// with no match, null is returned. findLeaveTypeId does the same by name.
		return (Integer)createQuery(decodedStrings[0]).setInteger(decodedStrings[1], emplNo).setMaxResults(1)
			.uniqueResult();
	}

	public Integer findLeaveTypeId(String name) {
		return (Integer)createQuery(decodedStrings[2]).setString(decodedStrings[3], name).setMaxResults(1)
			.uniqueResult();
	}

	public int getCanCheckSize(String applyIds) {
		// Hands the raw session to AttApproveUtil rather than this service, and returns its int
		// for the packed id string.
		return AttApproveUtil.queryIdByIds(applyIds, getSession());
	}

	/**
	 * 查找员工考勤工作时间
	 */
	public String[] findWorktime(EmplInfo emplInfo) {
		return AttLeaveApplyHelper.findWorktime(emplInfo, this);
	}

	/**
	 * 处理时间
	 */
	public Object[] prepareLeaveTime(AttLeaveApply leaveApply) {
		return AttLeaveApplyHelper.prepareLeaveTime(leaveApply, this);
	}

	/*
	 * 取所有请假类型
	 */

	public List<AttLeaveType> listLeaveType() {
		return AttLeaveApplyHelper.listLeaveType(this);
	}

	/*
	 * 取得 需要当前审批人审批的请假
	 */

	public List<AttLeaveApply> listApprove(OrderByBean obb, AttLeaveApply cond) {
		return AttLeaveApplyHelper.listApprove(obb, cond, this);
	}

	/*
	 * 取得当前员工的请假单
	 */

	@SuppressWarnings("unchecked")
	public List<AttLeaveApply> listMine(OrderByBean obb, final AttLeaveApply leaveApply) {
		return AttLeaveApplyHelper.listMine(obb, leaveApply, this);
	}

	/**
	 * 查询所有的请假信息
	 */
	@SuppressWarnings("unchecked")
	public List<AttLeaveApply> listHr(OrderByBean obb, AttLeaveApply cond) {
		return AttLeaveApplyHelper.listHr(obb, cond, this);
	}

	/**
	 * 增加请假记录
	 */
	@Transactional
	public Message add(AttLeaveApply apply) {
		return AttLeaveApplyHelper.add(apply, this);
	}

	@Transactional
	public int batchAdd(List<AttApplyItem> applyItemList) {
		// Each item becomes a new application whose employee and leave type are new objects
		// carrying only ids, plus begin time, end time and cause.
		int count = 0;
		for (AttApplyItem item : applyItemList) {
			AttLeaveApply leave = new AttLeaveApply();
			leave.setBeginTime(item.getTime1());
			leave.setEndTime(item.getTime2());
			EmplInfo empl = new EmplInfo();
			empl.setId(item.getEmplId());
			leave.setApplyEmplInfo(empl);
			AttLeaveType leaveType = new AttLeaveType();
			leaveType.setId(item.getAttLeaveTypeId());
			leave.setAttLeaveType(leaveType);
			leave.setCause(item.getDesc());
			// Calls the helper directly, so every item shares this method's transaction. The
			// returned Message is ignored and count rises for each item, so 3 items give 3 unless
			// an exception rolls back all of them; an empty list gives 0.
			AttLeaveApplyHelper.add(leave, this);
			count++;
		}
		return count;
	}

	/** 判断请假时间是否曾经提交过 */
	public static void editCheck(AttLeaveApply apply) {
		// Static, so no session of this service is handed over; editCheck4Approve below is the
		// variant without the status filter.
		AttLeaveApplyHelper.editCheck(apply);
	}

	/** 判断请假时间是否曾经提交过(不过滤状态) */
	public static void editCheck4Approve(AttLeaveApply apply) {
		AttLeaveApplyHelper.editCheck4Approve(apply);
	}

	/**
	 * 修改请假信息
	 */
	@Transactional
	public Message edit(AttLeaveApply apply, boolean isApprovePage) {
		// isApprovePage is forwarded so the helper can tell an edit from the approval page apart
		// from one by the applicant.
		return AttLeaveApplyHelper.edit(apply, isApprovePage, this);
	}

	/**
	 * 多条请假信息提交操作
	 */
	@Transactional
	public int submit(String ids) {
		return AttLeaveApplyHelper.submit(ids, this);
	}

	/**
	 * 删除多条请假信息
	 */
	@Transactional
	public int delete(final String ids) {
		return AttLeaveApplyHelper.delete(ids, this);
	}

	/**
	 * 多条请假信息登记操作
	 */
	@Transactional
	public Message record(String ids) {
		return AttLeaveApplyHelper.record(ids, this);
	}

	/**
	 * 终止请假申请
	 */
	@Transactional
	public Message terminate(AttLeaveApply apply) {
		return AttLeaveApplyHelper.terminate(apply, this);
	}

	@Transactional
	public Message terminate(String ids) {
		// Overload for several applications given as one id string; the other overload terminates
		// a single apply.
		return AttLeaveApplyHelper.terminate(ids, this);
	}

	/**
	 * 作废请假信息
	 */
	@Transactional
	public Message destory(final AttLeaveApply apply) {
		return AttLeaveApplyHelper.destory(apply, this);
	}

	@Transactional
	public Message approve(AttApproveLog log, String nextApproverTxt) {
		// The approval log and nextApproverTxt go to the helper together inside one transaction.
		return AttLeaveApplyHelper.approve(log, nextApproverTxt, this);
	}
}
