/*
 * Serves attendance day counts and month totals to web pages, and runs the month-level operations:
 * initialise, freeze, unfreeze and edit. Each action casts getService() to AttTotalService and
 * passes it query fields bound from the request (emplInfo, beginDate/endDate, dataKind, dataType,
 * monthTotal, endMonth). It stores the returned lists in fields for the view and returns a result
 * string picked from TEXTS. The "Mine" variants replace the employee criterion with the logged-in
 * employee from UserUtil. errorList goes into listDay and initMonth calls and is checked
 * afterwards, and when it holds entries it is attached to the page Message.
 */
package com.mivivan.web.module.att;

import com.mivivan.AppException;
import com.mivivan.PeriodUtil;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.dto.AttTotalDayDTO;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttMonthTotal;
import com.mivivan.web.pojo.AttMonthTotalFlag;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.UserUtil;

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
 * 考勤日计数、月计数动作类
 * 
 */
public class AttTotalAction extends BaseAction {

	private static final long serialVersionUID = -4623747781465072956L;

	private List<AttTotalDayDTO> totalDayList;//本月-员工简单天计数列表
	
	private EmplInfo emplInfo = new EmplInfo();//查询条件

	//查询条件：数据类别，数据类型
	private Integer dataKind;
	private Integer dataType;

	private List<AttMonthTotal> monthTotalList;//月计数列表
	//最终用到字段：月计数批次，员工信息
	private AttMonthTotal monthTotal = new AttMonthTotal();
	
	private List<AttLeaveType> leaveTypeList;//假期类型列表
	private Map<String, String> leaveData;//假期修改数据
	
	private String endMonth;//结束月
	private AttMonthTotalFlag totalFlag;
	
	/**
	 * Both dates default to what DateUtil.toDate gives for the creation moment, so a request that
	 * binds neither passes the same value as start and end.
	 */
	private Date beginDate = DateUtil.toDate(new Date());//起始日期
	private Date endDate = DateUtil.toDate(new Date());//结束日期
	
	/**
	 * A Set, so an employee reported more than once is listed once; the same instance is handed to
	 * the service and then to the Message.
	 */
	private Set<String> errorList = new HashSet<String>();//错误员工
	private List<AttWorktimeConf> worktimeConfList;//排班列表

	//运行时解码的文本
	private static final String[] TEXTS;

