/*
 * Maps one professional qualification or certificate held by an employee to empl_qualification,
 * with JPA reading the columns through the annotated getters. The owning employee and an optional
 * attachment are lazy many-to-one links. dynamicUpdate keeps UPDATE statements to the changed
 * columns.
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
 * 专业资格及证书
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_qualification")
public class EmplQualification {

	private Integer id;
	private EmplInfo emplInfo;
	/**
	 * 证书名称
	 */
	private String certName;
	/**
	 * 取得日期
	 */
	private Date certDate;
	/**
	 * 发证机构
	 */
	private String organ;
	/**
	 * 说明
	 */
	private String descr;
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
	
	/**
	 * An employee can hold many certificates, since empl_id carries no unique constraint.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	@Column(name="cert_name")
	public String getCertName() {
		return certName;
	}
	public void setCertName(String certName) {
		this.certName = certName;
	}
	
	@Column(name="cert_date")
	public Date getCertDate() {
		return certDate;
	}
	public void setCertDate(Date certDate) {
		this.certDate = certDate;
	}
	
	@Column(name="organ")
	public String getOrgan() {
		return organ;
	}
	public void setOrgan(String organ) {
		this.organ = organ;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	/**
	 * The attach column stores a file item id; no cascade is declared, so the file record must
	 * exist before it is set here.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="attach")
	public SysFileItemMini getAttach() {
		return attach;
	}
	public void setAttach(SysFileItemMini attach) {
		this.attach = attach;
	}
}
