/*
 * Maps an overtime application to att_overtime_apply, extending AttApply, whose fields (times,
 * applicant, status, approval log and others) are mapped here by annotated getters. The applied
 * hours are derived from the begin and end times through DecimalUtil rather than stored, and
 * getApplyHours returns that same value, so code working with AttApply sees overtime hours. Detail
 * rows in AttOvertimeApplyDet are owned by their overtimeApply reference and cascade from this
 * entity. The swap columns and swap_flag are stored as given, with no logic here.
 */
package com.mivivan.web.pojo;

import com.mivivan.DecimalUtil;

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
import javax.persistence.Transient;

/**
 * 员工加班申请
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_overtime_apply")
public class AttOvertimeApply extends AttApply {
	private SysCodeItem swapFlag;
	private BigDecimal swapTotal;
	private BigDecimal swapUsed;
	private BigDecimal swapFreeze;
	private Date swapEnd;
	/**
	 * Loaded lazily and sorted by beginTime ascending when fetched; changes to it cascade to the
	 * detail rows.
	 */
	private Set<AttOvertimeApplyDet> detSet;

	/**
	 * 获取申请加班时长
	 * 
	 * @return 开始或结束时间为空时返回null
	 */
	@Transient
	public BigDecimal getOvertimes() {
		// Checks the fields directly so that an incomplete application yields null instead of
		// passing a null date to DecimalUtil.
		if (this.beginTime == null || this.endTime == null) {
			return null;
		}
		return DecimalUtil.hoursBetween(this.getBeginTime(), this.getEndTime());
	}

	/**
	 * 申请时长 = 加班时长
	 */
	@Override
	@Transient
	public BigDecimal getApplyHours() {
		// Callers of getApplyHours must handle the null returned when either time is missing.
		return this.getOvertimes();
	}

	@Override
	@Column(name = "ver_no")
	public Integer getVerNo() {
		// Overridden to map the version number to the ver_no column on this entity.
		return verNo;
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
	 * The foreign key apply_id is written from each detail's overtimeApply, so a detail added here
	 * must also point back to this application.
	 */
	@OneToMany(mappedBy = "overtimeApply", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@OrderBy("beginTime asc")
	public Set<AttOvertimeApplyDet> getDetSet() {
		return detSet;
	}

	public void setDetSet(Set<AttOvertimeApplyDet> detSet) {
		this.detSet = detSet;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "apply_empl")
	public EmplInfo getApplyEmplInfo() {
		return applyEmplInfo;
	}

	public void setApplyEmplInfo(EmplInfo applyEmplInfo) {
		this.applyEmplInfo = applyEmplInfo;
	}

	/**
	 * beginTime and endTime are inherited fields; these getters give them their columns and feed
	 * getOvertimes.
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

	@Column(name = "cause")
	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	/**
	 * Lazy link to a SysCodeItem holding the application status, through the status column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "status")
	public SysCodeItem getStatus() {
		return status;
	}

	public void setStatus(SysCodeItem status) {
		this.status = status;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "create_empl")
	public EmplInfo getCreateEmplInfo() {
		return createEmplInfo;
	}

	public void setCreateEmplInfo(EmplInfo createEmplInfo) {
		this.createEmplInfo = createEmplInfo;
	}

	@Column(name = "create_time")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Column(name = "update_time")
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "log_id")
	public AttApproveLog getAttApproveLog() {
		return attApproveLog;
	}

	public void setAttApproveLog(AttApproveLog attApproveLog) {
		this.attApproveLog = attApproveLog;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "swap_flag")
	public SysCodeItem getSwapFlag() {
		return swapFlag;
	}

	public void setSwapFlag(SysCodeItem swapFlag) {
		this.swapFlag = swapFlag;
	}

	@Column(name = "swap_total")
	public BigDecimal getSwapTotal() {
		return swapTotal;
	}

	public void setSwapTotal(BigDecimal swapTotal) {
		this.swapTotal = swapTotal;
	}

	@Column(name = "swap_used")
	public BigDecimal getSwapUsed() {
		return swapUsed;
	}

	public void setSwapUsed(BigDecimal swapUsed) {
		this.swapUsed = swapUsed;
	}

	@Column(name = "swap_freeze")
	public BigDecimal getSwapFreeze() {
		return swapFreeze;
	}

	public void setSwapFreeze(BigDecimal swapFreeze) {
		this.swapFreeze = swapFreeze;
	}

	@Column(name = "swap_end")
	public Date getSwapEnd() {
		return swapEnd;
	}

	public void setSwapEnd(Date swapEnd) {
		this.swapEnd = swapEnd;
	}

}
