/*
 * Service for approval flows and their nodes. It forwards each call, together with itself, to
 * AttApproveFlowHelper, so the helper works through this DBService. Flow and node changes run in
 * Spring transactions, while list and getNextNodeStepNo carry no transaction annotation.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttApproveFlowHelper;
import com.mivivan.web.pojo.AttApproveFlow;
import com.mivivan.web.pojo.AttApproveFlowNode;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/***************************************************************************************************************
 * 流程设置Service
 **************************************************************************************************************/
@SuppressWarnings("unchecked")
public class AttApproveFlowService extends DBService {

	public List<AttApproveFlow> list(AttApproveFlow flow) {
		return AttApproveFlowHelper.list(flow, this);
	}

	/**
	 * Each write method gets its own transaction, so an unchecked exception in the helper rolls
	 * back only that call's changes.
	 */
	@Transactional
	public Message add(AttApproveFlow flow) {
		return AttApproveFlowHelper.add(flow, this);
	}

	@Transactional
	public Message edit(AttApproveFlow flow) {
		return AttApproveFlowHelper.edit(flow, this);
	}

	@Transactional
	public Message delete(AttApproveFlow flow) {
		return AttApproveFlowHelper.delete(flow, this);
	}

	@Transactional
	public Message addNode(AttApproveFlowNode node) {
		return AttApproveFlowHelper.addNode(node, this);
	}

	/**
	 * Runs outside any declared transaction and returns the helper's step number for the flow's
	 * next node.
	 */
	public int getNextNodeStepNo(AttApproveFlow flow) {
		return AttApproveFlowHelper.getNextNodeStepNo(flow, this);
	}

	@Transactional
	public Message editNode(AttApproveFlowNode node) {
		return AttApproveFlowHelper.editNode(node, this);
	}

	@Transactional
	public Message deleteNode(AttApproveFlowNode node) {
		return AttApproveFlowHelper.deleteNode(node, this);
	}
}
