/*
 * Struts2 action for overtime applications that covers adding, editing, submitting, deleting,
 * approving, recording, confirming swap time and destroying them, plus HR, own and approver lists.
 * Several actions work in two phases: when the bound apply lacks a begin time (a cause for
 * destory, an approveLog for approve), the stored application is loaded for the form; otherwise
 * the change goes to AttOvertimeApplyService. Service failures arrive as ConfigException and
 * become the page message. Results are the names "success", "message" and "plaintext".
 */
package com.mivivan.web.module.att;

import com.mivivan.AttApproveUtil;
import com.mivivan.ConfigException;
import com.mivivan.CurrentUser;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttOvertimeApply;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class AttOvertimeApplyAction extends BaseAction {
	private static final long serialVersionUID = -1557311242402021825L;
	
	private List<AttOvertimeApply> applyList;
	/**
	 * It starts as an empty object, so actions called without apply parameters still have one, and
	 * the request can replace it through setApply.
	 */
	private AttOvertimeApply apply = new AttOvertimeApply();
	private AttApproveLog approveLog;
	
	/**
	 * Indexes 0, 1 and 3 are result names; 2 is the message that only recorded overtime can be
	 * confirmed for swap time.
	 */
	private static final String[] TEXTS = {
			"success", "message", "只有已记录的加班才能确认调休", "plaintext"
	};
	
	// 还原经异或处理的字符串
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 64;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 22;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public String calSwapHours() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		
		Integer emplId = null;
		// When apply or its applicant is missing, emplId and endTime stay null and are passed to
		// the service as null.
		if (this.apply != null && this.apply.getApplyEmplInfo() != null) {
			emplId = this.apply.getApplyEmplInfo().getId();
		}
		Date endTime = null;
		if (this.apply != null) {
			endTime = this.apply.getSwapEnd();
		}
		// The service result is turned into text by string concatenation and returned under the
		// "plaintext" result.
		plaintext = service.calSwapHours(emplId, endTime) + "";
		return TEXTS[3];
	}
	
	public String add() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		
		// 没有开始时间时，只填入当前申请人
		if (this.apply == null || this.apply.getBeginTime() == null) {
			// In the first phase the form is only prefilled with the current user as the
			// applicant.
			this.apply.setApplyEmplInfo(CurrentUser.getEmplInfo());
			return TEXTS[0];
		}
		
		try {
			setMessage(service.add(this.apply));
			// The application is cleared whenever add returns without a ConfigException, whatever
			// the returned message says.
			this.apply = null;
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
		}
		
		return TEXTS[0];
	}
	
	public String edit() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		
		// 没有开始时间时，加载申请并检查是否允许编辑
		if (this.apply == null || this.apply.getBeginTime() == null) {
			// The stored application is loaded by id, and if editCheck rejects it, only the
			// message is shown instead of the form.
			this.apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, this.apply.getId());
			try {
				service.editCheck(this.apply);
			} catch (ConfigException ex) {
				setMessage(ex.getErrorMessage());
				return TEXTS[1];
			}
			return TEXTS[0];
		}
		
		try {
			setMessage(service.edit(this.apply));
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
		}
		
		return TEXTS[0];
	}
	
	public String submit() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			// There is no form phase here: the bound apply goes straight to the service, and the
			// result is always "message".
			setMessage(service.submit(this.apply));
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
		}
		return TEXTS[1];
	}
	
	public String delete() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			setMessage(service.delete(this.apply));
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
		}
		return TEXTS[1];
	}
	
	public String approve() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		if (this.approveLog == null) {
			// With no approveLog this is the first phase: a non-null Message from checkApprover
			// means the check failed and the approval form is not shown.
			this.apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, this.apply.getId());
			
			Message msg = AttApproveUtil.checkApprover(this.apply.getAttApproveLog());
			if (msg != null) {
				setMessage(msg);
				return TEXTS[1];
			}
			
			return TEXTS[0];
		} else {
			try {
				// In the second phase the bound approveLog is passed to the service as it was
				// submitted.
				setMessage(service.approve(approveLog));
			} catch (ConfigException ex) {
				setMessage(ex.getErrorMessage());
			}
			return TEXTS[1];
		}
	}
	
	public String record() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			setMessage(service.record(this.apply));
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
		}
		return TEXTS[1];
	}
	
	public String confirm() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		
		if (this.apply == null || this.apply.getBeginTime() == null) {
			this.apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, this.apply.getId());
			
			// 只有加班已登记状态才允许选择调休
			if (!this.apply.getStatus().getId().equals(ConstantCode.AttOvertimeApplyStatus.RECORDED)) {
				setMessage(TEXTS[2], false);
				return TEXTS[1];
			}

			// 调休截止日期为加班日期+7天
			Calendar endTime = Calendar.getInstance();
			endTime.setTime(this.apply.getEndTime());
			// Calendar handles month rollover and keeps the time of day, so an overtime ending on
			// the 28th of a 30-day month gives a swap end on the 5th of the next month.
			endTime.add(Calendar.DATE, 7);
			this.apply.setSwapEnd(endTime.getTime());
			return TEXTS[0];
		}
		
		try {
			setMessage(service.confirm(this.apply));
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
		}
		
		return TEXTS[1];
	}
	
	/**
	 * 删除加班登记确认
	 */
	public String destory() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		
		// A blank cause means the form is being opened, so the application is loaded; once a cause
		// is entered, the service destroys it.
		if (this.apply == null || StringUtils.isBlank(this.apply.getCause())) {
			this.apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, this.apply.getId());
			return TEXTS[0];
		}

		try {
			setMessage(service.destory(this.apply));
		} catch (ConfigException ex) {
			setMessage(ex.getErrorMessage());
			return TEXTS[1];
		}
		
		return TEXTS[1];
	}

	public String hrList() {
		// The action is passed as the OrderByBean, and the bound apply goes along with it.
		applyList = ((AttOvertimeApplyService) getService()).listHr(this, this.apply);
		return TEXTS[0];
	}
	
	public String mineList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listMine(this, this.apply);
		// Besides the list, plaintext gets the swap hours from calSwapHours called with a null
		// employee and a null end time.
		plaintext = service.calSwapHours(null, null) + "";
		return TEXTS[0];
	}
	
	public String approveList() {
		// The action supplies the ordering here too, and the bound apply is passed along with it.
		applyList = ((AttOvertimeApplyService) getService()).listApprove(this, this.apply);
		return TEXTS[0];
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
