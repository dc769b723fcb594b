/*
 * Drives attendance statistics pages through AttTotalService: daily and monthly totals for the
 * current employee or any employee, plus month initialisation, freezing, unfreezing and editing.
 * Daily queries pass the shared errorList to service.listDay, which fills it; a non-empty set
 * becomes a failure message carrying the list. Monthly actions key on monthTotal.attMonth, a month
 * string. manageMonth fills attMonth with the current month when blank, then widens beginDate and
 * endDate to that month's period. Read actions return TEXTS[1], while the init and freeze actions
 * return TEXTS[3].
 */
package com.mivivan.web.module.att;

import com.mivivan.ControlFlags;
import com.mivivan.MessageException;
import com.mivivan.PeriodUtil;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.dto.AttTotalDayDTO;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttMonthTotal;
import com.mivivan.web.pojo.AttMonthTotalFlag;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import commons.struts2.BaseAction;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 类名: AttTotalAction <br/> 
 * 功能: 考勤统计action
 */
public class AttTotalAction extends BaseAction{
	private static final long serialVersionUID = -4623747781465072956L;

	/**
	 * 字符串还原用的异或密钥
	 */
	private static final int[] TEXT_KEY = {7, 59, 45, 101, 81};

	private static final String[] TEXTS = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	/**
	 * 每日出勤统计列表
	 */
	private List<AttTotalDayDTO> totalDayList;
	
	/**
	 * 人员实例
	 */
	private EmplInfo emplInfo = new EmplInfo();
	
	/**
	 * 数据类型
	 */
	private Integer dataKind;
	
	/**
	 * 日期种类
	 */
	private Integer dataType;
	
	/**
	 * 考勤月统计数据列表
	 * @see com.mivivan.web.pojo.AttMonthTotal
	 */
	private List<AttMonthTotal> monthTotalList;
	private AttMonthTotal monthTotal = new AttMonthTotal();
	/**
	 * 请假类型列表
	 * @see com.mivivan.web.pojo.AttLeaveType
	 */
	private List<AttLeaveType> leaveTypeList;
	private Map<String, String> leaveData;

	private String endMonth;
	
	private AttMonthTotalFlag totalFlag;
	
	/**
	 * These are the defaults when the request binds no dates; with both equal, listDay runs over a
	 * one-day range.
	 */
	private Date beginDate = DateUtil.toDate(new Date());
	
	private Date endDate = DateUtil.toDate(new Date());
	
	/**
	 * Collects messages from listDay and initMonth; as a HashSet it drops duplicate entries.
	 */
	private Set<String> errorList = new HashSet<String>();
	
	private List<AttWorktimeConf> worktimeConfList;
	
	/**
	 * 考勤自助查询
	 */
	public String listDayMine(){
		AttTotalService service = (AttTotalService)this.getService();
		// Overwrites any bound employee id with the one from ControlFlags.currentEmplInfo(), so
		// the query returns only that employee's days.
		emplInfo.setId(ControlFlags.currentEmplInfo().getId());
		totalDayList = service.listDay(emplInfo, beginDate, endDate, dataKind, dataType, errorList, false);
		if(errorList.size() > 0){
			Message msg = new Message(TEXTS[4], false);
			msg.setErrorList(errorList);
			this.setMessage(msg);
		}
		return TEXTS[1];
	}
	
	/**
	 * 月统计自助查询
	 */
	public String listMonthMine(){
		AttTotalService service = (AttTotalService)this.getService();
		// As in listDayMine, the employee comes from ControlFlags.currentEmplInfo() rather than
		// from the request.
		monthTotal.setEmplInfo(ControlFlags.currentEmplInfo());
		monthTotalList = service.listMonth(monthTotal, endMonth);
		return TEXTS[1];
	}
	
	/**
	 * 考勤统计列表
	 */
	public String listDay(){
		AttTotalService service = (AttTotalService)this.getService();
		totalDayList = service.listDay(emplInfo, beginDate, endDate, dataKind, dataType, errorList, false);
		if(errorList.size() > 0){
			Message msg = new Message(TEXTS[5], false);
			msg.setErrorList(errorList);
			this.setMessage(msg);
		}
		// Loaded whether or not listDay reported errors.
		worktimeConfList = service.listAttWorktimeConf();
		return TEXTS[1];
	}
	
	/**
	 * 考勤月统计列表
	 */
	public String listMonth(){
		AttTotalService service = (AttTotalService)this.getService();
		monthTotalList = service.listMonth(monthTotal, endMonth);
		return TEXTS[1];
	}
	
	/**
	 * 考勤统计维护
	 */
	public String manageDay(){
		AttTotalService service = (AttTotalService)this.getService();
		try {
			// beginDate is passed as both ends of the range, so maintenance always works on a
			// single day and endDate is ignored.
			totalDayList = service.listDay(emplInfo, beginDate, beginDate, dataKind, dataType, errorList, false);
			if(errorList.size() > 0){
				Message msg = new Message(TEXTS[5], false);
				msg.setErrorList(errorList);
				this.setMessage(msg);
			}
		} catch (MessageException e) {
			throw e;
		}
		worktimeConfList = service.listAttWorktimeConf();
		return TEXTS[1];
	}
	
