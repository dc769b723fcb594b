/*
 * Maps one salary_insur_no_det row: an account number of a given SysCodeItem type that belongs to
 * one SalaryInsurNo. It owns the no_id key that SalaryInsurNo.detSet maps by, so insurNo must be
 * set for the row to appear in that set.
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

@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_insur_no_det")
public class SalaryInsurNoDet {
	
	
	private Integer id;
	private SysCodeItem noType;
	private String accNo;
	private SalaryInsurNo insurNo;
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
    @JoinColumn(name="no_type_id")
	public SysCodeItem getNoType() {
		return noType;
	}
	public void setNoType(SysCodeItem noType) {
		this.noType = noType;
	}
	  @Column(name="acc_no")
	public String getAccNo() {
		return accNo;
	}
	  public void setAccNo(String accNo) {
		this.accNo = accNo;
	}
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="no_id")
	public SalaryInsurNo getInsurNo() {
		return insurNo;
	}
	public void setInsurNo(SalaryInsurNo insurNo) {
		this.insurNo = insurNo;
	}
	

}
