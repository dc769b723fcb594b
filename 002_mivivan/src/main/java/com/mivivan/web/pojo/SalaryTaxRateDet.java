/*
 * Stores one bracket of a tax table in salary_tax_rate_det: its income threshold, rate and quick
 * deduction. It is tied to the parent SalaryTaxRate through tax_rate_id, which makes it the owning
 * side of the parent's detSet.
 */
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
 * 个人所得税税率的级距
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_tax_rate_det")
public class SalaryTaxRateDet {
	
	private Integer id;
	/**
	 * 税率
	 */
	private SalaryTaxRate salaryTaxRate;
	/**
	 * 应纳税所得额(超过此金额的部分适用本级)
	 */
	private BigDecimal taxAmt;
	/**
	 * 税率(%)
	 */
	private BigDecimal taxRate;
	/**
	 * 速算扣除数
	 */
	private BigDecimal taxSub;
	
	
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
	@JoinColumn(name="tax_rate_id")
	public SalaryTaxRate getSalaryTaxRate() {
		return salaryTaxRate;
	}
	public void setSalaryTaxRate(SalaryTaxRate salaryTaxRate) {
		this.salaryTaxRate = salaryTaxRate;
	}
	
	
	/**
	 * The parent sorts its brackets by this value in descending order, so it decides the order of
	 * the brackets.
	 */
	@Column(name="tax_amt")
	public BigDecimal getTaxAmt() {
		return taxAmt;
	}
	public void setTaxAmt(BigDecimal taxAmt) {
		this.taxAmt = taxAmt;
	}
	
	
	/**
	 * Held as a percentage, e.g. 20 means 20%, so it has to be divided by 100 before it is used as
	 * a multiplier.
	 */
	@Column(name="tax_rate")
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	
	
	@Column(name="tax_sub")
	public BigDecimal getTaxSub() {
		return taxSub;
	}
	public void setTaxSub(BigDecimal taxSub) {
		this.taxSub = taxSub;
	}
}
