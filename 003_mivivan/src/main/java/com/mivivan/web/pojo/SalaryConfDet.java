/*
 * Maps one salary_conf_det row: a single decimal value in conf_val for one salary account item
 * under a parent SalaryConf. The conf_id key lives here, so this side owns the link that
 * SalaryConf.detSet reads through mappedBy.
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
 * 
 *薪资配置详情
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_conf_det")
public class SalaryConfDet {
	
	private Integer id;
	/**
	 * Writes conf_id; adding this detail only to the parent's detSet, without setting this field,
	 * stores no link.
	 */
	private SalaryConf salaryConf;
	private SalaryAccountItem accountItem;
	private BigDecimal confValue;
	
    
   
      /**
       * Queries refer to this value by the property name confValue, not the column name.
       */
      @Column(name="conf_val")
      public BigDecimal getConfValue() {
		return confValue;
	}

    public void setId(Integer id) {
		this.id = id;
	}

	 @Id 
	 @Column(name="id")   
	 @GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}



	public void setSalaryConf(SalaryConf salaryConf) {
		this.salaryConf = salaryConf;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="conf_id")
	public SalaryConf getSalaryConf() {
		return salaryConf;
	}

	public void setAccountItem(SalaryAccountItem accountItem) {
		this.accountItem = accountItem;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="acc_item")
	public SalaryAccountItem getAccountItem() {
		return accountItem;
	}

	public void setConfValue(BigDecimal confValue) {
		this.confValue = confValue;
	}




}
