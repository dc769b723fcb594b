/*
 * Records one approval action as a row of att_approve_log. Each row holds the flow and flow node
 * it belongs to, the application id and type it concerns, the approver, a result code, a time,
 * free text and a version number. Associations are lazy many-to-one links, and dynamicUpdate makes
 * Hibernate write only the changed columns on update.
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
 * AttApproveLog entity.
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_approve_log")
public class AttApproveLog {
	private Integer id;
	private AttApproveFlowNode attApproveFlowNode;
	/**
	 * A plain column rather than an association, so loading a log never fetches what this number
	 * points at; only the number is kept.
	 */
	private Integer applyId;
	private SysCodeItem applyType;
	private SysCodeItem apprFlag;
	private Date apprTime;
	private EmplInfo approver;
	private AttApproveFlow attApproveFlow;
	private String descr;
	/**
	 * Mapped to ver_no as a plain number; nothing in this class sets or increments it, so callers
	 * must supply it.
	 */
	private Integer verNo;

	@Column(name = "ver_no")
	public Integer getVerNo() {
		return verNo;
	}

	public void setVerNo(Integer verNo) {
		this.verNo = verNo;
	}

	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Node and flow are stored in separate columns, appr_flow_node and appr_flow, so nothing here
	 * keeps them consistent with each other.
	 */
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appr_flow")
	public AttApproveFlow getAttApproveFlow() {
		return attApproveFlow;
	}

	public void setAttApproveFlow(AttApproveFlow attApproveFlow) {
		this.attApproveFlow = attApproveFlow;
	}

}
