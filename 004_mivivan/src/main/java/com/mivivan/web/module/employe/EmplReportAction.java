/*
 * Web action for employee reports. When a type with an id is set, each report method asks
 * EmplReportService for the data, reloads type by id and returns the result name STRINGS[0].
 * totalLeave fills in missing dates before querying, and which branch it takes depends on
 * TotalLeave.flowFlag.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;
import commons.util.DateUtil;

import java.util.Date;
import java.util.List;

public class EmplReportAction extends BaseAction {

	private static final long serialVersionUID = 4614751442268972626L;
	
	private SysCodeItem type;
	
	private Date begin;
	private Date end;
	
	private List<TotalLeave> leaveList;
	
	private SysCodeItem yearMonth;
	
	private ReportDataDTO reportData;

	private static final String[] STRINGS;

	static {
		// 按位置循环异或解码字符串
		String[] encoded = {"", "", "", ""};
		// Uses the same position-based XOR table as the other classes, with its own five masks.
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 106;
						break;
					case 1:
						mask = 29;
						break;
					case 2:
						mask = 112;
						break;
					case 3:
						mask = 89;
						break;
					default:
						mask = 50;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			STRINGS[index] = new String(chars).intern();
		}
	}

	public String totalDept(){
		if(type!= null && type.getId()!= null){
			EmplReportService s = (EmplReportService)getService();
			reportData = s.totalDept(type);
			// type is replaced by the stored SysCodeItem so the view gets the full record and not
			// just the submitted id.
			type = s.getObject(SysCodeItem.class, type.getId());
		}
		return STRINGS[0];
	}

	public String total(){
		if(type!= null && type.getId()!= null){
			EmplReportService s = (EmplReportService)getService();
			reportData = s.total(type);
			type = s.getObject(SysCodeItem.class, type.getId());
		}
		return STRINGS[0];
	}

	public String totalLeave(){
		// With a nonzero flowFlag the branch below runs instead. begin stays unset, end becomes
		// today only when begin is null, and the service is taken from type.getId() through an
		// Object cast.
		int flag = TotalLeave.flowFlag;
		if(flag != 0){
			if(begin == null){
				end = DateUtil.toDate(new Date());
			}
			EmplReportService s = (EmplReportService)(Object)type.getId();
			leaveList = s.totalLeave(type, begin, end);
			type = s.getObject(SysCodeItem.class, type.getId());
			return STRINGS[0];
		}
		if(begin == null){
			// Builds the default start date by formatting the current date with STRINGS[2],
			// appending STRINGS[1] and parsing the result with pattern STRINGS[3].
			begin = DateUtil.parse(DateUtil.current(STRINGS[2])+STRINGS[1], STRINGS[3]);
		}
		if(end == null){
			// When end is missing it defaults to today through DateUtil.toDate.
			end = DateUtil.toDate(new Date());
		}
		if(type != null && type.getId() != null){
			EmplReportService s = (EmplReportService)getService();
			leaveList = s.totalLeave(type, begin, end);
			type = s.getObject(SysCodeItem.class, type.getId());
		}
		return STRINGS[0];
	}

	public String totalTrans(){
		if(type!=null && type.getId() != null){
			EmplReportService s = (EmplReportService)getService();
			// Unlike totalLeave, no dates are defaulted here. yearMonth, begin and end reach the
			// service as submitted, and any of them may be null.
			reportData = s.totalTrans(type,yearMonth,begin,end);
			type = s.getObject(SysCodeItem.class, type.getId());
		}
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
	
	public List<TotalLeave> getLeaveList() {
		return leaveList;
	}
	public void setLeaveList(List<TotalLeave> leaveList) {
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
