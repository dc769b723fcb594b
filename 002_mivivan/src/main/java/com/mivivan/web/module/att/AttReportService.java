/*
 * Read-only query facade for the attendance reports. Each method forwards its filter arguments,
 * plus this service as the database handle, to the matching ReportQueries helper and returns that
 * result unchanged. None of the methods is transactional.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.ReportQueries;

import commons.hibernate.DBService;

import java.util.Date;
import java.util.List;

public class AttReportService extends DBService {
	
	public List<AttLeaveType> listLeaveType() {
		return ReportQueries.listLeaveType(this);
	}

	public ReportDataDTO leavetime(Date beginMonth, Date endMonth,
			AttLeaveType leaveType, SysCodeItem type) {
		return ReportQueries.leavetime(beginMonth, endMonth, leaveType, type, this);
	}

	public ReportDataDTO overtime(Date beginMonth, Date endMonth,
			SysCodeItem dayType, SysCodeItem type) {
		return ReportQueries.overtime(beginMonth, endMonth, dayType, type, this);
	}

	public ReportDataDTO travel(Date beginMonth, Date endMonth,
			SysCodeItem type) {
		return ReportQueries.travel(beginMonth, endMonth, type, this);
	}

	/**
	 * Takes only a begin month, unlike the range reports above.
	 */
	public ReportDataDTO oneMonth(Date beginMonth, SysCodeItem type) {
		return ReportQueries.oneMonth(beginMonth, type, this);
	}
	
}
