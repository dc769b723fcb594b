/*
 * Handles overtime applications: the action methods take AttOvertimeApplyService from getService,
 * run one lifecycle step (add, edit, submit, delete, approve, record, confirm, destory) or a
 * listing, and return an entry of STRINGS as the result name. add, edit, approve, confirm and
 * destory work in two phases: when the bound apply (or approveLog) lacks a posted field, they load
 * or prepare a record and show a form; otherwise they pass the bound object to the service. A
 * service failure arrives as AppException, whose info becomes the page message.
 */
package com.mivivan.web.module.att;

import com.mivivan.AppException;
import com.mivivan.ApproveLogService;
import com.mivivan.UserUtil;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttOvertimeApply;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 加班 Action
 * 
 */
public class AttOvertimeApplyAction extends BaseAction {

	private static final long serialVersionUID = -1557311242402021825L;

	private List<AttOvertimeApply> applyList;
	/**
	 * Starts as an empty object, so on the first call of add the applicant can be set on it before
	 * any form has been posted.
	 */
	private AttOvertimeApply apply = new AttOvertimeApply();
	private AttApproveLog approveLog;

	/**
	 * Built once at class load. Index 0 is returned after showing a form or a list, index 1 after
	 * most service actions, and index 3 only by calSwapHours; index 2 is the message text confirm
	 * shows when the status check fails.
	 */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode("")
	};

	// 解码字符串常量
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its position mod 5, so the keys repeat
		// every five characters; for example index 5 uses the same key as index 0.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 119;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 31;
				break;
			default:
				key = 32;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	public String calSwapHours(){
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		// Either argument becomes null when apply or its applicant is missing, and the service
		// gets those nulls as they are.
		Integer id = (apply != null && apply.getApplyEmplInfo() != null)? apply.getApplyEmplInfo().getId() : null;
		Date beforeDate = apply != null? apply.getSwapEnd() : null ;;
		// The numeric result is turned into text in the inherited plaintext field for the view.
		plaintext = service.calSwapHours(id, beforeDate) + "";
		return STRINGS[3];
	}

	public String add() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		if (apply == null || apply.getBeginTime() == null) {
			// First visit without a begin time: preset the applicant to the current employee and
			// show the form; service.add runs only once the form is posted with a begin time.
			apply.setApplyEmplInfo(UserUtil.currentEmplInfo());
			return STRINGS[0];
		}
		try {
			Message msg = service.add(apply);
			setMessage(msg);
			// Cleared only after success, so the form comes back empty; on AppException apply is
			// kept and the user's input stays on the form.
			apply = null;
		} catch (AppException ae) {
			setMessage(ae.getInfo());
		}
		return STRINGS[0];
	}

	public String edit() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		if (apply == null || apply.getBeginTime() == null) {
			// Reload the stored record by id and run editCheck before showing the form; if the
			// check fails, the message is shown with result 1 instead of the form.
			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			try {
				AttOvertimeApplyService.editCheck(apply);
			} catch (AppException ae) {
				setMessage(ae.getInfo());
				return STRINGS[1];
			}
			return STRINGS[0];
		}
		try {
			setMessage(service.edit(apply));
		} catch (AppException ae) {
			setMessage(ae.getInfo());
		}
		return STRINGS[0];
	}

	public String submit() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			setMessage(service.submit(apply));
		} catch (AppException ae) {
			setMessage(ae.getInfo());
		}
		return STRINGS[1];
	}

	public String delete() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			setMessage(service.delete(apply));
		} catch (AppException ae) {
			setMessage(ae.getInfo());
		}
		return STRINGS[1];
	}

	public String approve() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		if (approveLog == null) {
			// A null approveLog means no decision has been posted yet: load the application and
			// let ApproveLogService.check vet its existing log; a non-null message blocks the
			// approval form.
			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			Message message = ApproveLogService.check(apply.getAttApproveLog());
			if (message != null) {
				setMessage(message);
				return STRINGS[1];
			}
			return STRINGS[0];
		}
		try {
			setMessage(service.approve(approveLog));
		} catch (AppException ae) {
			setMessage(ae.getInfo());
		}
		return STRINGS[1];
	}

	public String record() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			setMessage(service.record(apply));
		} catch (AppException ae) {
			setMessage(ae.getInfo());
		}
		return STRINGS[1];
	}
	
	public String confirm() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		if (apply == null || apply.getBeginTime() == null) {
			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			// Only an application in RECORDED status may be confirmed.
			if (!apply.getStatus().getId().equals(ConstantCode.AttOvertimeApplyStatus.RECORDED))
			{
				setMessage(STRINGS[2], false);
				return STRINGS[1];
			}
			//调休截止日期为加班结束时间后7天
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(apply.getEndTime());
			// Calendar.DATE rolls over month and year and keeps the time of day, e.g. an end time
			// of 28 February in a non-leap year gives 7 March.
			calendar.add(Calendar.DATE, 7);
			// This default is only prefilled on the form; the posted form, which has a begin time,
			// goes to service.confirm.
			apply.setSwapEnd(calendar.getTime());
			return STRINGS[0];
		} else {
			try {
				setMessage(service.confirm(apply));
			} catch (AppException ae) {
				setMessage(ae.getInfo());
			}
			return STRINGS[1];
		}
	}

	public String destory() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		// Here the second phase is keyed on a non-blank cause; isBlank counts null, empty and
		// whitespace-only text as blank.
		if (apply == null || StringUtils.isBlank(apply.getCause())) {
			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			return STRINGS[0];
		} else {
			try {
				setMessage(service.destory(apply));
			} catch (AppException ae) {
				setMessage(ae.getInfo());
			}
			return STRINGS[1];
		}
	}

	public String hrList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listHr(apply);
		return STRINGS[0];
	}

	public String mineList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listMine(apply);
		// Unlike calSwapHours, this passes neither an applicant id nor a date.
		plaintext = service.calSwapHours(null, null) + "";
		return STRINGS[0];
	}

	public String approveList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listApprove(apply);
		return STRINGS[0];
	}

	public List<AttOvertimeApply> getApplyList() {
		return applyList;
	}

	public void setApplyList(List<AttOvertimeApply> applyList) {
		this.applyList = applyList;
	}

	public AttOvertimeApply getApply() {
		return apply;
	}

	public void setApply(AttOvertimeApply apply) {
		this.apply = apply;
	}

	public AttApproveLog getApproveLog() {
		return approveLog;
	}

	public void setApproveLog(AttApproveLog approveLog) {
		this.approveLog = approveLog;
	}
}
