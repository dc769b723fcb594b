/*
 * Handles the web requests for business-travel applications. Each action method takes the
 * form-bound apply or approveLog, hands it to AttTravelApplyService, stores the returned Message
 * or the ConfigException's error message, and returns a result name. Several actions take two
 * requests through the same method: when the bound data lacks a key field (begin time, approval
 * log or cause), the stored application is loaded by id for display, and a later request carrying
 * the filled-in data makes the change. The three list actions fill applyList, using the bound
 * apply as the search filter and the action itself as the OrderByBean argument.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttApproveUtil;
import com.mivivan.ConfigException;
import com.mivivan.CurrentUser;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttTravelApply;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 出差申请
 */
public class AttTravelApplyAction extends BaseAction {
	
    private static final long serialVersionUID = -1557311242402021825L;

    //列表
    private List<AttTravelApply> applyList;
    //对象
    private AttTravelApply apply = new AttTravelApply();
    //审批
    private AttApproveLog approveLog;

    //编码存放的字符串，类加载时解码
    private static final String[] strings = { "success", "只有已记录的出差才能终止", "message" };

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * 新加
     */
    public String add(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        // No begin time means the form has not been filled yet, so the applicant fields are
        // pre-filled from the current user and the success result shows the form. With a begin
        // time the application is saved.
        if(apply == null || apply.getBeginTime() == null){
        	//未填写开始时间：带出申请人信息
        	apply.setApplyEmplInfo(CurrentUser.getEmplInfo());
        } else {
	        try {
	            this.setMessage(service.add(apply));
	            // The bound object is cleared only after a successful save. On ConfigException it
	            // is kept in the action.
	            this.apply = null;
	        } catch (ConfigException e) {
	    	    this.setMessage(e.getErrorMessage());
	        }
        }
        return strings[0];
    }
    
    /**
     * 编辑
     */
    public String edit() {
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        // First request: the stored application is reloaded by id and editCheck runs on it. A
        // failing check returns the message result instead of the success result.
        if(apply == null || apply.getBeginTime() == null){
        	//未填写开始时间：加载已有申请并检查能否编辑
        	apply = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
        	try {
	            AttTravelApplyService.editCheck(apply);
        	} catch (ConfigException e) {
        		this.setMessage(e.getErrorMessage());
        		return strings[2];
        	}
        } else {
	        try {
	            this.setMessage(service.edit(apply));
	        } catch (ConfigException e) {
	    	    this.setMessage(e.getErrorMessage());
	        }
        }
        return strings[0];
    }
    
    /**
     * 提交
     */
    public String submit(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        // Submit, delete and record follow the same pattern. A ConfigException from the service
        // becomes the message, and the message result is returned whether or not the call
        // succeeded.
        try {
            this.setMessage(service.submit(apply));
        } catch (ConfigException e) {
            this.setMessage(e.getErrorMessage());
        }
        return strings[2];
    }
    
    /**
	 * 删除
	 */
	public String delete(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        try {
            this.setMessage(service.delete(apply));
        } catch (ConfigException e) {
            this.setMessage(e.getErrorMessage());
        }
        return strings[2];
	}
    
	/**
	 * 审核
	 */
	public String approve(){
		AttTravelApplyService service = (AttTravelApplyService) this.getService();
		// Without an approval log, the stored application is loaded and
		// AttApproveUtil.checkApprover examines its approval log. A non-null Message stops with
		// the message result, and null lets the success result follow.
		if(approveLog == null) {
			apply = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());

			Message msg = AttApproveUtil.checkApprover(apply.getAttApproveLog()); 
	    	if(msg != null) {
				this.setMessage(msg);
	    		return strings[2];
	    	} else {
	    		return strings[0];
	    	}
    	} else {
		    try {
		        // This branch passes only approveLog to the service; the bound apply is not used.
		        this.setMessage(service.approve(approveLog));
		    } catch (ConfigException e) {
			    this.setMessage(e.getErrorMessage());
		    }
		    return strings[2];
    	}
	}
	
    /**
     * 记录
     */
    public String record(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        try {
	        this.setMessage(service.record(apply));
        } catch (ConfigException e) {
    	    this.setMessage(e.getErrorMessage());
        }
        return strings[2];
    }
    
    /**
     * 终止；未填写开始时间时先加载申请，非已记录状态需要确认
     */
    public String terminate(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
    	if(apply == null || apply.getBeginTime() == null){
		    apply = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
				
		    // Only an application whose status id equals RECORDED may go on to the success result.
		    // Any other status returns the message result with the refusal text from index 1.
		    if (!apply.getStatus().getId().equals(ConstantCode.AttTravelApplyStatus.RECORDED)) {
		        this.setMessage(strings[1], false);
		        return strings[2];
		    }
		    return strings[0];
    	} else {
		    try {
		        this.setMessage(service.terminate(apply));
		    } catch (ConfigException e) {
			    this.setMessage(e.getErrorMessage());
		    }
	        return strings[2];
    	}
    }
    
    /**
	 * 删除（需填写原因）；未填写原因时先加载申请
	 */
	public String destory(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
    	// A non-blank cause makes this the deleting request. A missing or blank cause instead
    	// reloads the application by id and returns success, so a cause can be entered.
    	if (apply != null && StringUtils.isNotBlank(apply.getCause())) {
    		try {
    			this.setMessage(service.destory(apply));
    		} catch (ConfigException e) {
    			this.setMessage(e.getErrorMessage());
    		}
    		return strings[2];
    	} else {
    		apply = (AttTravelApply) service.getObject(AttTravelApply.class, apply.getId());
	        return strings[0];
    	}
	}

    //HR列表
    public String hrList(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        // The action itself is passed as the OrderByBean argument, and the bound apply serves as
        // the search condition; the result replaces applyList.
        applyList = service.listHr(this, apply);
        return strings[0];
    }
    
    //我的申请列表
    public String mineList(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        applyList = service.listMine(this, apply);
        return strings[0];
    }
    
    //审批列表
    public String approveList(){
        AttTravelApplyService service = (AttTravelApplyService) this.getService();
        applyList = service.listApprove(this, apply);
        return strings[0];
    }
    
    //getters & setters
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
