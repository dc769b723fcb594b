/*
 * Pairs an existing salary configuration with a list of new configuration detail rows and an
 * average salary, so that the new row for a given account item can be looked up.
 */
package com.mivivan.web.dto;

import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryConfDet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Transient;

public class SalaryInsurBaseAdjustDTO {
	private SalaryConf oldConf;
	private List<SalaryConfDet> newDetList=new ArrayList<SalaryConfDet>();
	private BigDecimal salaryAvg;
	public SalaryInsurBaseAdjustDTO(){}
	
	/**
	 * Linear search that returns the first detail whose account item id equals the argument, or
	 * null if none matches or the list is null. Each detail must have a non-null account item and
	 * id.
	 */
	@Transient
	public SalaryConfDet getNewDetByAccountItem(Integer accountItemId){
		if(newDetList==null){
			return null;
		}
		for(SalaryConfDet det:newDetList){
			if(det.getAccountItem().getId().equals(accountItemId)){
				return det;
			}
		}
		return null;
	}
	public SalaryConf getOldConf() {
		return oldConf;
	}
	public void setOldConf(SalaryConf oldConf) {
		this.oldConf = oldConf;
	}
	public List<SalaryConfDet> getNewDetList() {
		return newDetList;
	}
	public void setNewDetList(List<SalaryConfDet> newDetList) {
		this.newDetList = newDetList;
	}
	public BigDecimal getSalaryAvg() {
		return salaryAvg;
	}
	public void setSalaryAvg(BigDecimal salaryAvg) {
		this.salaryAvg = salaryAvg;
	}
	
}
