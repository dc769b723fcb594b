/*
 * Stores the amount of one salary item on one monthly sheet in salary_month_sheet_det. Through
 * sheet_id it is the owning side of SalaryMonthSheet.detSet, and its varNo fixes the order in
 * which a sheet's details load.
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
 * 员工月度薪资表的工资项目金额
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_month_sheet_det")
public class SalaryMonthSheetDet {
	
	private Integer id;
	/**
	 * 月度薪资表
	 */
	private SalaryMonthSheet monthSheet;
	/**
	 * 工资项目
	 */
	private SalaryAccountItem accountItem;
	/**
	 * 变量序号(薪资制度中的)
	 */
	private Integer varNo;
	/**
	 * 金额
	 */
	private BigDecimal itemValue;
	
	
	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	
	/**
	 * Set this before the parent sheet is saved; otherwise the cascade inserts the row with no
	 * sheet_id.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sheet_id")
	public SalaryMonthSheet getMonthSheet() {
		return monthSheet;
	}
	public void setMonthSheet(SalaryMonthSheet monthSheet) {
		this.monthSheet = monthSheet;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="acc_item")
	public SalaryAccountItem getAccountItem() {
		return accountItem;
	}
	public void setAccountItem(SalaryAccountItem accountItem) {
		this.accountItem = accountItem;
	}
	
	
	@Column(name="var_no")
	public Integer getVarNo() {
		return varNo;
	}
	public void setVarNo(Integer varNo) {
		this.varNo = varNo;
	}
	
	
	/**
	 * No precision or scale is declared, so the rounding of the amount depends on the column as
	 * created.
	 */
	@Column(name="item_value")
	public BigDecimal getItemValue() {
		return itemValue;
	}
	public void setItemValue(BigDecimal itemValue) {
		this.itemValue = itemValue;
	}
}
