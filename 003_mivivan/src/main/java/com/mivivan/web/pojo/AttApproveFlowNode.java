/*
 * Maps one step of an approval flow: its position, who approves it and when it applies. stepNo
 * orders the nodes inside the parent flow's nodeSet. approverType picks a kind of approver, and
 * approver names a particular employee for the case the field comment gives. enableCondition is a
 * threshold that decides whether the step is skipped; this class only stores it.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 考勤 审批流程的各个审批节点
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_approve_flow_node")
public class AttApproveFlowNode {

	private Integer id;
	private AttApproveFlow attApproveFlow;
	private String name;
	private Integer stepNo;
	private SysCodeItem approverType; // 总经理？部门经理？普通员工？
	private EmplInfo approver; // 特定员工审批，仅当 approverType 为 0 时，本字段有意义
	
	/**
	 * Worked example of the rule below: with a value of 3, a request with 3 leave days this month
	 * skips this node, while one with 3.5 days passes through it. BigDecimal allows such
	 * fractional day counts.
	 */
	private BigDecimal enableCondition;// 启用本节点的条件(目前仅在请假时有效)
										// 本字段含义如下：
										// 如果请假申请单中的本月请假天数不大于本字段，那么忽略本节点审批
										// 如本节点要审批其所有的请假申请单，那么本字段的值为 0
										// 如本节点不审批任何请假申请单，那么本字段的值为-1
										// 异常默认处理为忽略本节点审批

	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flow_id")
	public AttApproveFlow getAttApproveFlow() {
		return attApproveFlow;
	}

	public void setAttApproveFlow(AttApproveFlow attApproveFlow) {
		this.attApproveFlow = attApproveFlow;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "step_no")
	public Integer getStepNo() {
		return stepNo;
	}

	public void setStepNo(Integer stepNo) {
		this.stepNo = stepNo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approver_type")
	public SysCodeItem getApproverType() {
		return approverType;
	}

	public void setApproverType(SysCodeItem approverType) {
		this.approverType = approverType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approver_id")
	public EmplInfo getApprover() {
		return approver;
	}

	public void setApprover(EmplInfo approver) {
		this.approver = approver;
	}
	
	@Column(name = "enable_condition")
	public BigDecimal getEnableCondition() {
		return enableCondition;
	}

	public void setEnableCondition(BigDecimal enableCondition) {
		this.enableCondition = enableCondition;
	}
	
}
