/*
 * Orders salary account details by ascending variable number, using the difference of the two
 * numbers; a null on either side compares as -1.
 */
package com.mivivan.web.module.salary;

import com.mivivan.web.pojo.SalaryAccountDet;

import java.util.Comparator;

/* 变量码比较器 */
class VarNoComparator implements Comparator<SalaryAccountDet> {
	final SalaryAccountService service;

	VarNoComparator(SalaryAccountService service) {
		this.service = service;
	}

	@Override
	public int compare(SalaryAccountDet o1, SalaryAccountDet o2) {
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return -1;
		}
		return o1.getVarNo() - o2.getVarNo();
	}
}
