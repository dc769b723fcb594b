/*
 * Transaction boundary for the approval-flow rule settings. Every method hands its arguments, plus
 * this DBService, to AttApplyApproveConfHelper, which does the work through it. add, edit and
 * delete run in a Spring transaction; list carries no transaction annotation.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttApplyApproveConfHelper;
import com.mivivan.web.pojo.AttApplyApproveConf;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/***************************************************************************************************************
 * 流程规则设置Service
 **************************************************************************************************************/
public class AttApplyApproveConfService extends DBService {

	/** 显示流程设置列表 */
	@SuppressWarnings("unchecked")
	public List<AttApplyApproveConf> list(OrderByBean bean, AttApplyApproveConf conf) {
		// The bean supplies ordering, and conf supplies filter values; the unchecked list comes
		// straight from the helper.
		return AttApplyApproveConfHelper.list(bean, conf, this);
	}

	/** 添加流程设置 */
	@Transactional
	public Message add(AttApplyApproveConf conf) {
		return AttApplyApproveConfHelper.add(conf, this);
	}

	/** 修改流程设置 */
	@Transactional
	public Message edit(AttApplyApproveConf conf) {
		return AttApplyApproveConfHelper.edit(conf, this);
	}

	/** 删除流程设置 */
	@Transactional
	public Message delete(AttApplyApproveConf conf) {
		return AttApplyApproveConfHelper.delete(conf, this);
	}
}
