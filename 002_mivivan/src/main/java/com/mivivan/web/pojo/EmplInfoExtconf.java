/*
 * Defines one configurable extra field for employee records in empl_info_extconf. EmplInfoExt rows
 * point at it to hold per-employee values. The field's kind is a lazy link to a SysCodeItem, and
 * the dropdown choices are kept together in one string column.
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
 * 员工扩展信息字段
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_info_extconf")
public class EmplInfoExtconf {

	private Integer id;
	/**
	 * 字段名称
	 */
	private String name;
	/**
	 * 说明
	 */
	private String descr;
	/**
	 * 字段类型
	 */
	private SysCodeItem fieldType;
	/**
	 * 下拉框备选值
	 */
	private String initValues;

	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	@Column(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="field_type")
	public SysCodeItem getFieldType() {
		return fieldType;
	}
	public void setFieldType(SysCodeItem fieldType) {
		this.fieldType = fieldType;
	}
	
	/**
	 * All choices share this single column, which has no length set, so the JPA default length
	 * applies. The string is stored as-is and is not parsed here.
	 */
	@Column(name="init_values")
	public String getInitValues() {
		return initValues;
	}
	public void setInitValues(String initValues) {
		this.initValues = initValues;
	}
}
