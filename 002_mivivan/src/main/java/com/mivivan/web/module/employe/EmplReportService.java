/*
 * Service for employee reports. Each method passes its arguments and this DBService instance to
 * the matching EmplReportHelper method and returns that result unchanged. None of the methods is
 * marked transactional.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplReportHelper;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.dto.TotalLeaveDTO;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmplReportService extends DBService {
	protected static Logger logger = LoggerFactory.getLogger(EmplReportService.class);

	/**
	 * yearMonthSCI, begin and end reach the helper exactly as EmplReportAction bound them,
	 * including nulls.
	 */
	public ReportDataDTO totalTrans(SysCodeItem type, SysCodeItem yearMonthSCI, Date begin, Date end) {
		return EmplReportHelper.totalTrans(type, yearMonthSCI, begin, end, this);
	}

	public ReportDataDTO total(SysCodeItem type) {
		return EmplReportHelper.total(type, this);
	}
	
	public ReportDataDTO totalDept(SysCodeItem type) {
		return EmplReportHelper.totalDept(type, this);
	}

	public List<TotalLeaveDTO> totalLeave(SysCodeItem type, Date begin,
			Date end) {
		return EmplReportHelper.totalLeave(type, begin, end, this);
	}

}
