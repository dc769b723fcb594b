/*
 * Handles travel applications: add, edit, submit, delete, approve, record, terminate, destory and
 * three listings. Each method casts getService() to AttTravelApplyService and passes the bound
 * apply or approveLog to it. The service's returned message is shown, or on AppException the
 * exception's info. Methods that both open a form and save it choose a branch from the bound data:
 * beginTime for add, edit and terminate, a blank cause for destory, and a null approveLog for
 * approve. Results are TEXTS[0] or TEXTS[1].
 */
package com.mivivan.web.module.att;

import com.mivivan.AppException;
import com.mivivan.ApproveLogService;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttTravelApply;
import com.mivivan.UserUtil;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 出差申请动作类
 * 
 */
public class AttTravelApplyAction extends BaseAction {

	private static final long serialVersionUID = -1557311242402021825L;

	private List<AttTravelApply> applyList;//列表中的元素（查询使用）
    /**
     * apply is used as the list filter and as form data; edit, approve, terminate and destory
     * replace it with the stored record loaded by id.
     */
    private AttTravelApply apply = new AttTravelApply();//查询条件和添加或更新的数据
	/**
	 * Whether this is null decides whether approve shows the form or performs the approval.
	 */
	private AttApproveLog approveLog;//审批条件和审批字段集合

	//运行时解码的文本
	private static final String[] TEXTS;

	static {
		// Same position-mod-5 XOR as the totals action, with keys 13, 25, 38, 116 and 19; position
		// 9 gives 9 % 5 = 4 and key 19.
		String[] encoded = {"", "", ""};
		TEXTS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 13;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 19;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			TEXTS[index] = new String(chars).intern();
		}
	}
	
	public String add() {
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
    	// Without a begin time the form is being opened, so the applicant is prefilled with the
    	// logged-in employee; otherwise the application is saved.
    	if(apply == null || apply.getBeginTime() == null)
	    	apply.setApplyEmplInfo(UserUtil.currentEmplInfo());
    	else{
		    try {
	           setMessage(service.add(apply));
	        	// Cleared after a successful add, so the returned page gets no bound application.
	        	apply = null;
		    } catch (AppException e) {
		        setMessage(e.getInfo());
		    }
    	}
	    return TEXTS[0];
    }
    
    public String edit() {
		// With HOLIDAY_FLAG set, edit neither loads nor saves and just returns TEXTS[0].
		boolean flag = AttYearHolidayService.HOLIDAY_FLAG;
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
    	if(!flag){
	    	if(apply == null || apply.getBeginTime() == null){
    			// Loads the stored record and runs editCheck; a failed check returns TEXTS[1] with
    			// its message instead of the form.
    			apply = service.getObject(AttTravelApply.class, apply.getId());
    			try {
	    			//编辑验证
	    			AttTravelApplyService.editCheck(apply);
    			}catch (AppException e) {
    		        setMessage(e.getInfo());
    		        return TEXTS[1];
    		    }
	    	}else{
	    		try {
		           setMessage(service.edit(apply));
	    		}catch (AppException e) {
	    	        setMessage(e.getInfo());
	    	    }
	    	}
    	}
	    return TEXTS[0];
    }
	
	/**
	 * submit, delete and record all hand the bound apply to the service and return TEXTS[1]
	 * whether they succeed or fail.
	 */
	public String submit() {
		AttTravelApplyService service = (AttTravelApplyService) this.getService();
	    try {
	    	setMessage(service.submit(apply));
	    }catch (AppException e) {
	    	this.setMessage(e.getInfo());
	    }
	    return TEXTS[1];
    }
	
	public String delete(){
		AttTravelApplyService service = (AttTravelApplyService) this.getService();
	    try {
	    	setMessage(service.delete(apply));
	    }catch (AppException e) {
	    	this.setMessage(e.getInfo());
	    }
	    return TEXTS[1];
	}
	
	public String approve(){
		AttTravelApplyService service = (AttTravelApplyService) this.getService();
		
		if(approveLog == null){
    		apply = service.getObject(AttTravelApply.class, apply.getId());
    		// A non-null check result blocks approval, and its message is shown with TEXTS[1]; a
    		// null result opens the approval form.
    		Message message = ApproveLogService.checkApproveLog(apply.getAttApproveLog());
    		if(message != null){
    			this.setMessage(message);
    			return TEXTS[1];
    		}else
    			return TEXTS[0];
		}else{
			try {
		    	setMessage(service.approve(approveLog));
		    }catch (AppException e) {
		    	this.setMessage(e.getInfo());
		    }
		    return TEXTS[1];
		}
	}
	
	public String record(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
	    try {
	    	setMessage(service.record(apply));
	    }catch (AppException e) {
	    	this.setMessage(e.getInfo());
	    }
	    return TEXTS[1];
	}
	
	public String terminate(){
		boolean flag = AttYearHolidayService.HOLIDAY_FLAG;
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
		// A bound begin time with the flag off means a termination request, so it is performed.
		if(!flag && apply != null && apply.getBeginTime() != null){
			try{
				setMessage(service.terminate(apply));
			}catch (AppException e) {
		    	this.setMessage(e.getInfo());
		    }
			return TEXTS[1];
		}
		// Otherwise the record is reloaded (unless the flag is set), and only RECORDED status
		// opens the termination form; any other status gets non-success message TEXTS[2].
		if(!flag)
			this.apply = service.getObject(AttTravelApply.class, apply.getId());
		if(apply.getStatus().getId().equals(ConstantCode.AttTravelApplyStatus.RECORDED))
			return TEXTS[0];
		this.setMessage(TEXTS[2],false);
	    return TEXTS[1];
	}
	
	public String destory() {
		AttTravelApplyService service = (AttTravelApplyService) this.getService();

		// A non-blank cause means the form was submitted; otherwise the record is loaded by id to
		// open the form.
		if(apply != null && !StringUtils.isBlank(apply.getCause())){
			try{
				setMessage(service.destory(apply));
			} catch (AppException e) {
				this.setMessage(e.getInfo());
			}
			return TEXTS[1];
		}
		apply = service.getObject(AttTravelApply.class, apply.getId());
		return TEXTS[0];
	}
	
	/**
	 * The three listings differ only in which service query uses apply as the filter.
	 */
	public String hrList(){
		AttTravelApplyService service = (AttTravelApplyService) this.getService();
		applyList = service.listHr(apply);
		return TEXTS[0];
	}
	
	public String mineList(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        applyList = service.listMine(apply);
		return TEXTS[0];
	}
	
	public String approveList(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        applyList = service.listApprove(apply);
		return TEXTS[0];
	}

	public List<AttTravelApply> getApplyList() {
		return applyList;
	}

	public void setApplyList(List<AttTravelApply> applyList) {
		this.applyList = applyList;
	}
	
	public AttTravelApply getApply() {
		return apply;
	}

	public void setApply(AttTravelApply apply) {
		this.apply = apply;
	}
	
	public AttApproveLog getApproveLog() {
		return approveLog;
	}

	public void setApproveLog(AttApproveLog approveLog) {
		this.approveLog = approveLog;
	}
}
