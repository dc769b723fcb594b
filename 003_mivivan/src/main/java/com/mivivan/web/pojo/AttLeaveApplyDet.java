/*
 * Maps one day's slice of a leave application: the day, the begin and end times within it, whether
 * it counts as a work day, and the leave time it contributes. It is the owning side of
 * AttLeaveApply.detSet through apply_id, so a row joins its application only once leaveApply is
 * set.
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
 * 员工请假申请单明细
 *
 */
@Entity
@org.hibernate.annotations.Entity( dynamicUpdate=true )
@Table( name="att_leave_apply_det" )
public class AttLeaveApplyDet {	
	/**表ID*/
	private Integer id;
	/**申请单*/
	private AttLeaveApply leaveApply;
	/**天*/
	private Date attDate;
	/**请假开始时间*/
	private Date beginTime;
	/**请假结束时间*/
	private Date endTime;
	/**是否工作日*/
	private SysCodeItem isWorkDay;
	/**请假总时间*/
	private BigDecimal leaveTimes;
	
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
	 * apply_id is written from this field, which is the owning side of the parent's detSet;
	 * cascades from the parent reach this row, but the link itself must be set here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="apply_id")
	public AttLeaveApply getLeaveApply() {
		return leaveApply;
	}

	public void setLeaveApply(AttLeaveApply leaveApply) {
		this.leaveApply = leaveApply;
	}

	@Column( name="begin_time" )
	public Date getBeginTime() {
		return beginTime;
	}
	
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	
	@Column( name="end_time" )
	public Date getEndTime() {
		return endTime;
	}
	
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * attDate holds the calendar day, while beginTime and endTime hold the times within it that
	 * the parent sorts by after the day.
	 */
	@Column( name="att_date" )
	public Date getAttDate() {
		return attDate;
	}

	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}
	
	/**
	 * The work-day flag is a code-table entry rather than a boolean.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="is_work_day")
	public SysCodeItem getIsWorkDay() {
		return isWorkDay;
	}

	public void setIsWorkDay(SysCodeItem isWorkDay) {
		this.isWorkDay = isWorkDay;
	}

	/**
	 * Leave time for this day only; nothing here ties the sum of these rows to the parent's total.
	 */
	@Column( name="leave_times" )
	public BigDecimal getLeaveTimes() {
		return leaveTimes;
	}

	public void setLeaveTimes(BigDecimal leaveTimes) {
		this.leaveTimes = leaveTimes;
	}
	
	
	
}
