/*
 * Records one departure or return event of an employee in empl_leave. Whether the row is a
 * departure or a return, and the kind of departure, are lazy links to SysCodeItem rows. The date
 * and reason are plain columns. Nothing makes empl_id unique, so an employee's history is the set
 * of rows carrying that id.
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
 * 离职与复职
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_leave")
public class EmplLeave {

	private Integer id;
	private EmplInfo emplInfo;
	/**
	 * 离职或复职
	 */
	private SysCodeItem leaveRecover;
	/**
	 * 离职类型
	 */
	private SysCodeItem leaveType;
	/**
	 * 离职或复职日期
	 */
	private Date leaveDate;
	/**
	 * 原因
	 */
	private String descr;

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
	@JoinColumn(name="leave_recover")
	public SysCodeItem getLeaveRecover() {
		return leaveRecover;
	}
	public void setLeaveRecover(SysCodeItem leaveRecover) {
		this.leaveRecover = leaveRecover;
	}
	
	/**
	 * Not marked nullable=false, so a return row can leave it null.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="leave_type")
	public SysCodeItem getLeaveType() {
		return leaveType;
	}
	public void setLeaveType(SysCodeItem leaveType) {
		this.leaveType = leaveType;
	}
	
	@Column(name="leave_date")
	public Date getLeaveDate() {
		return leaveDate;
	}
	public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
}
