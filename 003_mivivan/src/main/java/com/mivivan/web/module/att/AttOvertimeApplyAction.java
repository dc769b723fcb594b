/*
 * Struts2 action for overtime applications, covering add, edit, submit, delete, approve, record,
 * confirm, cancel, several lists and a swap-hours calculation. apply is filled from the request;
 * approveLog is filled only during approval. Most actions work in two phases. When the deciding
 * field is absent (beginTime for add, edit and confirm; cause for destory; approveLog for
 * approve), the method prepares the form and returns viewNames[0]. Otherwise it calls the matching
 * service method, stores either the returned Message or a MessageException's wrapped message, and
 * returns viewNames[1]; add and edit return viewNames[0] even after saving. The list methods fill
 * applyList and return viewNames[0].
 */
package com.mivivan.web.module.att;

import com.mivivan.ControlFlags;
import com.mivivan.MessageException;
import com.mivivan.ApproveMessages;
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
 * 残業申請Action
 */
public class AttOvertimeApplyAction extends BaseAction {

	/** シリアルバージョンID */
	private static final long serialVersionUID = -1557311242402021825L;

	/** 結果名などの文字列 */
	private static final String[] viewNames;

	static {
		// 文字列はXORでマスクされており、クラスロード時に復号する
		String[] encoded = { "", "", "", "" };
		// viewNames is filled at class load with one entry per string in encoded.
		viewNames = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				// The mask is picked by position modulo 5 and repeats every five characters; for
				// example, index 9 uses the default case.
				switch (i % 5) {
				case 0:
					mask = 63;
					break;
				case 1:
					mask = 79;
					break;
				case 2:
					mask = 113;
					break;
				case 3:
					mask = 68;
					break;
				default:
					mask = 80;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			viewNames[n] = new String(chars).intern();
		}
	}

	/** 残業申請List */
	private List<AttOvertimeApply> applyList;

	/** 残業申請 */
	private AttOvertimeApply apply = new AttOvertimeApply();

	/** 承認ログ */
	private AttApproveLog approveLog;

	/**
	 * 振替時間を計算します
	 *
	 * @return 結果名
	 */
	public String calSwapHours() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		// emplId falls back to null when apply or its applicant is missing, and swapEnd falls back
		// to null when apply is null. The service receives those nulls as they are.
		Integer emplId = apply == null || apply.getApplyEmplInfo() == null ? null : apply.getApplyEmplInfo().getId();
		Date swapEnd = apply == null ? null : apply.getSwapEnd();

