/*
 * Maps one row of att_apply_approve_conf, which ties an organization, an apply type and a leave
 * type to the approval flow they use. Each link is a lazy many-to-one join on a foreign-key
 * column, so the related row loads only when its getter is first read inside an open Hibernate
 * session. With dynamicUpdate, an update writes only the columns that changed.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 设置员工的审批流程
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_apply_approve_conf")
public class AttApplyApproveConf {

	private Integer id;
	private EmplOrg emplOrg; // 哪个组织？
	private AttApproveFlow attApproveFlow; // 使用哪条审批流？
	private SysCodeItem applyType; // 申请类型
	private AttLeaveType attLeaveType; // 假期类型

	/**
	 * The mapping annotations sit on the getters, so Hibernate uses property access and reads and
	 * writes state through these getters and setters. The id comes from the generator registered
	 * as auto-id, so leave it null on a new row.
	 */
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
	@JoinColumn(name = "org_id")
	public EmplOrg getEmplOrg() {
		return emplOrg;
	}

	public void setEmplOrg(EmplOrg emplOrg) {
		this.emplOrg = emplOrg;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flow_id")
	public AttApproveFlow getAttApproveFlow() {
		return attApproveFlow;
	}

	public void setAttApproveFlow(AttApproveFlow attApproveFlow) {
		this.attApproveFlow = attApproveFlow;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "apply_type")
	public SysCodeItem getApplyType() {
		return applyType;
	}

	public void setApplyType(SysCodeItem applyType) {
		this.applyType = applyType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leave_type")
	public AttLeaveType getAttLeaveType() {
		return attLeaveType;
	}

	public void setAttLeaveType(AttLeaveType attLeaveType) {
		this.attLeaveType = attLeaveType;
	}

	
}
