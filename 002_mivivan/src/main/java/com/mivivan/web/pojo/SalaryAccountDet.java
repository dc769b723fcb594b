/*
 * Describes one line of a salary scheme in salary_account_det: which payslip item it produces, its
 * variable number, and how its value is obtained, either as a fixed amount or through a formula.
 * getIsStatic turns the valueType code into a boolean for callers. It is marked @Transient, so it
 * maps to no column.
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
 * 薪酬制度的细分项目
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_account_det")
public class SalaryAccountDet {
	
	private Integer id;
	/**
	 * 薪酬制度
	 */
	private SalaryAccount salaryAccount;
	/**
	 * 工资单项目
	 */
	private SalaryAccountItem accountItem;
	/**
	 * 核算值计算方式. ConstantCode.SalaryAccountValueType
	 */
	private SysCodeItem valueType;
	/**
	 * 变量序号
	 */
	private Integer varNo;
	/**
	 * 计算公式(核算值计算方式为公式时)
	 */
	private String formula;
	
	
	/**
	 * 是否为固定值(在薪资设定中设置)
	 */
	@Transient
	public boolean getIsStatic() {
		// Gives false when valueType is null. Otherwise it compares the code item's id with the
		// STATIC constant, calling equals on the constant so that a null id also yields false.
		return getValueType() != null && ConstantCode.SalaryAccountValueType.STATIC.equals(getValueType().getId());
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
	@JoinColumn(name="salary_acc_id")
	public SalaryAccount getSalaryAccount() {
		return salaryAccount;
	}
	public void setSalaryAccount(SalaryAccount salaryAccount) {
		this.salaryAccount = salaryAccount;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="acc_item")
	public SalaryAccountItem getAccountItem() {
		return accountItem;
	}
	public void setAccountItem(SalaryAccountItem accountItem) {
		this.accountItem = accountItem;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="value_type")
	public SysCodeItem getValueType() {
		return valueType;
	}
	public void setValueType(SysCodeItem valueType) {
		this.valueType = valueType;
	}
	
	
	/**
	 * SalaryMonthSheetDet has a var_no column of the same meaning, and SalaryMonthSheet orders its
	 * details by it.
	 */
	@Column(name="var_no")
	public Integer getVarNo() {
		return varNo;
	}
	public void setVarNo(Integer varNo) {
		this.varNo = varNo;
	}
	
	
	/**
	 * length=2000 sizes the column in generated schemas, so a longer formula does not fit.
	 */
	@Column(name="formula", length=2000)
	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
}
