/*
 * Defines a personal income tax table in salary_tax_rate that takes effect from a given month. It
 * holds a starting threshold, and its brackets live in SalaryTaxRateDet rows, loaded ordered by
 * taxAmt from highest to lowest.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * 个人所得税税率
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_tax_rate")
public class SalaryTaxRate {
	
	private Integer id;
	/**
	 * 开始月份(yyyy-MM)
	 */
	private String beginMonth;
	/**
	 * 起征金额
	 */
	private BigDecimal startAmt;
	/**
	 * 税率级距(应纳税所得额从高到低)
	 */
	private Set<SalaryTaxRateDet> detSet;
	
	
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
	 * The fixed-width yyyy-MM text sorts the same way months do, e.g. "2018-09" comes before
	 * "2018-10" both as strings and as dates.
	 */
	@Column(name="begin_month")
	public String getBeginMonth() {
		return beginMonth;
	}
	public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}
	
	
	@Column(name="start_amt")
	public BigDecimal getStartAmt() {
		return startAmt;
	}
	public void setStartAmt(BigDecimal startAmt) {
		this.startAmt = startAmt;
	}
	
	
	/**
	 * Only REMOVE cascades: deleting the rate deletes its brackets, but each new bracket must be
	 * saved on its own with salaryTaxRate set.
	 */
	@OneToMany(mappedBy="salaryTaxRate",cascade=CascadeType.REMOVE,fetch=FetchType.LAZY)
	@OrderBy(value="taxAmt desc")
	public Set<SalaryTaxRateDet> getDetSet() {
		return detSet;
	}
	public void setDetSet(Set<SalaryTaxRateDet> detSet) {
		this.detSet = detSet;
	}
}
