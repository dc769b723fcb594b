/*
 * Hibernate entity for a calendar type: id, name and description in att_spec_calendar_type.
 * dynamicUpdate makes Hibernate write only the changed columns on update. Name uniqueness is
 * enforced by SpecCalendarOps, not by any mapping here.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 考勤日历类型
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_spec_calendar_type")
public class AttSpecCalendarType {
	private Integer id;
	private String name;
	private String descr;

	/**
	 * The id comes from the generator named "auto-id".
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
