/*
 * Maps one health check of an employee to the empl_health table. JPA reads and writes each column
 * through the annotated getters and setters. The employee and the attached file are lazy
 * many-to-one links stored as foreign key columns. dynamicUpdate makes Hibernate's UPDATE list
 * only the columns that changed.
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
 * 健康记录
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_health")
public class EmplHealth {

	private Integer id;
	private EmplInfo emplInfo;
	/**
	 * 检查日期
	 */
	private Date checkDate;
	/**
	 * 检查机构
	 */
	private String hospital;
	/**
	 * 检查结果
	 */
	private String result;
	/**
	 * 说明
	 */
	private String descr;
	private SysFileItemMini attach;

	/**
	 * Null for a new record until the generator registered as auto-id fills it on persist.
	 */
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
	 * Lazy: the employee row is fetched only on first use, so reading it needs the Hibernate
	 * session still open.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	@Column(name="check_date")
	public Date getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}
	
	@Column(name="hospital")
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	
	@Column(name="result")
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	/**
	 * The attach column holds a file item id; no cascade is declared, so the file record must
	 * already be saved.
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
