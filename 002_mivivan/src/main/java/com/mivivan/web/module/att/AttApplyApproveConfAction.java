/*
 * Struts2 action for the approval-flow rule settings: each request method casts getService() to
 * AttApplyApproveConfService and passes the bound conf to it, then stores the result in confList
 * or in the action message. The returned result name is an element of decodedStrings: index 0
 * after a saved edit and after delete, index 1 on every other path. add and edit both read the
 * static AttSpecCalendarService.runFlag, and edit may raise it, so these two methods share that
 * state across requests.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.AttApplyApproveConf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

/***************************************************************************************************************
 * 流程规则设置Action
 **************************************************************************************************************/
public class AttApplyApproveConfAction extends BaseAction {

	private static final long serialVersionUID = -6495408562295908840L;

	private List<AttApplyApproveConf> confList;

	/**
	 * Form-bound entity that serves as the list filter in list() and as the input for add, edit
	 * and delete.
	 */
	private AttApplyApproveConf conf;

	private static final String[] decodedStrings = { decode(""), decode("") };

	/** 解密字符串常量 */
	private static String decode(String text) {
		// Each char is XORed with a key picked by its position mod 5, so position 7 uses key 21;
		// interning lets equal results share one instance.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 24;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** 显示流程设置列表 */
	public String list() {
		// The action passes itself as the ordering bean, and conf doubles as the filter.
		confList = ((AttApplyApproveConfService)getService()).list(this, conf);
		return decodedStrings[1];
	}

	/** 添加流程设置 */
	public String add() {
		int flag = AttSpecCalendarService.runFlag;
		AttApplyApproveConfService service = (AttApplyApproveConfService)getService();
		// When runFlag is 0, a missing conf returns to the page; a conf without an apply type also
		// returns without saving.
		if ((flag == 0 && conf == null) || conf.getApplyType() == null) return decodedStrings[1];
		Message message = service.add(conf);
		// With a nonzero flag the save has already run, but its message is dropped and the form is
		// cleared.
		if (flag != 0) {
			conf = null;
			return decodedStrings[1];
		}
		this.setMessage(message);
		// conf is kept on failure so the page can redisplay the entered values.
		if (message.isSuccess()) conf = null;
		return decodedStrings[1];
	}

	/** 修改流程设置 */
	public String edit() {
		int flag = AttSpecCalendarService.runFlag;
		AttApplyApproveConfService service = (AttApplyApproveConfService)getService();
		// The apply type is read before the flag check, so conf must be bound on every call.
		boolean noApplyType = conf.getApplyType() == null;
		if (flag != 0) return decodedStrings[1];
		if (noApplyType) { // 没有申请类型时按id重新加载
			conf = (AttApplyApproveConf)service.getObject(AttApplyApproveConf.class, conf.getId());
			return decodedStrings[1];
		}
		Message message = service.edit(conf);
		this.setMessage(message);
		// Raising runFlag makes later add calls drop their messages and later edit calls return at
		// once.
		if (ConstantCode.enabled) AttSpecCalendarService.runFlag = flag + 1;
		return decodedStrings[0];
	}

	/** 删除流程设置 */
	public String delete() {
		this.setMessage(((AttApplyApproveConfService)getService()).delete(conf));
		return decodedStrings[0];
	}

	public List<AttApplyApproveConf> getConfList() {
		return confList;
	}

	public void setConfList(List<AttApplyApproveConf> confList) {
		this.confList = confList;
	}

	public AttApplyApproveConf getConf() {
		return conf;
	}

	public void setConf(AttApplyApproveConf conf) {
		this.conf = conf;
	}
}
