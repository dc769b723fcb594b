/*
 * Struts2 action for travel applications. Each request method casts the base action's service to
 * AttTravelApplyService, passes it the bound apply or approveLog, and shows the returned Message
 * or the wrapped message of a thrown MessageException. Several methods work in two phases. A
 * request without the key form field (begin time or cause) reloads the application by id and
 * returns results[0] to show a page, while a filled request runs the operation and mostly returns
 * results[1]. The static AttYearHolidayService.flag changes the paths taken in edit and terminate.
 */
package com.mivivan.web.module.att;

import com.mivivan.ApproveMessages;
import com.mivivan.ControlFlags;
import com.mivivan.MessageException;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttTravelApply;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class AttTravelApplyAction extends BaseAction {

	/**
	 * 	出差单Action
	 */
	
	private static final long serialVersionUID = -1557311242402021825L;

	//出差申请list
	private List<AttTravelApply> applyList;
	
	//新增/修改的出差申请
	private AttTravelApply apply = new AttTravelApply();
	
	//需要处理的审批纪录
	private AttApproveLog approveLog;

	public String add(){
		//创建出差申请
		AttTravelApplyService service = (AttTravelApplyService) getService();
		
		// A request without a begin time is taken as opening the form, so only the applicant is
		// filled in from the current employee and nothing is saved.
		if (apply == null || apply.getBeginTime() == null) {
			//设置申请人
			apply.setApplyEmplInfo(ControlFlags.getCurrentEmplInfo());
			return results[0];
		}
		
		try {
			 //添加出差申请并显示提示信息
			 setMessage(service.add(apply));
			 // Cleared after a successful add so the next form starts empty; on a MessageException
			 // the entered data stays bound for correction.
			 apply = null; 
		} catch (MessageException e) {
			//错误提示信息
			setMessage(e.getWrappedMessage());
		}
		
		return results[0];
	}
	
	public String edit(){	
		// When this static flag is set, edit returns results[0] at once without loading or saving,
		// though showDetail is still computed first from the bound apply.
		boolean flag = AttYearHolidayService.flag;
		AttTravelApplyService service = (AttTravelApplyService) getService();
		
		//如果apply为空或apply的beginTime为空
		boolean showDetail = (!flag && apply == null) || apply.getBeginTime() == null;
		
		if (flag) {
			return results[0];
		}
		
		if (showDetail) {
			//跳转到详细信息页面
			apply = (AttTravelApply) service.getObject(AttTravelApply.class,
						apply.getId());
			try {
				// A loaded application that fails editCheck is not shown for editing: the message
				// is set and results[1] is returned instead.
				AttTravelApplyService.editCheck(apply);
			} catch (MessageException e) {
				//错误提示信息
				setMessage(e.getWrappedMessage());
				return results[1];
			}
			return results[0];
		}
			
		try {
			//编辑出差申请并显示提示信息
			setMessage(service.edit(apply));
		} catch (MessageException e) {
			//错误提示信息
			setMessage(e.getWrappedMessage());
		}
		
		return results[0];
	}
	
	public String submit(){
		//核准出差申请
		AttTravelApplyService service = (AttTravelApplyService) getService();
		
		try {
			//核准出差申请并显示提示信息
			setMessage(service.submit(apply));
		} catch (MessageException e) {
			//错误信息提示
			setMessage(e.getWrappedMessage());
		}
		
		return results[1];
	}
	
	public String delete() {
		//删除出差
		AttTravelApplyService service = (AttTravelApplyService) getService();//得到业务service
		try {
			//删除出差申请并显示提示信息
			setMessage(service.delete(apply));
		} catch (MessageException e) {
			//错误提示信息
			setMessage(e.getWrappedMessage());
		}
		
		return results[1];
	}
	
	public String approve(){
		//审批出差
		AttTravelApplyService service = (AttTravelApplyService) getService();
		
		// No bound approveLog means the approval page is being opened, so the application is
		// reloaded and its existing approval logs are checked; a non-null Message from that check
		// blocks the page.
		if (approveLog == null) {
			apply = (AttTravelApply) service.getObject(AttTravelApply.class,
								apply.getId());
			Message e = ApproveMessages.checkApproveLogs(apply.getAttApproveLog());
			if (e != null) {
				setMessage(e);
				return results[1];
			}
			
			return results[0];
		}
		
		try {
			//审批出差申请并显示提示信息
			setMessage(service.approve(approveLog));
		} catch (MessageException e) {
			//错误提示信息
			setMessage(e.getWrappedMessage());
		}
		
		return results[1];
	}
	
	public String record(){
		//记录出差
		AttTravelApplyService service = (AttTravelApplyService) getService();
		
		try {
			//记录出差申请并显示提示信息
			setMessage(service.record(apply));
		} catch (MessageException e) {
			//错误提示信息
			setMessage(e.getWrappedMessage());
		}
		
		return results[1];
	}
	
	public String terminate(){
		//终止出差
		AttTravelApplyService service = (AttTravelApplyService) getService();
		
		// With the flag clear, a request without a begin time reloads the application and falls
		// through to the status check below, while a filled one terminates it and returns
		// results[1]; with the flag set, the bound apply goes straight to the status check.
		if (!AttYearHolidayService.flag) {
			if (apply == null || apply.getBeginTime() == null) {
				//跳转到详细信息页面
				apply = (AttTravelApply) service.getObject(AttTravelApply.class,
									apply.getId());
			} else {
				try {
					//终止出差并显示提示信息
					setMessage(service.terminate(apply));
				} catch (MessageException e) {
					//错误提示信息
					setMessage(e.getWrappedMessage());
				}
				
				return results[1];
			}
		}
		
		//只有已记录的出差申请才能终止
		if (!apply.getStatus().getId().equals(
				ConstantCode.AttTravelApplyStatus.RECORDED)) {
			setMessage(results[2], false);
			return results[1];
		}
		return results[0];
	}
	
	public String destory(){
		//销毁出差
		AttTravelApplyService service = (AttTravelApplyService) getService();;
		
		// A blank cause marks the opening request, so the application is reloaded by id and shown;
		// with a cause, destory is carried out.
		if (apply == null || StringUtils.isBlank(apply.getCause())) {
			//跳转到详细信息页面
			apply = (AttTravelApply) service.getObject(AttTravelApply.class,
								apply.getId());
			return results[0];			
		}
		
		try {
			//销毁出差并显示提示信息
			setMessage(service.destory(apply));
		} catch (MessageException e) {
			//错误提示信息
			setMessage(e.getWrappedMessage());
		}
		
		return results[1];
	}
	
	public String hrList(){
		//HR查看的出差申请列表
		applyList = ((AttTravelApplyService)getService()).listHr(apply);
		return results[0];
	}
	
	public String mineList(){
		//我的出差申请列表
		applyList = ((AttTravelApplyService)getService()).listMine(apply);
		return results[0];
	}
	
	public String approveList(){
		//待审批的出差申请列表
		applyList = ((AttTravelApplyService)getService()).listApprove(apply);
		return results[0];	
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

	/**
	 * Result names returned by the action methods, built once at class load; terminate also passes
	 * results[2] to setMessage as message text.
	 */
	private static final String[] results;

	static {
		results = new String[3];
		results[0] = decode("");
		results[1] = decode("");
		results[2] = decode("");
	}

	//对加密的字符串逐字符异或解码
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 126;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public AttApproveLog getApproveLog() {
		return approveLog;
	}

	public void setApproveLog(AttApproveLog approveLog) {
		this.approveLog = approveLog;
	}
	
}
