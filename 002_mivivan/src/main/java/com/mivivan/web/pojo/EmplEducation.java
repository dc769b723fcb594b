/*
 * Entity for one education record of an employee in empl_education: a period, school, major,
 * degree, notes and an optional attached file. Unlike the code-item fields of EmplContract, degree
 * is plain text. The employee and file references are lazy many-to-one joins.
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
 * 教育经历
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_education")
public class EmplEducation {

	/**
	 * Generated through the "auto-id" generator on the getter mapping.
	 */
	private Integer id;
	/**
	 * The owning employee, joined lazily on empl_id.
	 */
	private EmplInfo emplInfo;
	/**
	 * 开始时间
	 */
	private Date beginDate;
	/**
	 * 结束时间
	 */
	private Date endDate;
	/**
	 * 学校
	 */
	private String school;
	/**
	 * 专业
	 */
	private String major;
	/**
	 * 学历学位
	 */
	private String degree;
	/**
	 * 说明
	 */
	private String descr;
	/**
	 * The optional attached file, joined through the attach column to a SysFileItemMini row.
	 */
	private SysFileItemMini attach;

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
	
	@Column(name="begin_date")
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	
	/**
	 * The end date is stored as given; nothing here requires it to follow the begin date or to be
	 * set.
	 */
	@Column(name="end_date")
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	@Column(name="school")
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	
	@Column(name="major")
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	
	/**
	 * Degree is stored as free text in the degree column.
	 */
	@Column(name="degree")
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="attach")
	public SysFileItemMini getAttach() {
		return attach;
	}
	public void setAttach(SysFileItemMini attach) {
		this.attach = attach;
	}
}