	static {
		// Each character is XORed with one of five keys chosen by its position mod 5 (48, 101, 32,
		// 30, 120). For example position 7 gives 7 % 5 = 2 and key 32. Results are interned, so
		// equal texts share one instance.
		String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
		TEXTS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 120;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			TEXTS[index] = new String(chars).intern();
		}
	}
	
    public String listDayMine() {
        AttTotalService service = (AttTotalService) this.getService();
        // Overwrites any bound employee id, so this query always covers the logged-in employee.
        this.emplInfo.setId(UserUtil.currentEmplInfo().getId());
        totalDayList = service.listDay(emplInfo, beginDate, endDate, dataKind, dataType, errorList, false);
        // A non-empty error set turns into a non-success message carrying the set; this variant
        // uses TEXTS[4], while listDay and manageDay use TEXTS[3].
        if(errorList.size() > 0){
        	Message message = new Message(TEXTS[4],false);
			message.setErrorList(errorList);
			this.setMessage(message);
        }
        return TEXTS[2];
    }

    public String listMonthMine(){
    	AttTotalService service = (AttTotalService) this.getService();
    	// Sets the whole EmplInfo from the current user rather than just the id, as listDayMine
    	// does.
    	monthTotal.setEmplInfo(UserUtil.currentEmplInfo());
        monthTotalList = service.listMonth(monthTotal, endMonth);
        return TEXTS[2];
    }
    
    public String listDay() {
        AttTotalService service = (AttTotalService) this.getService();
        totalDayList = service.listDay(emplInfo, beginDate, endDate, dataKind, dataType, errorList, false);
        if(errorList.size() > 0){
        	Message message = new Message(TEXTS[3],false);
			message.setErrorList(errorList);
			this.setMessage(message);
        }
        // The work-time configuration list is loaded for listDay and manageDay but not for
        // listDayMine.
        worktimeConfList = service.listAttWorktimeConf();
        return TEXTS[2];
    }
    
    public String listMonth(){
    	AttTotalService service = (AttTotalService) this.getService();
        monthTotalList = service.listMonth(monthTotal, endMonth);
        return TEXTS[2];
    }

    public String manageDay() {
        AttTotalService service = (AttTotalService) this.getService();
        //起止日期都使用起始日期
        this.totalDayList = service.listDay(emplInfo, beginDate, beginDate, dataKind, dataType, errorList, false);
	    // When HOLIDAY_FLAG is set the day list is still loaded, but errors are not reported.
	    if(!AttYearHolidayService.HOLIDAY_FLAG){
	        if(this.errorList.size() > 0){
	        	Message message = new Message(TEXTS[3],false);
				message.setErrorList(errorList);
				this.setMessage(message);
	        }
	    }
        worktimeConfList = service.listAttWorktimeConf();
        return TEXTS[2];
    }

    public String manageMonth(){
    	AttTotalService service = (AttTotalService) this.getService();
    	
    	// While HOLIDAY_FLAG is set, month defaulting, the flag lookup and the listing are all
    	// skipped; only the period parsing below runs.
    	if(!AttYearHolidayService.HOLIDAY_FLAG){
	        // A blank month defaults to DateUtil.current formatted with TEXTS[5], and that value
	        // is used for the flag lookup and as both listMonth arguments.
	        if(StringUtils.isBlank(monthTotal.getAttMonth()))
	            monthTotal.setAttMonth(DateUtil.current(TEXTS[5]));
	        
	        // The flag record is looked up by the month string. A missing record adds a
	        // non-success message prefixed with the month, but the listing still runs.
	        totalFlag = service.getObject(AttMonthTotalFlag.class,monthTotal.getAttMonth());
	        
		    if(totalFlag == null)
		    	this.setMessage(new Message(monthTotal.getAttMonth() + TEXTS[6],false));
		    
		    monthTotalList = service.listMonth(monthTotal, monthTotal.getAttMonth());
	    }
	    
	    // Replaces beginDate/endDate with the bounds PeriodUtil derives from the month, so the
	    // page shows that month's range rather than the request's dates.
	    TimePeriod period = PeriodUtil.parsePeriod(monthTotal.getAttMonth());
		this.beginDate = period.getBegin();
		this.endDate = period.getEnd();

        return TEXTS[2];
    }

    public String initMonth() {
    	AttTotalService service = (AttTotalService) this.getService();
    	// Either branch sets a message, which getMessage() below relies on when it attaches
    	// errorList.
    	try{
        	service.initMonth(monthTotal, errorList);
            setMessage(new Message(monthTotal.getAttMonth() + TEXTS[8],true));
        } catch (AppException e) {
            setMessage(e.getInfo());
        }
        this.getMessage().setErrorList(errorList);
        return TEXTS[0];
    }
    
    public String freezeMonth(){
    	AttTotalService service = (AttTotalService) this.getService();
        // Freeze and unfreeze share freezeMonth and differ only in the YesNo value and the message
        // text.
        service.freezeMonth(monthTotal, ConstantCode.YesNo.YES);
        setMessage(new Message(monthTotal.getAttMonth() + TEXTS[1],true));
        return TEXTS[0];
    }
    
    public String unfreezeMonth(){
    	AttTotalService service = (AttTotalService) this.getService();
        service.freezeMonth(monthTotal, ConstantCode.YesNo.NO);
        setMessage(new Message(monthTotal.getAttMonth() + TEXTS[9],true));
        return TEXTS[0];
    }
    
    public String editMonth(){
    	// A blank month means the edit form is being opened; a bound month means the form is being
    	// saved.
    	boolean flag = StringUtils.isBlank(monthTotal.getAttMonth());
    	
    	AttTotalService service = (AttTotalService) this.getService();
    	// Leave types are loaded in both branches, since the form and the result page both need
    	// them.
    	this.leaveTypeList = service.listLeaveType();
    	
    	if(flag){
    		// Replaces the bound object with the stored total looked up by the bound id.
    		monthTotal = service.getObject(AttMonthTotal.class, monthTotal.getId());
    	}else{
    		// leaveData carries the per-leave-type values bound from the form, keyed by string.
    		service.editMonth(monthTotal, leaveData);
            setMessage(new Message(TEXTS[7],true));
    	}
    	
    	return TEXTS[2];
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
}
