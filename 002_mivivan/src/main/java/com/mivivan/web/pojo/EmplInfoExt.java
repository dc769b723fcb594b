/*
 * Stores one value of a configurable extra employee field in empl_info_ext. Each row ties an
 * employee (empl_id) to a field definition in EmplInfoExtconf (extconf_id) and keeps the value as
 * text. The definition's fieldType tells how the text is meant to be read; this class does no
 * conversion.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 员工扩展信息值
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_info_ext")
public class EmplInfoExt {

	private Integer id;
	private EmplInfo emplInfo;
	/**
	 * 扩展字段
	 */
	private EmplInfoExtconf extconf;
	/**
	 * 值
	 */
	private String value;

	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * Both links are lazy and uncascaded, so the employee and the field definition must already be
	 * saved.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="extconf_id")
	public EmplInfoExtconf getExtconf() {
		return extconf;
	}
	public void setExtconf(EmplInfoExtconf extconf) {
		this.extconf = extconf;
	}
	
	@Column(name="value")
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
