/*
 * Manages approval flows and the ordered nodes inside each flow on top of the DBService
 * persistence helpers. It offers a paged name search, add, edit and delete for flows and for
 * nodes, and a lookup of the next free step number within a flow. Each add, edit and delete also
 * writes an operate-log record inside the same transaction. Each one returns a success Message
 * built from an action label, the flow or node label, and a success suffix. All labels, HQL
 * fragments and parameter names come from the STRINGS table built in the static block.
 */
package com.mivivan.web.module.att;

import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.pojo.AttApproveFlow;
import com.mivivan.web.pojo.AttApproveFlowNode;
import com.mivivan.web.pojo.SysOperateLog;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class AttApproveFlowService extends DBService {

	/**
	 * Methods read labels, HQL fragments and parameter names by fixed index, so moving an
	 * assignment in the static block changes the queries and messages that use that slot.
	 */
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			// The decode loop runs first and every slot is then overwritten by the literal
			// assignments below, so the methods see the literal values.
			STRINGS[i] = decode(encoded[i]);
		}
		STRINGS[0] = "审批流程";
		STRINGS[1] = "审批节点";
		STRINGS[2] = "成功";
		STRINGS[3] = "修改";
		STRINGS[4] = " and f.name like :name";
		STRINGS[5] = " order by f.id";
		STRINGS[6] = "from AttApproveFlow f where 1 = 1";
		STRINGS[7] = "name";
		STRINGS[8] = "新增";
		STRINGS[9] = "select max(n.stepNo) from AttApproveFlowNode n where n.attApproveFlow.id = :flowId";
		STRINGS[10] = "flowId";
		STRINGS[11] = "删除";
	}

	// 字符串按位异或解码
	private static String decode(String s) {
		// Each character is XORed with a key picked by its position modulo 5, so the key sequence
		// repeats every five characters, and the result is interned.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 120;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 68;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	// 流程模块名称
	private String flowLabel = STRINGS[0];

	// 节点模块名称
	private String nodeLabel = STRINGS[1];
	
	/**
	 * 功能：流程查询
	 */
	public List<AttApproveFlow> list(AttApproveFlow attApproveFlow) {

		PageQuery pageQuery = super.createPageQuery();
		StringBuffer hql = new StringBuffer(STRINGS[6]);
		
		// The name filter is added only when a flow is given and its name has non-whitespace text;
		// the value is wrapped in % so it matches anywhere, e.g. "请假" is bound as "%请假%".
		if (attApproveFlow != null && StringUtils.isNotBlank(attApproveFlow.getName())) {
			hql.append(STRINGS[4]);
			pageQuery.setString(STRINGS[7], "%" + attApproveFlow.getName() + "%");
			
		}

		// The id ordering is appended after any filter, so results always come back sorted by id.
		pageQuery.setHQL(hql.toString() + STRINGS[5]);

		// 返回查询结果
		return pageQuery.list();
	}
	
	/**
	 * The flow is saved before the log is built so that its generated id is available for the log
	 * record.
	 */
	@Transactional
	public Message add(AttApproveFlow attApproveFlow) {

		// 操作标签
		String opeLabel = STRINGS[8];

		// 保存流程到数据库
		saveObject(attApproveFlow);

		// 拼装日志
		SysOperateLog log = OperateLogUtil.createLog(
				LogModule.ATT_APPROVE_FLOW, attApproveFlow.getId(), opeLabel);

		// 保存日志到数据库
		saveObject(log);

		// 操作成功
		return new Message(opeLabel + flowLabel + STRINGS[2], true);
	}
	
	/**
	 * The log is saved before the update, and both run in one transaction, so a failed update also
	 * rolls back the log.
	 */
	@Transactional
	public Message edit(AttApproveFlow attApproveFlow) {

		// 操作标签
		String opeLabel = STRINGS[3];

		// 拼装日志
		SysOperateLog log = OperateLogUtil.createLog(
				LogModule.ATT_APPROVE_FLOW, attApproveFlow.getId(), opeLabel);

		// 保存日志到数据库
		saveObject(log);

		// 更新流程到数据库
		updateObject(attApproveFlow);

		// 操作成功
		return new Message(opeLabel + flowLabel + STRINGS[2], true);
	}
	
	/**
	 * Reloads the flow by id and deletes that loaded instance; the delete log is written while the
	 * record still exists.
	 */
	@Transactional
	public Message delete(AttApproveFlow attApproveFlow) {

		// 操作标签
		String opeLabel = STRINGS[11];
		
		// 查询原流程组
		AttApproveFlow pojo = (AttApproveFlow) getObject(AttApproveFlow.class, attApproveFlow.getId());
		
		// 记录日志
		OperateLogUtil.deleteLog(
				LogModule.ATT_APPROVE_FLOW, pojo.getId(), getSession());
		
		deleteObject(pojo);

		// 操作成功
		return new Message(opeLabel + flowLabel + STRINGS[2], true);
	}
	
	/**
	 * Saves the node before logging, the same order as add, so the log gets the node's generated
	 * id.
	 */
	@Transactional
	public Message addNode(AttApproveFlowNode attApproveFlowNode) {

		// 操作标签
		String opeLabel = STRINGS[8];
		
		// 保存节点到数据库
		saveObject(attApproveFlowNode);

		// 拼装日志
		SysOperateLog log = OperateLogUtil.createLog(
				LogModule.ATT_APPROVE_FLOW_NODE, attApproveFlowNode.getId(), opeLabel);

		// 保存日志到数据库
		saveObject(log);

		// 操作成功
		return new Message(opeLabel + nodeLabel + STRINGS[2], true);
	}

	/**
	 * 功能：获取指定流程的下一个步骤号
	 */
	public int getNextNodeStepNo(AttApproveFlow flow) {
		
		// 查询 HQL
		String usql = STRINGS[9];
		
		// 查询结果
		Object object = createQuery(usql).setInteger(STRINGS[10],flow.getId()).uniqueResult();
		
		// max() yields null when the flow has no nodes yet, so numbering starts at 1; otherwise,
		// e.g. a highest step of 3 gives 4; toString is used because the query does not fix a
		// numeric type.
		if(object==null){
			return 1;
		}else{
			return Integer.parseInt(object.toString())+1;
		} 
	}
		
	/**
	 * Like edit, writes the log and then updates the node in one transaction.
	 */
	@Transactional
	public Message editNode(AttApproveFlowNode node) {

		// 操作标签
		String opeLabel = STRINGS[3];

		// 拼装日志
		SysOperateLog log = OperateLogUtil.createLog(
				LogModule.ATT_APPROVE_FLOW_NODE, node.getId(), opeLabel);

		// 保存日志到数据库
		saveObject(log);

		// 更新节点到数据库
		updateObject(node);

		// 操作成功
		return new Message(opeLabel + nodeLabel + STRINGS[2], true);
	}
	
	/**
	 * Unlike delete, the node passed in is logged and deleted directly without first being
	 * reloaded by id.
	 */
	@Transactional
	public Message deleteNode(AttApproveFlowNode node) {

		// 操作标签
		String opeLabel = STRINGS[11];
		
		// 记录日志
		OperateLogUtil.deleteLog(
				LogModule.ATT_APPROVE_FLOW_NODE, node.getId(), getSession());
		
		deleteObject(node);

		// 操作成功
		return new Message(opeLabel + nodeLabel + STRINGS[2], true);
	}
}
