/*
 * Records one approval decision: which flow node acted, on which application, with what result, by
 * whom, when and with what remark. The application is held only as a bare applyId plus an
 * applyType code, not as a foreign key. The pair together identifies the target row, and no join
 * checks that the row exists. The approver's organization is copied in at decision time, so it
 * stays fixed even if the approver's own organization later changes.
 */
package com.mivivan.web.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 审批记录
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_approve_log")
public class AttApproveLog {

	private Integer id;
	private AttApproveFlowNode attApproveFlowNode; // 对应的审批节点
	/**
	 * This is a plain integer column with no mapped relation. Always read it together with
	 * applyType, since ids of different application kinds can be equal.
	 */
	private Integer applyId; // 申请ID (比如,要审批哪条打卡申请单，哪条请假申请单…)
	private SysCodeItem applyType; // 申请的类型(打卡, 请假, ...)
	/**
	 * The decision is a code item rather than a boolean, so the result is read from the referenced
	 * SysCodeItem, which is loaded lazily.
	 */
	private SysCodeItem apprFlag; // 审批标志(0通过 1拒绝)
	private Date apprTime; // 审批时间
	private EmplInfo approver; // 审批人
	private EmplOrg apprOrg; // 审批的时候，所在部门（因为办理人会离职）
	private String descr; // 审批意见，若有则必填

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
	@JoinColumn(name = "appr_flow_node")
	public AttApproveFlowNode getAttApproveFlowNode() {
		return attApproveFlowNode;
	}

	public void setAttApproveFlowNode(AttApproveFlowNode attApproveFlowNode) {
		this.attApproveFlowNode = attApproveFlowNode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "apply_type")
	public SysCodeItem getApplyType() {
		return applyType;
	}

	public void setApplyType(SysCodeItem applyType) {
		this.applyType = applyType;
	}

	@Column(name = "apply_id")
	public Integer getApplyId() {
		return applyId;
	}

	public void setApplyId(Integer applyId) {
		this.applyId = applyId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appr_flag")
	public SysCodeItem getApprFlag() {
		return apprFlag;
	}

	public void setApprFlag(SysCodeItem apprFlag) {
		this.apprFlag = apprFlag;
	}

	@Column(name = "appr_time")
	public Date getApprTime() {
		return apprTime;
	}

	public void setApprTime(Date apprTime) {
		this.apprTime = apprTime;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appr_empl")
	public EmplInfo getApprover() {
		return approver;
	}

	public void setApprover(EmplInfo approver) {
		this.approver = approver;
	}

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * This is a separate join from approver, so the department shown for a past decision does not
	 * follow the employee's current organization.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appr_org")
	public EmplOrg getApprOrg() {
		return apprOrg;
	}

	public void setApprOrg(EmplOrg apprOrg) {
		this.apprOrg = apprOrg;
	}

}
