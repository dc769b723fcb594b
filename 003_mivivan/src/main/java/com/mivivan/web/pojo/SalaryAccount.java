/*
 * Maps a salary scheme in salary_account with a name, a description, an insurance-payment-month
 * code item and a set of detail entries. The detail set is the inverse side of a one-to-many owned
 * by SalaryAccountDet.salaryAccount, so the foreign key is written from each detail, and cascade
 * ALL carries save and delete to them. getStaticDetSet and getDetByItem scan that set in memory.
 */
package com.mivivan.web.pojo;

import java.util.LinkedHashSet;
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

/**
 * 薪酬制度
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_account")
public class SalaryAccount {
	
	private Integer id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 额外的变量
	 */
	private Set<SalaryAccountDet> detSet;
	/**
	 * 描述
	 */
	
	private String descr;
	/**
	 * 社保缴纳月份
	 */
	private SysCodeItem insurPayMonth;
	
	
	/**
	 * 得到所有系统内部细分项目定义
	 */
	@Transient
	public Set<SalaryAccountDet> getStaticDetSet(){
		if(getDetSet() == null) {
			return null;
		}
		// The copy keeps the iteration order of getDetSet, which is varNo ascending when loaded;
		// an account with no static entries yields an empty set, not null.
		Set set = new LinkedHashSet<SalaryAccountDet>();
		for(SalaryAccountDet det:getDetSet()) {
			if (det.getIsStatic()){
				set.add(det);
			}
		}
		return set;
	}
	
	
	/**
	 * 通过指定的工资单项目查找账户内被设置了的相关细分项目
	 * @param itemId
	 */
	@Transient
	public SalaryAccountDet getDetByItem(Integer itemId) {
		if(getDetSet() == null || itemId == null) {
			return null;
		}
		
		// Returns the first detail whose account item id equals itemId. Each detail's account item
		// is read in turn, so every detail must have one.
		for(SalaryAccountDet det:getDetSet()) {
			if(itemId.equals(det.getAccountItem().getId())) {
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
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="insur_pay_month")
	public SysCodeItem getInsurPayMonth() {
		return insurPayMonth;
	}
	public void setInsurPayMonth(SysCodeItem insurPayMonth) {
		this.insurPayMonth = insurPayMonth;
	}
	
	@Column(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	@OneToMany(mappedBy="salaryAccount",cascade=CascadeType.ALL,fetch=FetchType.LAZY)
	@OrderBy(value="varNo asc")
	public Set<SalaryAccountDet> getDetSet() {
		return detSet;
	}
	public void setDetSet(Set<SalaryAccountDet> detSet) {
		this.detSet = detSet;
	}
	
	
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
}
