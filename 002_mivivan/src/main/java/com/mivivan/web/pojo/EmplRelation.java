/*
 * Keeps one family member or social contact of an employee in empl_relation. Unlike most coded
 * attributes in EmplInfo, the relationship itself is free text rather than a SysCodeItem link, so
 * any wording is accepted. The only link is the lazy many-to-one to the employee through empl_id.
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
 * 家庭成员及社会关系
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_relation")
public class EmplRelation {

	private Integer id;
	private EmplInfo emplInfo;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 关系
	 */
	private String relation;
	/**
	 * 工作单位
	 */
	private String company;
	/**
	 * 联系电话
	 */
	private String phone;
	/**
	 * 说明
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
	
	/**
	 * Many relation rows may point to the same employee, and this mapping declares no cascade that
	 * would remove them with it.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	@Column(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Column(name="relation")
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	
	@Column(name="company")
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	
	@Column(name="phone")
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
}
