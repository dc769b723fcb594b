/*
 * Serves four attendance report pages: leave time, overtime summary, business travel and one
 * month's attendance. Each action casts the shared service to AttReportService and builds
 * reportData only when beginMonth was bound from the request. It then calls reloadType so the type
 * filter holds the stored SysCodeItem, and returns the one shared result name. Without beginMonth
 * the page is rendered with no report data, leaving only the filter inputs.
 */
package com.mivivan.web.module.att;

import com.mivivan.MessageException;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;

import java.util.Date;
import java.util.List;

/** 
 * 类名: AttReportAction <br/> 
 * 功能: 考勤报表 <br/> 
 */
public class AttReportAction extends BaseAction {

	private static final long serialVersionUID = 3570128181245356082L;

	/**
	 * 字符串还原用的异或密钥
	 */
	private static final int[] TEXT_KEY = {95, 20, 34, 47, 79};

	private static final String RESULT = decode("");

	private Date beginMonth;
	
	private Date endMonth;

	private AttLeaveType leaveType;

	private SysCodeItem type;

	private SysCodeItem dayType;

	private ReportDataDTO reportData;
	
	/**
	 * 请假类型列表
	 */
	private List<AttLeaveType> leaveTypeList;
	
	/**
	 * 请假(休假/假期)统计表
	 */
	public String leavetime() {
		AttReportService service = (AttReportService) this.getService();
		try {
			if (this.beginMonth != null) {
				reportData = service.leavetime(beginMonth, endMonth,
						leaveType, type);
			}
		} catch (MessageException me) {
			throw me;
		}
		reloadType();
		// Loaded on every call, even when no report was run, so the leave type choices are always
		// present for the form.
		leaveTypeList = service.listLeaveType();
		return RESULT;
	}

	/**
	 * 加班汇总表
	 */
	public String overtime() {
		AttReportService service = (AttReportService) this.getService();
		try {
			if (this.beginMonth != null) {
				// Overtime filters by dayType instead of leaveType, so a bound leaveType has no
				// effect here.
				reportData = service.overtime(beginMonth, endMonth, dayType, type);
			}
		} catch (MessageException me) {
			throw me;
		}
		reloadType();
		return RESULT;
	}

	/**
	 * 当月出差
	 */
	public String travel() {
		AttReportService service = (AttReportService) this.getService();
		try {
			if (this.beginMonth != null) {
				reportData = service.travel(beginMonth, endMonth, type);
			}
		} catch (MessageException me) {
			throw me;
		}
		reloadType();
		return RESULT;
	}

	/**
	 * 本月出勤情况
	 */
	public String oneMonth() {
		AttReportService service = (AttReportService) this.getService();
		try {
			if (this.beginMonth != null) {
				// Only beginMonth and type are used; endMonth is not passed for the single-month
				// view.
				reportData = service.oneMonth(beginMonth, type);
			}
		} catch(MessageException me){
			throw me;
		}
		reloadType();
		return RESULT;
	}

	/**
	 * When a type with an id was bound, swaps it for the record fetched by that id through
	 * getObject, so later reads see the stored fields rather than only the bound ones; a null type
	 * or null id leaves the field unchanged.
	 */
	private void reloadType(){
		if(this.type != null){
			if(this.type.getId() != null){
				this.type = (SysCodeItem)((AttReportService)this.getService())
				.getObject(SysCodeItem.class, this.type.getId());
			}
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

	/**
	 * 还原加密的字符串常量：逐字符与密钥循环异或
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		do {
			// Each char is XORed with TEXT_KEY[index % 5], cycling through the five key values, so
			// index 7 uses TEXT_KEY[2], which is 34. Applying the same XOR twice restores the
			// input, and intern makes equal results share one String instance.
			chars[index] = (char) (chars[index] ^ TEXT_KEY[index % 5]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

}
