/*
 * Records how much of one annual-leave year record a given leave application uses. Each row links
 * one leave application to one AttYearHoliday with the amount applied.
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
 * 员工请假申请使用年假扣假单
 *
 */
@Entity
@org.hibernate.annotations.Entity( dynamicUpdate=true )
@Table( name="att_leave_apply_year" )
public class AttLeaveApplyYear {	
	/**表ID*/
	private Integer id;
	/**年假年度*/
	private AttYearHoliday attYearHoliday;
	/**申请单*/
	private AttLeaveApply attLeaveApply;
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
	 * This field owns apply_id for the parent's yearSet; the parent cascades only removal, so the
	 * row must be saved separately.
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
	 * year_id names the annual-leave year record being drawn on.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="year_id")
	public AttYearHoliday getAttYearHoliday() {
		return attYearHoliday;
	}

	public void setAttYearHoliday(AttYearHoliday attYearHoliday) {
		this.attYearHoliday = attYearHoliday;
	}

	/**
	 * The amount taken from that year record for this leave application.
	 */
	@Column( name="apply_times" )
	public BigDecimal getApplyTimes() {
		return applyTimes;
	}

	public void setApplyTimes(BigDecimal applyTimes) {
		this.applyTimes = applyTimes;
	}
	
}
