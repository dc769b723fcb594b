/*
 * Maps one detail line of an overtime application to att_overtime_apply_det: a time span, its
 * stored overtime amount, a time type code, an attendance date, and the link back to the
 * application. The amount is a stored column, not computed from the span here, so it must be set
 * by whoever builds the detail.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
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
 * 加班申请明细
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_overtime_apply_det")
public class AttOvertimeApplyDet {
	private Integer id;
	private AttOvertimeApply overtimeApply;
	private Date beginTime;
	private Date endTime;
	private BigDecimal overTimes;
	private SysCodeItem timeType;
	private Date attDate;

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
	 * Owning side of AttOvertimeApply.detSet; apply_id is saved from this reference, so it must be
	 * set before the parent cascades a save.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "apply_id")
	public AttOvertimeApply getOvertimeApply() {
		return overtimeApply;
	}

	public void setOvertimeApply(AttOvertimeApply overtimeApply) {
		this.overtimeApply = overtimeApply;
	}

	/**
	 * The parent orders its detail set by this property ascending.
	 */
	@Column(name = "begin_time")
	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	@Column(name = "end_time")
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	@Column(name = "over_times")
	public BigDecimal getOverTimes() {
		return overTimes;
	}

	public void setOverTimes(BigDecimal overTimes) {
		this.overTimes = overTimes;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "time_type")
	public SysCodeItem getTimeType() {
		return timeType;
	}

	public void setTimeType(SysCodeItem timeType) {
		this.timeType = timeType;
	}

	@Column(name = "att_date")
	public Date getAttDate() {
		return attDate;
	}

	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}

}
