/*
 * Assigns an employee to a work-time group for a date range, along with that period's work-time
 * type and daily sign-in flag. The records form a history: an edited record is kept, and the new
 * row points back to it through origRecord. isCurrRecord marks the single active row for each
 * employee. This class only stores these fields, so closing the old range and moving the current
 * flag must be done by whatever code saves the new row.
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
 * 考勤 设置员工的考勤组
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_empl_conf")
public class AttEmplConf {

	private Integer id;
	private EmplInfo emplInfo; // 哪个员工？
	private AttWorktimeConf worktimeConf; // 使用哪个考勤组？
	private Date beginDate; // 生效日期
	private Date endDate; // 截止日期
	private SysCodeItem worktimeType; // 1:固定时间，2:弹性时间
	private SysCodeItem isNeedSign; // 是否要每日签到（0:否1:是）
	/**
	 * Worked example of the rule given: if the new row begins on day D, the original's endDate
	 * becomes D minus one day, so the two ranges meet without overlapping.
	 */
	private AttEmplConf origRecord; // 原纪录指针(对于已存在的纪录，修改后用这个指向原纪录，原纪录的endDate会自动更新为新纪录的beginDate减一天)
	private SysCodeItem isCurrRecord; // 是否当前生效纪录（如果是，针对同一个员工只会有一条）0:否1:是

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

	/**
	 * This is a lazy self-join on orig_record. Walking back through a chain of revisions issues
	 * one load for each step.
	 */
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

}
