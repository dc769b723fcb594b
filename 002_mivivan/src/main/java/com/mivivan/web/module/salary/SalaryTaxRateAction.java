/*
 * Handles tax-rate list, add, edit and delete requests by passing the bound taxRate form object
 * and its detList to SalaryTaxRateService. Each change puts the returned Message, or a
 * ConfigException's error message, into the action's message. Editing takes two requests: one
 * without a begin month loads the stored rate by id, and one with a begin month saves it. List,
 * add and edit return the first result name; delete returns the second.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * hr.Salary Tax Rate Action .
 */
public class SalaryTaxRateAction extends BaseAction {

  private static final long serialVersionUID = 7826809226491561322L;

  public String list() {
    taxRateList = ((SalaryTaxRateService) getService()).list(taxRate);
    return results[0];
  }

  public String add() {

    // Without a submitted taxRate, the call only shows the form and nothing is saved.
    if (taxRate != null) {
      try {
        setMessage(((SalaryTaxRateService) getService()).add(taxRate, detList));
        // Cleared after a successful save so the form comes back empty; on failure it is kept for
        // correction.
        taxRate = null;
      } catch (ConfigException e) {
        setMessage(e.getErrorMessage());
      }
    }
    return results[0];
  }

  public String edit() {
    int disabledFlag = SalaryTaxRateService.disabledFlag;
    // taxRate must be bound before edit runs, since its begin month is read before any check.
    boolean blank = StringUtils.isBlank(taxRate.getBeginMonth());
    SalaryTaxRateService service = (SalaryTaxRateService) getService();
    // When the shared flag in SalaryTaxRateService is non-zero, edit neither loads nor saves and
    // just returns the result.
    if (disabledFlag == 0) {
      if (!blank) {
        try {
          setMessage(service.edit(taxRate, detList));
        } catch (ConfigException e) {
          setMessage(e.getErrorMessage());
        }
      } else {
        // A blank begin month marks the first request, which fills the form from the stored
        // record.
        taxRate = (SalaryTaxRate) service.getObject(SalaryTaxRate.class, taxRate.getId());
      }
    }
    return results[0];
  }

  public String delete() {
    SalaryTaxRateService tax = (SalaryTaxRateService) getService();
    try {
      setMessage(tax.delete(taxRate));
    } catch (ConfigException e) {
      setMessage(e.getErrorMessage());
    }
    return results[1];
  }

  /**
   * lists.
   */
  private List<SalaryTaxRate> taxRateList;

  /**
   * @return the taxRateList
   */
  public List<SalaryTaxRate> getTaxRateList() {
    return this.taxRateList;
  }

  /**
   * @param taxRateList
   *          the taxRateList to set
   */
  public void setTaxRateList(final List<SalaryTaxRate> taxRateList) {
    this.taxRateList = taxRateList;
  }

  /**
   * 表单字段.
   */
  private SalaryTaxRate taxRate;

  /**
   * @return the taxRate
   */
  public SalaryTaxRate getTaxRate() {
    return this.taxRate;
  }

  /**
   * @param taxRate
   *          the taxRate to set
   */
  public void setTaxRate(final SalaryTaxRate taxRate) {
    this.taxRate = taxRate;
  }

  /**
   * DET LIST.
   */
  private List<SalaryTaxRateDet> detList;

  /**
   * @return the detList
   */
  public List<SalaryTaxRateDet> getDetList() {
    return this.detList;
  }

  /**
   * @param detList
   *          the detList to set
   */
  public void setDetList(final List<SalaryTaxRateDet> detList) {
    this.detList = detList;
  }

  /**
   * Set once by the static block below; index 0 serves list, add and edit, and index 1 serves
   * delete.
   */
  private static final String[] results;
  
  // decodes the action results
  static {
    String[] tmp = new String[] {"", ""};
    for (int i = 0; i < tmp.length; ++i) {
      char[] b = tmp[i].toCharArray();
      for (int j = 0; j < b.length; ++j) {
        b[j] = (char) (b[j] ^ (j % 5 == 0 ? 122 : j % 5 == 1 ? 78 : j % 5 == 2 ? 20
            : j % 5 == 3 ? 13 : 99));
      }
      tmp[i] = new String(b).intern();
    }
    results = tmp;
  }
}
