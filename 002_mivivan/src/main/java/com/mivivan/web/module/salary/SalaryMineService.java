/*
 * Read-only service for the monthly salary view: both methods hand this DBService to static
 * SalaryQueries lookups, list with begin and end month strings and getSalaryInsurNo with no other
 * arguments.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryQueries;
import com.mivivan.web.pojo.SalaryInsurNo;
import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.hibernate.DBService;

import java.util.List;

public class SalaryMineService extends DBService {

	public List<SalaryMonthSheet> list(String begin, String end) {
		return SalaryQueries.queryMonthSheets(begin, end, this);
	}

	public SalaryInsurNo getSalaryInsurNo() {
		return SalaryQueries.findInsurNo(this);
	}
}
