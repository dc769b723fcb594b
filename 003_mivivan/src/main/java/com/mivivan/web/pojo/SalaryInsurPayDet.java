/*
 * Maps one salary_insur_pay_det row: a decimal amount in pay_value for one salary account item
 * under a SalaryInsurPay. It uses the same pay_id, acc_item and var_no columns as
 * SalaryInsurPayBase, and with dynamicUpdate an UPDATE writes only the columns that changed.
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
 *员工缴费金额
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_insur_pay_det")
public class SalaryInsurPayDet {
	
	
	private Integer id;
	/**
	 * Lazily loaded parent through pay_id; reading its fields outside an open session fails in
	 * Hibernate.
	 */
	private SalaryInsurPay insurPay;
	private SalaryAccountItem accountItem;
	/**
	 * A BigDecimal keeps the exact decimal digits stored in pay_value, with no binary rounding.
	 */
	private BigDecimal payValue;
	/**
	 * Held as an Integer, so an unset var_no stays null rather than becoming 0.
	 */
	private Integer varNo;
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
	    @JoinColumn(name="pay_id")
	public SalaryInsurPay getInsurPay() {
		return insurPay;
	}
	public void setInsurPay(SalaryInsurPay insurPay) {
		this.insurPay = insurPay;
	}
	 @ManyToOne(fetch=FetchType.LAZY)
	    @JoinColumn(name="acc_item")
	public SalaryAccountItem getAccountItem() {
		return accountItem;
	}
	public void setAccountItem(SalaryAccountItem accountItem) {
		this.accountItem = accountItem;
	}
	
	  @Column(name="pay_value")
	public BigDecimal getPayValue() {
		return payValue;
	}
	public void setPayValue(BigDecimal payValue) {
		this.payValue = payValue;
	}
	
	  @Column(name="var_no")
	public Integer getVarNo() {
		return varNo;
	}
	public void setVarNo(Integer varNo) {
		this.varNo = varNo;
	}
	

}
