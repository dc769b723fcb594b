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

	// Decodes the XOR-encoded string table.
	static {
		String[] encoded = { "", "", "" };
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 36;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 109;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			STRINGS[n] = new String(chars).intern();
		}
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
		SalaryMineService s = (SalaryMineService) getService();
		SalaryMonthSheet m = (SalaryMonthSheet) s
				.getObject(SalaryMonthSheet.class, monthSheet.getId());
		if (m.getEmplInfo().getId().equals(CurrentUser.get().getId())) {
			monthSheet = m;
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
