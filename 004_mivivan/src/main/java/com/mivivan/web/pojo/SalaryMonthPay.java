/*
 * JPA entity for one row of salary_month_pay, holding an id, a month string and a lazily loaded
 * status code item; three transient flags compare that item's id with ConstantCode status values
 * and return false when no status is set.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.ConstantCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * dynamicUpdate makes Hibernate's UPDATE statements include only the columns that changed.
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="salary_month_pay")
public class SalaryMonthPay{
	private Integer id;
	private String salaryMonth;
	private SysCodeItem status;
	
	@Transient
	public boolean getUnFreeze(){
		return status == null ? false : ConstantCode.SalaryMonthPayStatus.UN_FREEZE.equals(status.getId());
	}
	
	@Transient
	public boolean getFreeze(){
		return status == null ? false : ConstantCode.SalaryMonthPayStatus.FREEZE.equals(status.getId());
	}
	
	@Transient
	public boolean getUnCheck(){
		return status == null ? false : ConstantCode.SalaryMonthPayStatus.UN_CHECK.equals(status.getId());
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
	
	@Column(name="salary_month")
	public String getSalaryMonth() {
		return salaryMonth;
	}
	public void setSalaryMonth(String salaryMonth) {
		this.salaryMonth = salaryMonth;
	}
	
	/**
	 * LAZY defers loading the status row until it is needed.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="status")
	public SysCodeItem getStatus() {
		return status;
	}
	public void setStatus(SysCodeItem status) {
		this.status = status;
	}
	
	
	
}