	/**
	 * 考勤月统计维护
	 */
	public String manageMonth(){
		AttTotalService service = (AttTotalService)this.getService();
		try {
			if(StringUtils.isBlank(monthTotal.getAttMonth())){
				// A blank month defaults to the current date formatted with the pattern in
				// TEXTS[6].
				monthTotal.setAttMonth(DateUtil.current(TEXTS[6]));
			}
			// The flag record is keyed by the month string itself. When none exists, a failure
			// message naming the month is set, but the month list is still loaded.
			totalFlag = (AttMonthTotalFlag)service.getObject(AttMonthTotalFlag.class, monthTotal.getAttMonth());
			if(totalFlag == null){
				setMessage(new Message(monthTotal.getAttMonth() + TEXTS[7], false));
			}
			monthTotalList = service.listMonth(monthTotal, monthTotal.getAttMonth());
		} catch (MessageException e) {
			throw e;
		}
		// beginDate and endDate are replaced by the begin and end of PeriodUtil.monthPeriod for
		// attMonth, overriding any dates the request bound.
		TimePeriod period = PeriodUtil.monthPeriod(monthTotal.getAttMonth());
		beginDate = period.getBegin();
		endDate = period.getEnd();
		return TEXTS[1];
	}
	
	/**
	 * 考勤月统计初始化
	 */
	public String initMonth(){
		AttTotalService service = (AttTotalService)this.getService();
		try {
			service.initMonth(monthTotal, errorList);
			this.setMessage(new Message(monthTotal.getAttMonth() + TEXTS[2],true));
		} catch (MessageException e) {
			// A MessageException is not rethrown here: its wrapped message replaces the success
			// message, so the page reports the failure.
			setMessage(e.getWrappedMessage());
		}
		// Both paths set a message before this line, so getMessage() is non-null; errorList is
		// attached whether initialisation succeeded or failed.
		this.getMessage().setErrorList(errorList);
		return TEXTS[3];
	}
	
	/**
	 * 考勤月统计封存
	 */
	public String freezeMonth(){
		AttTotalService service = (AttTotalService)this.getService();
		// Freezing and unfreezing share service.freezeMonth and differ only in the YesNo flag and
		// the text appended to the month in the message.
		service.freezeMonth(monthTotal, ConstantCode.YesNo.YES);
		this.setMessage(new Message(monthTotal.getAttMonth() + TEXTS[9],true));
		return TEXTS[3];
	}
	
	/**
	 * 考勤月统计解封
	 */
	public String unfreezeMonth(){
		AttTotalService service = (AttTotalService)this.getService();
		service.freezeMonth(monthTotal, ConstantCode.YesNo.NO);
		this.setMessage(new Message(monthTotal.getAttMonth() + TEXTS[8],true));
		return TEXTS[3];
	}
	
	/**
	 * 月统计数据编辑
	 */
	public String editMonth(){
		// A blank attMonth means the edit form is being opened, so the record is loaded by id;
		// otherwise the bound monthTotal and the leaveData map are saved.
		boolean reload = StringUtils.isBlank(monthTotal.getAttMonth());
		AttTotalService service = (AttTotalService)this.getService();
		try {
			// Called before either branch so leaveTypeList is filled on both the load and save
			// paths.
			leaveTypeList = service.listLeaveType();
			if(!reload){
				service.editMonth(monthTotal, leaveData);
				this.setMessage(new Message(TEXTS[0],true));
			}else{
				monthTotal = (AttMonthTotal)service.getObject(AttMonthTotal.class, monthTotal.getId());
			}
		} catch (MessageException e) {
			throw e;
		}
		return TEXTS[1];
	}
	
	public List<AttTotalDayDTO> getTotalDayList() {
		return totalDayList;
	}

	public void setTotalDayList(List<AttTotalDayDTO> totalDayList) {
		this.totalDayList = totalDayList;
	}

	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	public Integer getDataKind() {
		return dataKind;
	}

	public void setDataKind(Integer dataKind) {
		this.dataKind = dataKind;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public List<AttMonthTotal> getMonthTotalList() {
		return monthTotalList;
	}

	public AttMonthTotal getMonthTotal() {
		return monthTotal;
	}

	public void setMonthTotal(AttMonthTotal monthTotal) {
		this.monthTotal = monthTotal;
	}

	public List<AttLeaveType> getLeaveTypeList() {
		return leaveTypeList;
	}

	public void setLeaveData(Map<String, String> leaveData) {
		this.leaveData = leaveData;
	}

	public Map<String, String> getLeaveData() {
		return leaveData;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public AttMonthTotalFlag getTotalFlag() {
		return totalFlag;
	}

	public void setTotalFlag(AttMonthTotalFlag totalFlag) {
		this.totalFlag = totalFlag;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Set<String> getErrorList() {
		return errorList;
	}

	public void setErrorList(Set<String> errorList) {
		this.errorList = errorList;
	}

	public List<AttWorktimeConf> getWorktimeConfList() {
		return worktimeConfList;
	}

	/**
	 * 还原加密的字符串常量：逐字符与密钥循环异或
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		do {
			// Same cyclic XOR with this class's key, so index 6 uses TEXT_KEY[1], which is 59; the
			// result is interned.
			chars[index] = (char) (chars[index] ^ TEXT_KEY[index % 5]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

}
