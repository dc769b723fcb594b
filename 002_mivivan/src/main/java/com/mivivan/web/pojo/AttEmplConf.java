/*
 * Holds one employee's attendance settings for a begin and end date as a row of att_empl_conf.
 * These cover worktime type, sign-in requirement, worktime configuration, special calendar type
 * and a sign-in IP string. origRecord links a row to another row of the same table, and
 * isCurrRecord carries a code item. All associations load lazily, and dynamicUpdate limits updates
 * to the changed columns.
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
 * AttEmplConf entity.
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_empl_conf")
public class AttEmplConf {
	private Integer id;
	private EmplInfo emplInfo;
	private SysCodeItem worktimeType;
	/**
	 * The is-prefixed properties are SysCodeItem references, not booleans, so checks on them
	 * compare code items rather than true or false.
	 */
	private SysCodeItem isNeedSign;
	private AttWorktimeConf worktimeConf;
	/**
	 * Plain date columns; this class does not check that beginDate precedes endDate or that one
	 * employee's ranges do not overlap.
	 */
	private Date beginDate;
	private Date endDate;
	/**
	 * Self-reference through orig_record. Because it is lazy, walking a chain of these rows issues
	 * one load per step.
	 */
	private AttEmplConf origRecord;
	private SysCodeItem isCurrRecord;
	/**
	 * Kept as raw text in sign_ip; no format check happens here.
	 */
	private String signIP;
	private AttSpecCalendarType calendarType;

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
	@JoinColumn(name = "time_type")
	public SysCodeItem getWorktimeType() {
		return worktimeType;
	}

	public void setWorktimeType(SysCodeItem worktimeType) {
		this.worktimeType = worktimeType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "need_sign")
	public SysCodeItem getIsNeedSign() {
		return isNeedSign;
	}

	public void setIsNeedSign(SysCodeItem isNeedSign) {
		this.isNeedSign = isNeedSign;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "conf_id")
	public AttWorktimeConf getWorktimeConf() {
		return worktimeConf;
	}

	public void setWorktimeConf(AttWorktimeConf worktimeConf) {
		this.worktimeConf = worktimeConf;
	}

	@Column(name = "begin_date")
	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	@Column(name = "end_date")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orig_record")
	public AttEmplConf getOrigRecord() {
		return origRecord;
	}

	public void setOrigRecord(AttEmplConf origRecord) {
		this.origRecord = origRecord;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "curr_record")
	public SysCodeItem getIsCurrRecord() {
		return isCurrRecord;
	}

	public void setIsCurrRecord(SysCodeItem isCurrRecord) {
		this.isCurrRecord = isCurrRecord;
	}

	@Column(name = "sign_ip")
	public String getSignIP() {
		return signIP;
	}

	public void setSignIP(String signIP) {
		this.signIP = signIP;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "calendar_id")
	public AttSpecCalendarType getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(AttSpecCalendarType calendarType) {
		this.calendarType = calendarType;
	}

}
