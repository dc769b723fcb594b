/*
 * Maps one salary_insur_pay_base row: a decimal base amount for one salary account item under a
 * SalaryInsurPay, keyed by the pay_id and acc_item columns. Both links load lazily, and with
 * dynamicUpdate an UPDATE writes only the columns that changed.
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
 *员工缴费基数
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_insur_pay_base")
public class SalaryInsurPayBase {
	
	
	private Integer id;
	/**
	 * Owning side of the pay_id link, loaded lazily, so reading its fields needs an open session.
	 */
	private SalaryInsurPay insurPay;
	private SalaryAccountItem accountItem;
	/**
	 * Stored in insur_base as a BigDecimal, which keeps exact decimal digits that a double would
	 * round.
	 */
	private BigDecimal insurBase;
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
	 @Column(name="insur_base")
	public BigDecimal getInsurBase() {
		return insurBase;
	}
	public void setInsurBase(BigDecimal insurBase) {
		this.insurBase = insurBase;
	}
	  @Column(name="var_no")
	public Integer getVarNo() {
		return varNo;
	}
	public void setVarNo(Integer varNo) {
		this.varNo = varNo;
	}
	

}
