/*
 * Stores one personnel change for an employee in empl_transfer: its type and date, the department,
 * job and station before and after, and the reason. A record may point to an earlier transfer
 * through origRecord, forming a chain back to the first operation, and it carries a code item
 * flagging whether it is the current record. Every reference is a lazy many-to-one, the mapping is
 * on the getters, and dynamicUpdate keeps each UPDATE to the changed columns.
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
 * 人员异动
 * 
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_transfer")
public class EmplTransfer {

	/**
	 * Assigned by the auto-id generator when saved.
	 */
	private Integer id;
	
	private EmplInfo emplInfo;
	/**
	 * 异动类型
	 */
	private SysCodeItem transType;
	/**
	 * 异动日期
	 */
	private Date transDate;
	
	
	/**
	 * 异动前部门,为空表明异动前没有部门
	 */
	private EmplOrg oldOrg;
	/**
	 * 异动前职务,为空表明异动前无职务
	 */
	private SysCodeItem oldJob;
	
	/**
	 * 异动前岗位,为空表明异动前无岗位
	 */
	private SysCodeItem oldStation;
	
	/**
	 * 异动后部门,为空表明异动后没有部门
	 */
	private EmplOrg newOrg;
	/**
	 * 异动后职务,为空表明异动后无职务
	 */
	private SysCodeItem newJob;
	
	/**
	 * 异动后岗位,为空表明异动后无岗位
	 */
	private SysCodeItem newStation;
	/**
	 * 异动原因
	 */
	private String transReason;
	
	
	/**
	 * 对原始记录的引用,如果是记录是最原始的异动操作,该字段应该为空
	 */
	private EmplTransfer origRecord;
	/**
	 * 是否是当前操作记录
	 */
	private SysCodeItem currRecord;
	
	
	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="trans_type")
	public SysCodeItem getTransType() {
		return transType;
	}
	public void setTransType(SysCodeItem transType) {
		this.transType = transType;
	}
	
	@Column(name="trans_date")
	public Date getTransDate() {
		return transDate;
	}
	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}
	
	
	/**
	 * A null value is stored as an empty old_org column, which the field comment reads as no
	 * department before the transfer; the same holds for the other old and new references.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="old_org")
	public EmplOrg getOldOrg() {
		return oldOrg;
	}
	public void setOldOrg(EmplOrg oldOrg) {
		this.oldOrg = oldOrg;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="old_job")
	public SysCodeItem getOldJob() {
		return oldJob;
	}
	public void setOldJob(SysCodeItem oldJob) {
		this.oldJob = oldJob;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="new_org")
	public EmplOrg getNewOrg() {
		return newOrg;
	}
	public void setNewOrg(EmplOrg newOrg) {
		this.newOrg = newOrg;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="new_job")
	public SysCodeItem getNewJob() {
		return newJob;
	}
	public void setNewJob(SysCodeItem newJob) {
		this.newJob = newJob;
	}
	
	@Column(name="trans_reason")
	public String getTransReason() {
		return transReason;
	}
	public void setTransReason(String transReason) {
		this.transReason = transReason;
	}
	
	
	/**
	 * This is a self-reference within empl_transfer: each row's orig_record column holds the id of
	 * another row, and walking the chain loads one lazy link per step.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="orig_record")
	public EmplTransfer getOrigRecord() {
		return origRecord;
	}
	public void setOrigRecord(EmplTransfer origRecord) {
		this.origRecord = origRecord;
	}
	
	
	/**
	 * With property access the persistent property is named isCurrRecord after the getter, though
	 * the field is currRecord, so queries must use that name.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="curr_record")
	public SysCodeItem getIsCurrRecord() {
		return currRecord;
	}
	public void setIsCurrRecord(SysCodeItem currRecord) {
		this.currRecord = currRecord;
	}
	
	
	/**
	 * The station mappings follow the job ones but sit at the end of the class, and their position
	 * does not affect the mapping.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="old_station")
	public SysCodeItem getOldStation() {
		return oldStation;
	}
	public void setOldStation(SysCodeItem oldStation) {
		this.oldStation = oldStation;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="new_station")
	public SysCodeItem getNewStation() {
		return newStation;
	}
	public void setNewStation(SysCodeItem newStation) {
		this.newStation = newStation;
	}
}
