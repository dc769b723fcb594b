/*
 * Struts2 action that shows salary month sheets and an insurance number through SalaryMineService.
 * list fills sheetList for the beginMonth to endMonth range, no loads insurNo, and monthDetail
 * loads one sheet by id and keeps it only when it belongs to the current user.
 */
package com.mivivan.web.module.salary;

import com.mivivan.CurrentUser;
import com.mivivan.web.pojo.SalaryInsurNo;
import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

public class SalaryMineAction extends BaseAction {

	private static final long serialVersionUID = 890831254898838385L;
	private List<SalaryMonthSheet> sheetList;
	private SalaryMonthSheet monthSheet;
	private String beginMonth;
	private String endMonth;
	private SalaryInsurNo insurNo;
	private static final String[] STRINGS;

	static {
		// Entry 0 is the refusal text for another employee's sheet, entry 1 the normal result
		// name, and entry 2 the result used to show a message.
		STRINGS = new String[] { "不能查看其他员工的薪资表", "success", "message" };
	}

	public String list() {
		sheetList = ((SalaryMineService) getService()).list(beginMonth, endMonth);
		return STRINGS[1];
	}

	public String no() {
		insurNo = ((SalaryMineService) getService()).getSalaryInsurNo();
		return STRINGS[1];
	}

	public String monthDetail() {
		SalaryMineService service = (SalaryMineService) getService();
		// monthSheet must carry an id from the request. The full sheet is loaded by that id before
		// any ownership check.
		SalaryMonthSheet sheet = (SalaryMonthSheet) service
				.getObject(SalaryMonthSheet.class, monthSheet.getId());
		// The sheet's employee id is compared with CurrentUser's employee id using equals. On a
		// mismatch monthSheet is cleared, so the loaded sheet is not handed to the view, and a
		// failed Message is set instead.
		if (sheet.getEmplInfo().getId().equals(CurrentUser.getEmplInfo().getId())) {
			monthSheet = sheet;
			return STRINGS[1];
		} else {
			monthSheet = null;
			setMessage(new Message(STRINGS[0], false));
			return STRINGS[2];
		}
	}

	public List<SalaryMonthSheet> getSheetList() {
		return sheetList;
	}

	public void setSheetList(List<SalaryMonthSheet> list) {
		this.sheetList = list;
	}

	public String getBeginMonth() {
		return beginMonth;
	}

	public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public SalaryInsurNo getInsurNo() {
		return insurNo;
	}

	public void setInsurNo(SalaryInsurNo insurNo) {
		this.insurNo = insurNo;
	}

	public SalaryMonthSheet getMonthSheet() {
		return monthSheet;
	}

	public void setMonthSheet(SalaryMonthSheet monthSheet) {
		this.monthSheet = monthSheet;
	}
}
