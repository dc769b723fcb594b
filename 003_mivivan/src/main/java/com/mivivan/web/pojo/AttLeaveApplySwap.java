/*
 * Records how much of one overtime application a given leave application uses as time off in lieu.
 * Each row links one leave application to one overtime application with the amount of time
 * applied.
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
 * 员工请假申请调休来源单
 *
 */
@Entity
@org.hibernate.annotations.Entity( dynamicUpdate=true )
@Table( name="att_leave_apply_swap" )
public class AttLeaveApplySwap {	
	/**表ID*/
	private Integer id;
	/**申请单*/
	private AttLeaveApply attLeaveApply;
	/**加班单*/
	private AttOvertimeApply attOvertimeApply;
	/**使用时间*/
	private BigDecimal applyTimes;
	
	@Id
	@Column( name="id" )
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * This field owns apply_id for the parent's swapSet; since the parent cascades only removal,
	 * the row must be saved on its own.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="apply_id")
	public AttLeaveApply getAttLeaveApply() {
		return attLeaveApply;
	}

	public void setAttLeaveApply(AttLeaveApply attLeaveApply) {
		this.attLeaveApply = attLeaveApply;
	}

	/**
	 * overtime_id names the overtime application whose hours are being drawn on.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="overtime_id")
	public AttOvertimeApply getAttOvertimeApply() {
		return attOvertimeApply;
	}

	public void setAttOvertimeApply(AttOvertimeApply attOvertimeApply) {
		this.attOvertimeApply = attOvertimeApply;
	}

	/**
	 * The amount taken from that overtime application for this leave application.
	 */
	@Column( name="apply_times" )
	public BigDecimal getApplyTimes() {
		return applyTimes;
	}

	public void setApplyTimes(BigDecimal applyTimes) {
		this.applyTimes = applyTimes;
	}
	
}
