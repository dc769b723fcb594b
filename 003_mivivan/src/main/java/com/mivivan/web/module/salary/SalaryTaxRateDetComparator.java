/*
 * Sorts SalaryTaxRateDet rows by taxAmt in descending order by comparing o2 to o1, so 300, 100,
 * 200 sort as 300, 200, 100. The service is stored but not used.
 */
package com.mivivan.web.module.salary;

import com.mivivan.web.pojo.SalaryTaxRateDet;

import java.util.Comparator;

class SalaryTaxRateDetComparator implements Comparator<SalaryTaxRateDet> {

	final SalaryTaxRateService service;
	
	SalaryTaxRateDetComparator(SalaryTaxRateService service) {
		this.service = service;
	}
	
	@Override
	public int compare(SalaryTaxRateDet o1, SalaryTaxRateDet o2) {
		return o2.getTaxAmt().compareTo(o1.getTaxAmt());
	}

}
