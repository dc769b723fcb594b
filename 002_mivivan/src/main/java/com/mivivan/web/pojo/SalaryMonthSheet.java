package com.mivivan.web.pojo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 员工月度薪资表
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_month_sheet")
public class SalaryMonthSheet {
	
	private Integer id;
	/**
	 * 薪资月份
	 */
	private String salaryMonth;
	/**
	 * 员工
	 */
	private EmplInfo emplInfo;
	/**
	 * 说明
	 */
	private String descr;
	/**
	 * 本月应发工资
	 */
	private BigDecimal salaStandard;
	
	
	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	
	@Column(name="salary_month")
	public String getSalaryMonth() {
		return salaryMonth;
	}
	public void setSalaryMonth(String salaryMonth) {
		this.salaryMonth = salaryMonth;
	}
	
	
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
	
	
	@Column(name="sala_standard")
	public BigDecimal getSalaStandard() {
		return salaStandard;
	}
	public void setSalaStandard(BigDecimal salaStandard) {
		this.salaStandard = salaStandard;
	}
}
