/*
 * Hibernate entity for a salary_insur_pay row: an employee's insurance payment for a pay month,
 * covering insurMonth to insurMonthEnd, with employee and company totals and a link to a
 * SalaryMonthSheet. Per-item rows live in detSet and baseSet, and both are saved and deleted with
 * the parent. getPayDet and getPayBase look those rows up by account item id. The getters carry
 * the mapping, so state flows through these accessors.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.ConstantCode;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="salary_insur_pay")
public class SalaryInsurPay{
	private Integer id;
	private EmplInfo emplInfo;
	private String payMonth;
	private String insurMonth;
	private String insurMonthEnd;
	private SysCodeItem payTimeType;
	private BigDecimal emplTotal;
	private BigDecimal compTotal;
	private SalaryMonthSheet monthSheet;
	private String descr;
	private Set<SalaryInsurPayDet> detSet;
	private Set<SalaryInsurPayBase> baseSet;
	
	@Transient
	public boolean getIsNormal(){
		return ConstantCode.SalaryInsurPayTimeType.NORMAL.equals(getPayTimeType().getId());
	}
	
	@Transient
	public SalaryInsurPayDet getPayDet(Integer accountItemId){
		if(getDetSet() == null){
			return null;
		}
		for(SalaryInsurPayDet det : getDetSet()){
			if(det.getAccountItem().getId().equals(accountItemId)){
				return det;
			}
		}
		return null;
	}
	
	@Transient
	public SalaryInsurPayBase getPayBase(Integer accountItemId){
		if(this.getBaseSet() == null){
			return null;
		}
		for(SalaryInsurPayBase base : this.getBaseSet()){
			if(base.getAccountItem().getId().equals(accountItemId)){
				return base;
			}
		}
		return null;
	}
	
	@Id
	@Column(name="id")
	@GeneratedValue(generator = "auto-id")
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
	
	@Column(name="pay_month")
	public String getPayMonth() {
		return payMonth;
	}
	public void setPayMonth(String payMonth) {
		this.payMonth = payMonth;
	}
	
	@Column(name="insur_month")
	public String getInsurMonth() {
		return insurMonth;
	}
	public void setInsurMonth(String insurMonth) {
		this.insurMonth = insurMonth;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pay_time_type")
	public SysCodeItem getPayTimeType() {
		return payTimeType;
	}
	public void setPayTimeType(SysCodeItem payTimeType) {
		this.payTimeType = payTimeType;
	}
	
	@Column(name="insur_month_end")
	public String getInsurMonthEnd() {
		return insurMonthEnd;
	}
	public void setInsurMonthEnd(String insurMonthEnd) {
		this.insurMonthEnd = insurMonthEnd;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sheet_id")
	public SalaryMonthSheet getMonthSheet() {
		return monthSheet;
	}
	public void setMonthSheet(SalaryMonthSheet monthSheet) {
		this.monthSheet = monthSheet;
	}
	
	@Column(name="empl_total")
	public BigDecimal getEmplTotal() {
		return emplTotal;
	}
	public void setEmplTotal(BigDecimal emplTotal) {
		this.emplTotal = emplTotal;
	}
	
	@Column(name="comp_total")
	public BigDecimal getCompTotal() {
		return compTotal;
	}
	public void setCompTotal(BigDecimal compTotal) {
		this.compTotal = compTotal;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	/**
	 * CascadeType.ALL carries persist, merge and remove to these rows. Because of mappedBy, each
	 * row's insurPay holds the link and must be set for the row to belong to this payment.
	 */
	@OneToMany(mappedBy="insurPay", cascade = CascadeType.ALL, fetch=FetchType.LAZY)
	@OrderBy("varNo asc")
	public Set<SalaryInsurPayDet> getDetSet() {
		return detSet;
	}
	public void setDetSet(Set<SalaryInsurPayDet> detSet) {
		this.detSet = detSet;
	}
	
	@OneToMany(mappedBy="insurPay", cascade = CascadeType.ALL, fetch=FetchType.LAZY)
	@OrderBy("varNo asc")
	public Set<SalaryInsurPayBase> getBaseSet() {
		return baseSet;
	}
	public void setBaseSet(Set<SalaryInsurPayBase> baseSet) {
		this.baseSet = baseSet;
	}
	
}
