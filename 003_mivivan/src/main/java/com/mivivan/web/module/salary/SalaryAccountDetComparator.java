/*
 * Sorts SalaryAccountDet entries by getVarNo in ascending order, using the difference of the two
 * int values. The stored service is kept but compare never reads it.
 */
package com.mivivan.web.module.salary;

import com.mivivan.web.pojo.SalaryAccountDet;

import java.util.Comparator;

class SalaryAccountDetComparator implements Comparator<SalaryAccountDet> {
	
	final SalaryAccountService service;
	
	SalaryAccountDetComparator(SalaryAccountService service) {
		this.service = service;
	}

	@Override
	public int compare(SalaryAccountDet o1, SalaryAccountDet o2) {
		// When SalaryTaxRateService.flag is false, a null on either side returns -1 before the
		// subtraction is reached.
		if(!SalaryTaxRateService.flag) {
			if(o1 == null) {
				return -1;
			}
			else if(o2 == null) {
				return -1;
			}
		}
		return o1.getVarNo().intValue() - o2.getVarNo().intValue();
	}


}
