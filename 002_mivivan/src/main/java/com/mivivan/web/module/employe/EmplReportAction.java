/*
 * Struts2 action for employee reports. Each report method works only when type carries an id. It
 * then asks EmplReportService for the figures, stores them in reportData or leaveList, and reloads
 * type by id, so the view gets the full SysCodeItem instead of the request-bound one that holds
 * only an id. Every method returns the "success" result, with or without data.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.dto.TotalLeaveDTO;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;
import commons.util.DateUtil;

import java.util.Date;
import java.util.List;

public class EmplReportAction extends BaseAction {
	private static final long serialVersionUID = 4614751442268972626L;

	/**
	 * Bound from the request. Its id picks the report's code item and is what every report method
	 * checks first.
	 */
	private SysCodeItem type;
	private Date begin;
	private Date end;
	
	/**
	 * Filled only by totalLeave. The other methods fill reportData.
	 */
	private List<TotalLeaveDTO> leaveList;
	
	/**
	 * Passed on only by totalTrans.
	 */
	private SysCodeItem yearMonth;
	private ReportDataDTO reportData;

	/**
	 * Index 0 is the result name. Indexes 1 to 3 are the date pattern, the year pattern and the
	 * suffix that together build January 1 of the current year.
	 */
	private static final String[] STRINGS = new String[] { "success", "yyyy-MM-dd", "yyyy", "-01-01" };

	// The texts are kept XOR-ed with a key that repeats every five characters
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= keyAt(pos);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	private static int keyAt(int pos) {
		switch (pos % 5) {
		case 0:
			return 84;
		case 1:
			return 66;
		case 2:
			return 74;
		case 3:
			return 87;
		default:
			return 89;
		}
	}

	/**
	 * yearMonth, begin and end go to the service as bound, and any of them may be null.
	 */
	public String totalTrans() {
		if (type != null && type.getId() != null) {
			EmplReportService emplReportService = (EmplReportService) getService();
			reportData = emplReportService.totalTrans(type, yearMonth, begin, end);
			type = (SysCodeItem) emplReportService.getObject(SysCodeItem.class,
					type.getId());
		}
		return STRINGS[0];
	}

	public String total() {
		if (type != null && type.getId() != null) {
			EmplReportService emplReportService = (EmplReportService) getService();
			reportData = emplReportService.total(type);
			type = (SysCodeItem) emplReportService.getObject(SysCodeItem.class,
					type.getId());
		}
		return STRINGS[0];
	}
	
	public String totalDept() {
		if (type != null && type.getId() != null) {
			EmplReportService emplReportService = (EmplReportService) getService();
			reportData = emplReportService.totalDept(type);
			type = (SysCodeItem) emplReportService.getObject(SysCodeItem.class,
					type.getId());
		}
		return STRINGS[0];
	}

	/**
	 * The date defaults are applied before the type check, so the page shows them even when no
	 * report is produced.
	 */
	public String totalLeave() {
		if (!EmplOrgService.skipChecks) {
			if (begin == null) {
				// The current year Y, formatted as "yyyy", is joined with "-01-01" and parsed as
				// "yyyy-MM-dd", giving January 1 of year Y.
				begin = DateUtil.parse(DateUtil
						.current(STRINGS[2]) + STRINGS[3], STRINGS[1]);
			}
			if (end == null) {
				end = DateUtil.toDate(new Date());
			}
		} else if (begin == null) {
			end = DateUtil.toDate(new Date());
		}
		
		if (type == null || type.getId() == null) {
			return STRINGS[0];
		}
		
		EmplReportService emplReportService = (EmplReportService) getService();
		leaveList = emplReportService
				.totalLeave(type, begin, end);
		type = (SysCodeItem) emplReportService.getObject(SysCodeItem.class,
				type.getId());
		return STRINGS[0];
	}

	public SysCodeItem getType() {
		return type;
	}

	public void setType(SysCodeItem type) {
		this.type = type;
	}

	public Date getBegin() {
		return begin;
	}

	public void setBegin(Date begin) {
		this.begin = begin;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public List<TotalLeaveDTO> getLeaveList() {
		return leaveList;
	}

	public void setLeaveList(List<TotalLeaveDTO> leaveList) {
		this.leaveList = leaveList;
	}

	public SysCodeItem getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(SysCodeItem yearMonth) {
		this.yearMonth = yearMonth;
	}

	public ReportDataDTO getReportData() {
		return reportData;
	}

	public void setReportData(ReportDataDTO reportData) {
		this.reportData = reportData;
	}

	
}
