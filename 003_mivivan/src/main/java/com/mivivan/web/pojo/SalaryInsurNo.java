/*
 * Maps one salary_insur_no row for an employee, holding a card number, card bank, cost center and
 * description. It also holds a set of SalaryInsurNoDet rows, each with an account number of one
 * type. getDetByTypeId looks up that set by type. The set and the employee load lazily, so lookups
 * need an open session.
 */
package com.mivivan.web.pojo;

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

/**
 * 
 *社保参数
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_insur_no")
public class SalaryInsurNo {
	
	private Integer id;
	private EmplInfo emplInfo;
	private String cardNo;
	private String cardBank;
	private String costCenter;
	private String descr;
	private Set<SalaryInsurNoDet> detSet;

	/**
	 * Returns the first detail whose noType id equals typeId, or null when the set is null or no
	 * type matches. For details with type ids 3 and 5, typeId 5 returns the second. equals keeps
	 * the match by value for any Integer.
	 */
	public SalaryInsurNoDet getDetByTypeId(Integer typeId){
		if(getDetSet()==null)
            return null;
		for (SalaryInsurNoDet det : detSet) {
			SysCodeItem noType=det.getNoType();
			if(noType.getId().equals(typeId)){
				return det;
			}
			
		}
		return null;
		
	}
	 @Id 
	 @Column(name="id")   
	 @GeneratedValue(generator="auto-id")
	 public Integer getId() {
		return id;
	}

	 public void setId(Integer id) {
		this.id = id;
	}
	  @Column(name="card_no")
	public String getCardNo() {
		return cardNo;
	}
	  public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	  @Column(name="card_bank")
	public String getCardBank() {
		return cardBank;
	}
	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}
	  @Column(name="cost_center")
	public String getCostCenter() {
		return costCenter;
	}
	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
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
	  /**
	   * Deleting this row cascades to its details, and the set loads sorted by the noType property
	   * in ascending order.
	   */
	  @OneToMany(mappedBy="insurNo",cascade={CascadeType.REMOVE} ,fetch=FetchType.LAZY)
	    @OrderBy(value="noType asc")
	public Set<SalaryInsurNoDet> getDetSet() {
		return detSet;
	}
	public void setDetSet(Set<SalaryInsurNoDet> detSet) {
		this.detSet = detSet;
	}
	


}
