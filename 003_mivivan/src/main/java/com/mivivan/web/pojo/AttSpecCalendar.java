/*
 * Maps an entry of att_spec_calendar: a date with a day type and an area type (both SysCodeItem
 * codes), a description, and the AttSpecCalendarType it belongs to through calendar_id. It holds
 * no logic; every association loads lazily, and dynamicUpdate limits UPDATE statements to the
 * changed columns.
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
 * 特殊考勤日历
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_spec_calendar")
public class AttSpecCalendar {
	private Integer id;
	private Date attDate;
	private SysCodeItem dayType;
	private SysCodeItem areaType;
	private String descr;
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

	@Column(name = "att_date")
	public Date getAttDate() {
		return attDate;
	}

	public void setAttDate(Date attDate) {
		this.attDate = attDate;
	}

	/**
	 * Day and area types are code items referenced by key, not copied strings.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "day_type")
	public SysCodeItem getDayType() {
		return dayType;
	}

	public void setDayType(SysCodeItem dayType) {
		this.dayType = dayType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "area_type")
	public SysCodeItem getAreaType() {
		return areaType;
	}

	public void setAreaType(SysCodeItem areaType) {
		this.areaType = areaType;
	}

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * Each entry belongs to at most one AttSpecCalendarType; the foreign key calendar_id is
	 * written from this reference, and the type is fetched only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "calendar_id")
	public AttSpecCalendarType getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(AttSpecCalendarType calendarType) {
		this.calendarType = calendarType;
	}

}
