package com.mivivan.web.module.salary;

import com.mivivan.SalaryTaxRateQuery;
import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * hr.Salary Tax Rate Service .
 */
public class SalaryTaxRateService extends DBService {
  /**
   * LIST SalaryTaxRate.
   * <p>
   * @param taxRate the taxRate
   * @return list of salary tax rate
   */
  public List<SalaryTaxRate> list(final SalaryTaxRate taxRate) {
      return SalaryTaxRateQuery.list(taxRate, this);
  }

  /**
   * Add SalaryTaxRate.
   * <p>
   * @param taxRate the add taxRate
   * @param detList the input detList
   * @return message
   */
  @Transactional
  public Message add(final SalaryTaxRate taxRate, final List<SalaryTaxRateDet> detList) {
      return SalaryTaxRateQuery.add(taxRate, detList, this);
  }

  /**
   * Edit SalaryTaxRate.
   * <p>
   * @param taxRate the edit taxRate
   * @param detList the input detList
   * @return message
   */
  @Transactional
  public Message edit(final SalaryTaxRate taxRate, final List<SalaryTaxRateDet> detList) {
      return SalaryTaxRateQuery.edit(taxRate, detList, this);
  }

  /**
   * @param taxRate the delete taxRate
   * @return message
   */
  @Transactional
  public Message delete(final SalaryTaxRate taxRate) {
      return SalaryTaxRateQuery.delete(taxRate, this);
  }

  // when non-zero, the report and tax rate actions skip their work
  public static int disabledFlag = 0;
}
