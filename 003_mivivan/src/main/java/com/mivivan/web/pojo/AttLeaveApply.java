/*
 * Maps the header of a leave application: applicant, leave type, start and end, total time, cause,
 * status code, creator, timestamps and a link to the approval log. It also holds three child
 * collections, for overtime-swap uses, annual-leave uses and per-day detail, and in each the child
 * row owns the foreign key to this application. The detail set cascades every operation, while the
 * swap and year sets cascade only removal. New swap and year rows must therefore be saved on their
 * own, but deleting the application deletes all three kinds of child rows.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * 员工请假申请单
 *
 */
@Entity
@org.hibernate.annotations.Entity( dynamicUpdate=true )
@Table( name="att_leave_apply" )
public class AttLeaveApply {	
	/**表ID*/
	private Integer id;
	/**申请单员工*/
	private EmplInfo applyEmplInfo;
	/**假别*/
	private AttLeaveType attLeaveType;
	/**请假开始时间*/
	private Date beginTime;
	/**请假结束时间*/
	private Date endTime;
	/**请假总时间*/
	private BigDecimal totalTimes;
	/**请假事由*/
	private String cause;
	/**申请单状态*/
	private SysCodeItem status;
	/**申请单最后更新时间*/
	private Date updateTime;
	/**申请单制单人*/
	private EmplInfo createEmplInfo;
	/**申请单制单时间*/
	private Date createTime;
	/**审批记录*/
	private AttApproveLog attApproveLog;
	/**调休明细*/
	private Set<AttLeaveApplySwap> swapSet;
	/**年假明细*/
	private Set<AttLeaveApplyYear> yearSet;
	/**请假明细*/
	private Set<AttLeaveApplyDet> detSet;
	
	/**
	 * The key comes from the generator named auto-id and is filled on insert.
	 */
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
	 * leave_type links to the leave type and loads only when first read inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="leave_type")
	public AttLeaveType getAttLeaveType() {
		return attLeaveType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="apply_empl")
	public EmplInfo getApplyEmplInfo() {			
		return applyEmplInfo;
	}
	
	public void setApplyEmplInfo(EmplInfo applyEmplInfo) {		
		this.applyEmplInfo = applyEmplInfo;
	}

	public void setAttLeaveType(AttLeaveType attLeaveType) {
		this.attLeaveType = attLeaveType;
	}

	/**
	 * Neither this class nor its setters check that the begin time falls before the end time.
	 */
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

	@Column( name="cause" )
	public String getCause() {
		return cause;
	}
	
	public void setCause(String cause) {
		this.cause = cause;
	}
	
	/**
	 * Status is a code-table entry, not a plain value, so comparing statuses means comparing the
	 * linked SysCodeItem.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="status")
	public SysCodeItem getStatus() {
		return status;
	}
	
	public void setStatus(SysCodeItem status) {
		this.status = status;
	}
	
	/**
	 * Nothing in this class sets the update or create timestamps; callers must fill them in.
	 */
	@Column( name="update_time" )
	public Date getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="create_empl")
	public EmplInfo getCreateEmplInfo() {
		return createEmplInfo;
	}
	
	public void setCreateEmplInfo(EmplInfo createEmplInfo) {
		this.createEmplInfo = createEmplInfo;
	}
	
	@Column( name="create_time" )
	public Date getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * log_id links to one approval log row, which can be null when no approval has been recorded
	 * yet.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="log_id" )
	public AttApproveLog getAttApproveLog() {
		return attApproveLog;
	}

	public void setAttApproveLog(AttApproveLog attApproveLog) {
		this.attApproveLog = attApproveLog;
	}
	
	/**调休明细*/
	@OneToMany( mappedBy="attLeaveApply", cascade=CascadeType.REMOVE, fetch=FetchType.LAZY )
	@OrderBy("id asc")
	public Set<AttLeaveApplySwap> getSwapSet() {
		// AttLeaveApplySwap.attLeaveApply owns apply_id, so adding to this set alone writes
		// nothing. With only REMOVE cascaded, each swap row must be persisted separately, and the
		// rows load ordered by id.
		return swapSet;
	}

	public void setSwapSet(Set<AttLeaveApplySwap> swapSet) {
		this.swapSet = swapSet;
	}

	/**
	 * Stored as given; nothing in this class recomputes it from the detail rows.
	 */
	@Column( name="total_times" )
	public BigDecimal getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(BigDecimal totalTimes) {
		this.totalTimes = totalTimes;
	}

	/**请假明细*/
	@OneToMany(  mappedBy="leaveApply", cascade=CascadeType.ALL , fetch=FetchType.LAZY )
	@OrderBy("attDate asc,beginTime asc")
	public Set<AttLeaveApplyDet> getDetSet() {
		// Because every operation cascades, saving or merging the application also saves its
		// detail rows, but each row must have leaveApply set to write apply_id. The rows load
		// ordered by day and then by begin time.
		return detSet;
	}

	public void setDetSet(Set<AttLeaveApplyDet> detSet) {
		this.detSet = detSet;
	}
	
	/**年假明细*/
	@OneToMany( mappedBy="attLeaveApply", cascade=CascadeType.REMOVE, fetch=FetchType.LAZY )
	@OrderBy("id asc")
	public Set<AttLeaveApplyYear> getYearSet() {
		// Works like the swap set: the child's attLeaveApply owns the key, only removal cascades,
		// and rows load ordered by id.
		return yearSet;
	}

	public void setYearSet(Set<AttLeaveApplyYear> yearSet) {
		this.yearSet = yearSet;
	}
}
