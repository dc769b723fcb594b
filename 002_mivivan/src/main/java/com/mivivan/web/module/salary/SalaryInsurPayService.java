/*
 * Service for insurance payment records that delegates to static SalaryInsurPayHelper methods,
 * with this DBService as the database handle. add and edit each take the payment plus three
 * string-keyed maps of BigDecimal values, named for base, percentage and paid amounts, and pass
 * them to the helper in one transactional call. Listing and the account item lookup run without a
 * declared transaction.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryInsurPayHelper;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryInsurPay;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class SalaryInsurPayService extends DBService{

	public List<SalaryAccountItem> listAccountItem(Integer salaryAccountId) {
		return SalaryInsurPayHelper.listAccountItem(salaryAccountId, this);
	}

	/**
	 * beginMonth and endMonth are plain strings, not dates, and are passed to the helper unparsed.
	 */
	public List<SalaryInsurPay> list(OrderByBean orderByBean, SalaryInsurPay pay,
			String beginMonth, String endMonth) {
		return SalaryInsurPayHelper.list(orderByBean, pay, beginMonth, endMonth, this);
	}

	@Transactional
	public Message delete(SalaryInsurPay pay) {
		return SalaryInsurPayHelper.delete(pay, this);
	}

	@Transactional
	public Message edit(SalaryInsurPay pay, Map<String, BigDecimal> baseMap,
			Map<String, BigDecimal> percentageMap,
			Map<String, BigDecimal> paidMap) {
		return SalaryInsurPayHelper.edit(pay, baseMap, percentageMap, paidMap, this);
	}

	@Transactional
	public Message add(SalaryInsurPay pay, Map<String, BigDecimal> baseMap,
			Map<String, BigDecimal> percentageMap,
			Map<String, BigDecimal> paidMap) {
		return SalaryInsurPayHelper.add(pay, baseMap, percentageMap, paidMap, this);
	}

}
