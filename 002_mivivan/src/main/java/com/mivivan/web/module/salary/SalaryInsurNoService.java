/*
 * Service for employee insurance numbers that forwards importing, listing, editing and deleting to
 * static SalaryInsurNoHelper methods, with this DBService as the handle. importNo takes a header
 * row and data rows and returns the helper's int, while edit and delete return a Message.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryInsurNoHelper;
import com.mivivan.web.pojo.SalaryInsurNo;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class SalaryInsurNoService extends DBService{

	@Transactional
	public int importNo(String[] headers, List<String[]> rows) {
		return SalaryInsurNoHelper.importNo(headers, rows, this);
	}

	public List<Object[]> listEmplInsur(OrderByBean orderByBean, SalaryInsurNo no, String begin, String end) {
		return SalaryInsurNoHelper.listEmplInsur(orderByBean, no, begin, end, this);
	}

	/**
	 * edit passes a string-to-string map to the helper along with the record.
	 */
	@Transactional
	public Message edit(SalaryInsurNo no, Map<String, String> map) {
		return SalaryInsurNoHelper.edit(no, map, this);
	}

	@Transactional
	public Message delete(SalaryInsurNo no) {
		return SalaryInsurNoHelper.delete(no, this);
	}
}
