/*
 * Maps one resume row of table empl_resume to an employee and holds a text entry and an optional
 * attached file record. The mapping annotations sit on the getters, so Hibernate reads and writes
 * through these accessors. dynamicUpdate makes each UPDATE list only the columns that changed.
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
 * 员工简历信息
 * 
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_resume")
public class EmplResume {

	private Integer id;
	private EmplInfo emplInfo;
	
	
	/**
	 * 工作单位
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
	 * This link is lazy: the employee is loaded on first access, which needs an open session.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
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
