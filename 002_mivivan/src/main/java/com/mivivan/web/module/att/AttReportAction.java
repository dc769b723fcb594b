/*
 * Backs the attendance report pages. Each report action builds its ReportDataDTO through
 * AttReportService only once a begin month has been bound from the request; otherwise it just
 * renders the empty form. After the query, reloadType swaps the request-bound type for its stored
 * record so the view can show its fields. The leave-time page also gets the list of leave types
 * for its selector. All four actions return the same result name.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;

import java.util.Date;
import java.util.List;

public class AttReportAction extends BaseAction {

	private static final long serialVersionUID = 3570128181245356082L;
	private Date beginMonth;
	private Date endMonth;
	private AttLeaveType leaveType;
	private SysCodeItem type;
	private SysCodeItem dayType;
	
	private ReportDataDTO reportData;
	private List<AttLeaveType> leaveTypeList;

	/**
	 * Result name shared by every report action.
	 */
	private static final String RESULT = "success";

	// Decodes an XOR-encoded string constant.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 26;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 76;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String leavetime() {
		AttReportService service = (AttReportService) getService();
		// A missing begin month means the page was opened without criteria; endMonth and the
		// filter objects are passed on as bound, possibly null.
		if (beginMonth != null)
			reportData = service.leavetime(beginMonth, endMonth, leaveType,
					type);
		// Runs whether or not a query ran, so the type selector shows the stored item either way.
		reloadType();
		// Loaded on every call, with or without a query, because the form needs these options.
		leaveTypeList = service.listLeaveType();
		return RESULT;
	}

	public String overtime() {
		AttReportService service = (AttReportService) getService();
		if (beginMonth != null)
			reportData = service.overtime(beginMonth, endMonth, dayType, type);
		reloadType();
		return RESULT;
	}

	public String travel() {
		AttReportService service = (AttReportService) getService();
		if (beginMonth != null)
			reportData = service.travel(beginMonth, endMonth, type);
		reloadType();
		return RESULT;
	}

	public String oneMonth() {
		AttReportService service = (AttReportService) getService();
		// Uses beginMonth alone; endMonth is not passed to this report.
		if (beginMonth != null)
			reportData = service.oneMonth(beginMonth, type);
		reloadType();
		return RESULT;
	}
	
	/**
	 * Replaces the request-bound type with the entity of the same id loaded through the service; a
	 * null type or null id leaves the field untouched.
	 */
	private void reloadType() {
		if (type != null && type.getId() != null) {
			type = (SysCodeItem) ((AttReportService) getService()).getObject(SysCodeItem.class, type.getId());
		}
	}

	public Date getBeginMonth() {
		return beginMonth;
	}

	public void setBeginMonth(Date beginMonth) {
		this.beginMonth = beginMonth;
	}

	public Date getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(Date endMonth) {
		this.endMonth = endMonth;
	}

	public AttLeaveType getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(AttLeaveType leaveType) {
		this.leaveType = leaveType;
	}

	public SysCodeItem getType() {
		return type;
	}

	public void setType(SysCodeItem type) {
		this.type = type;
	}

	public SysCodeItem getDayType() {
		return dayType;
	}

	public void setDayType(SysCodeItem dayType) {
		this.dayType = dayType;
	}

	public ReportDataDTO getReportData() {
		return reportData;
	}

	public void setReportData(ReportDataDTO reportData) {
		this.reportData = reportData;
	}

	public List<AttLeaveType> getLeaveTypeList() {
		return leaveTypeList;
	}

	public void setLeaveTypeList(List<AttLeaveType> leaveTypeList) {
		this.leaveTypeList = leaveTypeList;
	}

}
