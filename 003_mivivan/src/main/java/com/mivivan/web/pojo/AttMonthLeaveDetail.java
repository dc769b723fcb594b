/*
 * Maps one leave-type line of a monthly attendance total: a link to the owning AttMonthTotal, a
 * link to the AttLeaveType, and the leave time as a decimal. The leave_type column is mapped
 * twice, once as a read-only Integer and once as the association.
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
 * 考勤月度假期明细
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_month_leave_detail")
public class AttMonthLeaveDetail {
	private Integer id;
	private AttMonthTotal attMonthTotal;
	private Integer attLeaveTypeId;
	private AttLeaveType attLeaveType;
	private BigDecimal leaveTime;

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
	 * Owning side of AttMonthTotal.leaveMap; att_month_id is written from this reference.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "att_month_id")
	public AttMonthTotal getAttMonthTotal() {
		return attMonthTotal;
	}

	public void setAttMonthTotal(AttMonthTotal attMonthTotal) {
		this.attMonthTotal = attMonthTotal;
	}

	/**
	 * Read-only view of leave_type: insertable and updatable are false, so the column is written
	 * only through attLeaveType, and this value is what AttMonthTotal uses as its map key.
	 */
	@Column(name = "leave_type", insertable = false, updatable = false)
	public Integer getAttLeaveTypeId() {
		return attLeaveTypeId;
	}

	public void setAttLeaveTypeId(Integer attLeaveTypeId) {
		this.attLeaveTypeId = attLeaveTypeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leave_type")
	public AttLeaveType getAttLeaveType() {
		return attLeaveType;
	}

	public void setAttLeaveType(AttLeaveType attLeaveType) {
		this.attLeaveType = attLeaveType;
	}

	@Column(name = "leave_time")
	public BigDecimal getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(BigDecimal leaveTime) {
		this.leaveTime = leaveTime;
	}
}