		// The service result is turned into a string by concatenation and stored in the inherited
		// plaintext field instead of being rendered through a view property.
		plaintext = service.calSwapHours(emplId, swapEnd) + "";
		return viewNames[2];
	}

	/**
	 * 残業申請Add
	 *
	 * @return 結果名
	 */
	public String add() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		// A missing beginTime marks the first display of the form; the applicant is then prefilled
		// with ControlFlags.currentEmplInfo().
		boolean chick = apply == null || apply.getBeginTime() == null;
		if (chick) {
			apply.setApplyEmplInfo(ControlFlags.currentEmplInfo());
		} else {
			try {
				Message msg = service.add(apply);
				setMessage(msg);
				// apply is cleared whenever service.add returns, whatever the Message says. Only a
				// MessageException leaves the entered values in place for the form.
				apply = null;
			} catch (MessageException e) {
				setMessage(e.getWrappedMessage());
			}
		}
		return viewNames[0];
	}

	/**
	 * 残業申請Edit
	 *
	 * @return 結果名
	 */
	public String edit() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		boolean chick = apply == null || apply.getBeginTime() == null;
		if (chick) {
			// The stored record is reloaded by id and checked with the static editCheck. If the
			// check throws, its message is shown and the method returns viewNames[1] instead of
			// opening the form.
			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			try {
				AttOvertimeApplyService.editCheck(apply);
			} catch (MessageException e) {
				setMessage(e.getWrappedMessage());
				return viewNames[1];
			}
		} else {
			try {
				// Errors raised as MessageException keep the user on the form (viewNames[0]) with
				// the message, just as a successful save does.
				Message msg = service.edit(apply);
				setMessage(msg);
			} catch (MessageException e) {
				setMessage(e.getWrappedMessage());
			}
		}
		return viewNames[0];
	}

	/**
	 * 残業申請Submit
	 *
	 * @return 結果名
	 */
	public String submit() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			Message msg = service.submit(apply);
			setMessage(msg);
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return viewNames[1];
	}

	/**
	 * 残業申請Delete
	 *
	 * @return 結果名
	 */
	public String delete() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			Message msg = service.delete(apply);
			setMessage(msg);
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return viewNames[1];
	}

	/**
	 * 残業申請Approve
	 *
	 * @return 結果名
	 */
	public String approve() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		Message message;
		// A null approveLog means the first display. The application is reloaded, and a non-null
		// result from checkApproveLog blocks approval and returns viewNames[1] with that message.
		if (approveLog == null) {// 初期承認ビュー

			this.apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, this.apply.getId());
			message = ApproveMessages.checkApproveLog(this.apply.getAttApproveLog());
			if (message != null) {
				setMessage(message);
				return viewNames[1];
			}
			return viewNames[0];
		}
		try {
			// The approval decision itself is carried by approveLog, not by apply.
			message = service.approve(approveLog);
			setMessage(message);
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return viewNames[1];
	}

	/**
	 * 残業申請Record
	 *
	 * @return 結果名
	 */
	public String record() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		try {
			Message msg = service.record(apply);
			setMessage(msg);
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return viewNames[1];
	}

	/**
	 * 残業申請Confirm
	 *
	 * @return 結果名
	 */
	public String confirm() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		boolean chick = apply == null || apply.getBeginTime() == null;
		if (chick) {

			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			// Only an application whose status id equals RECORDED can be confirmed. Any other
			// status sets the text in viewNames[3] as an unsuccessful message.
			if (!apply.getStatus().getId().equals(ConstantCode.AttOvertimeApplyStatus.RECORDED)) {
				setMessage(viewNames[3], false);
				return viewNames[1];
			}
			Calendar ca = Calendar.getInstance();
			ca.setTime(apply.getEndTime());
			// The default swapEnd is seven days after endTime, and Calendar carries the date over
			// month ends; for example, day 28 of a 30-day month becomes day 5 of the next month,
			// at the same time of day.
			ca.add(Calendar.DATE, 7);
			apply.setSwapEnd(ca.getTime());
			return viewNames[0];
		}
		try {
			Message msg = service.confirm(apply);
			setMessage(msg);
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return viewNames[1];
	}

	/**
	 * 残業申請の取消
	 *
	 * @return 結果名
	 */
	public String destory() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		// A blank cause means the cancel form should be shown with the stored record; a non-blank
		// cause performs the cancellation.
		boolean chick = apply == null || StringUtils.isBlank(apply.getCause());
		if (chick) {
			apply = (AttOvertimeApply) service.getObject(AttOvertimeApply.class, apply.getId());
			return viewNames[0];
		}
		try {
			Message msg = service.destory(apply);
			setMessage(msg);
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return viewNames[1];
	}

	/**
	 * 人事用List
	 *
	 * @return 結果名
	 */
	public String hrList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listHr(apply);
		return viewNames[0];
	}

	/**
	 * 自分のList
	 *
	 * @return 結果名
	 */
	public String mineList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listMine(apply);
		// mineList also computes swap hours with both arguments null and puts the result into
		// plaintext alongside the list.
		plaintext = service.calSwapHours(null, null) + "";
		return viewNames[0];
	}

	/**
	 * 自分の承認を待つList
	 *
	 * @return 結果名
	 */
	public String approveList() {
		AttOvertimeApplyService service = (AttOvertimeApplyService) getService();
		applyList = service.listApprove(apply);
		return viewNames[0];
	}

	/**
	 * 残業申請Listの取得
	 *
	 * @return 残業申請List
	 */
	public List<AttOvertimeApply> getApplyList() {
		return applyList;
	}

	/**
	 * 残業申請Listの設定
	 *
	 * @param applyList
	 *            残業申請List
	 */
	public void setApplyList(List<AttOvertimeApply> applyList) {
		this.applyList = applyList;
	}

	/**
	 * 残業申請の取得
	 *
	 * @return 残業申請
	 */
	public AttOvertimeApply getApply() {
		return apply;
	}

	/**
	 * 残業申請の設定
	 *
	 * @param apply
	 *            残業申請
	 */
	public void setApply(AttOvertimeApply apply) {
		this.apply = apply;
	}

	/**
	 * 承認ログの取得
	 *
	 * @return 承認ログ
	 */
	public AttApproveLog getApproveLog() {
		return approveLog;
	}

	/**
	 * 承認ログの設定
	 *
	 * @param approveLog
	 *            承認ログ
	 */
	public void setApproveLog(AttApproveLog approveLog) {
		this.approveLog = approveLog;
	}

}
