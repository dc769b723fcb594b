/*
 * Stores one card swipe from an attendance machine. The raw employee number from the device and
 * the linked employee record sit in separate columns, so a swipe can be saved with the number
 * before or without matching an EmplInfo. brushTime is the actual moment of the swipe, while
 * attDate is the attendance day it counts toward. crossDay records, as a code item, whether the
 * swipe crossed into another day.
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
 * 打卡记录
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_brush_card_log")
public class AttBrushCardLog {

	private Integer id;
	/**
	 * Nothing in this class keeps emplNo and emplInfo in step. Code that sets one must set the
	 * other itself.
	 */
	private Integer emplNo; // 员工号码(来自打卡机)
	private EmplInfo emplInfo; // 员工信息(级联)
	private Date brushTime; // 刷卡时间
	private String machNo; // 打卡机编号
	private SysCodeItem brushType; // 1:上班 2:下班
	private String descr; // 说明
	private Date attDate; // 考勤日期
	private SysCodeItem crossDay; // 是否跨天了？

	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "empl_no")
	public Integer getEmplNo() {
		return emplNo;
	}

	public void setEmplNo(Integer emplNo) {
		this.emplNo = emplNo;
	}

	@Column(name = "brush_time")
	public Date getBrushTime() {
		return brushTime;
	}

	public void setBrushTime(Date brushTime) {
		this.brushTime = brushTime;
	}

	@Column(name = "mach_no")
	public String getMachNo() {
		return machNo;
	}

	public void setMachNo(String machNo) {
		this.machNo = machNo;
	}

	/**
	 * Like the other flags here, the swipe direction is a lazy SysCodeItem reference. Comparing
	 * its value needs the item loaded inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "brush_type")
	public SysCodeItem getBrushType() {
		return brushType;
	}

	public void setBrushType(SysCodeItem brushType) {
		this.brushType = brushType;
	}

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	@Column(name = "att_date")
	public Date getAttDate() {
		return attDate;
	}

	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cross_day")
	public SysCodeItem getCrossDay() {
		return crossDay;
	}

	public void setCrossDay(SysCodeItem crossDay) {
		this.crossDay = crossDay;
	}

}
