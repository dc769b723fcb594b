/*
 * Holds one employee's pay for one month in salary_month_sheet, with the organization, salary
 * scheme and level that applied that month and the total payable. The per-item amounts live in
 * SalaryMonthSheetDet rows reached through detSet, which are saved and deleted with the sheet and
 * loaded in varNo order. getDetByAccountItem is a @Transient lookup over that set, not a mapped
 * property.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 员工月度薪资表
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_month_sheet")
public class SalaryMonthSheet {
	
	private Integer id;
	/**
	 * 薪资月份
	 */
	private String salaryMonth;
	/**
	 * 员工
	 */
	private EmplInfo emplInfo;
	/**
	 * 说明
	 */
	private String descr;
	/**
	 * 本月应发工资
	 */
	private BigDecimal salaStandard;
	/**
	 * 当月所在组织
	 */
	private EmplOrg emplOrg;
	/**
	 * 薪资制度
	 */
	private SalaryAccount salaryAccount;
	/**
	 * 薪资等级
	 */
	private SalaryLevel salaryLevel;
	/**
	 * 各工资项目的金额
	 */
	private Set<SalaryMonthSheetDet> detSet;
	
	
	/**
	 * 通过工资项目查找金额明细
	 */
	@Transient
	public SalaryMonthSheetDet getDetByAccountItem(Integer accountItemId) {
		// A sheet whose set was never filled gives null instead of throwing.
		if(getDetSet() == null) {
			return null;
		}
		// Linear scan. For a set loaded from the database it runs in ascending varNo, so if two
		// details share an item the lowest varNo wins. Each detail needs an account item with an
		// id, since both are dereferenced. For example, with details (varNo 1, item 3) and (varNo
		// 2, item 5), asking for 5 returns the second detail and asking for 9 returns null.
		for(SalaryMonthSheetDet det : getDetSet()) {
			if(det.getAccountItem().getId().equals(accountItemId)) {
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
	
	
	@Column(name="salary_month")
	public String getSalaryMonth() {
		return salaryMonth;
	}
	public void setSalaryMonth(String salaryMonth) {
		this.salaryMonth = salaryMonth;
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
	
	
	@Column(name="sala_standard")
	public BigDecimal getSalaStandard() {
		return salaStandard;
	}
	public void setSalaStandard(BigDecimal salaStandard) {
		this.salaStandard = salaStandard;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="org_id")
	public EmplOrg getEmplOrg() {
		return emplOrg;
	}
	public void setEmplOrg(EmplOrg emplOrg) {
		this.emplOrg = emplOrg;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="salary_acc_id")
	public SalaryAccount getSalaryAccount() {
		return salaryAccount;
	}
	public void setSalaryAccount(SalaryAccount salaryAccount) {
		this.salaryAccount = salaryAccount;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="salary_level_id")
	public SalaryLevel getSalaryLevel() {
		return salaryLevel;
	}
	public void setSalaryLevel(SalaryLevel salaryLevel) {
		this.salaryLevel = salaryLevel;
	}
	
	
	/**
	 * mappedBy makes the detail's monthSheet the owning side, so each detail must point back here
	 * or sheet_id stays empty. Cascade ALL then saves, merges and deletes the details along with
	 * the sheet.
	 */
	@OneToMany(mappedBy="monthSheet", cascade=CascadeType.ALL, fetch=FetchType.LAZY)
	@OrderBy("varNo asc")
	public Set<SalaryMonthSheetDet> getDetSet() {
		return detSet;
	}
	public void setDetSet(Set<SalaryMonthSheetDet> detSet) {
		this.detSet = detSet;
	}
}
