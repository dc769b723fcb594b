/*
 * Abstract base for the application records that the attendance approval code works with. It holds
 * the common state in protected fields: applicant, time range, cause, status code, creator, audit
 * times, approve log and version number. Setters write those fields directly, but every getter is
 * abstract, so each subclass must implement them, normally returning the matching field.
 * getApplyHours has no backing field at all and is left entirely to subclasses.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Transient;

/**
 * 申请基类
 */
public abstract class AttApply {

	protected Integer id;
	protected EmplInfo applyEmplInfo;
	protected Date beginTime;
	protected Date endTime;
	protected String cause;
	protected SysCodeItem status;
	protected Date updateTime;
	
	protected EmplInfo createEmplInfo;
	protected Date createTime;
	
	protected AttApproveLog attApproveLog;
	
	/**
	 * New instances start with version 0 rather than null.
	 */
	protected Integer verNo = 0;
	
	@Transient
	public abstract BigDecimal getApplyHours();
	
	public abstract Integer getId();
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public abstract EmplInfo getApplyEmplInfo();
	
	public void setApplyEmplInfo(EmplInfo applyEmplInfo) {
		this.applyEmplInfo = applyEmplInfo;
	}
	
	public abstract Date getBeginTime();
	
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	
	public abstract Date getEndTime();
	
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	public abstract String getCause();
	
	public void setCause(String cause) {
		this.cause = cause;
	}
	
	
	public abstract SysCodeItem getStatus();
	
	public void setStatus(SysCodeItem status) {
		this.status = status;
	}
	
	public abstract Date getUpdateTime();
	
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public abstract EmplInfo getCreateEmplInfo();
	
	public void setCreateEmplInfo(EmplInfo createEmplInfo) {
		this.createEmplInfo = createEmplInfo;
	}
	

	public abstract Date getCreateTime();
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	
	public abstract AttApproveLog getAttApproveLog();
	
	public void setAttApproveLog(AttApproveLog attApproveLog) {
		this.attApproveLog = attApproveLog;
	}
	
	public abstract Integer getVerNo();
	
	public void setVerNo(Integer verNo) {
		this.verNo = verNo;
	}

}
