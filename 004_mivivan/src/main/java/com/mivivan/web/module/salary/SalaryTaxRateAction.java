/*
 * Struts action for salary tax rates. list, add, edit and delete each pass the posted taxRate and
 * detList to the SalaryTaxRateService returned by getService(). They store the returned message
 * and give back a result name from RESULTS. A ConfigException from the service becomes the message
 * instead of propagating.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/* 薪酬税率Action */
public class SalaryTaxRateAction extends BaseAction{
	private static final long serialVersionUID = 7826809226491561322L;
	private List<SalaryTaxRate> taxRateList;
	private SalaryTaxRate taxRate;
	private List<SalaryTaxRateDet> detList;
	/* 返回结果名 */
	private static final String[] RESULTS;

	static {
		// Index 0 is the "message" result, which only delete uses; index 1 is "list", which the
		// other actions return.
		RESULTS = new String[] { "message", "list" };
	}

	/* 还原加密的字符串 */
	private static String decode(String s) {
		// Each character is XORed with one of five keys, picked by its index modulo 5, so applying
		// the method twice returns the input; the result is interned.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 118;
				break;
			default:
				key = 67;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String list() {
		SalaryTaxRateService service = (SalaryTaxRateService) getService();
		taxRateList = service.list(taxRate);
		return RESULTS[1];
	}
	public String add() {
		// With no posted rate there is nothing to save, so the list result is shown without
		// calling the service.
		if(taxRate == null) {
			return RESULTS[1];
		}
		try {
			SalaryTaxRateService service = (SalaryTaxRateService) getService();
			setMessage(service.add(this.taxRate, this.detList));
			// Clearing the rate after a successful save leaves the form empty. On ConfigException
			// it is kept, so the entered values show again.
			this.taxRate = null;
			return RESULTS[1];
		} catch (ConfigException e) {
			setMessage(e.getErrorMessage());
			return RESULTS[1];
		}
	}
	public String edit() {
		// A blank begin month marks a request that only loads the record for editing. taxRate must
		// be non-null here, or this line throws.
		boolean isQueryOnly = StringUtils.isBlank(this.taxRate.getBeginMonth());
    	SalaryTaxRateService service = (SalaryTaxRateService) getService();
		try {
			if(!isQueryOnly){
				setMessage(service.edit(taxRate, detList));
			}
		} catch(ConfigException e){
			setMessage(e.getErrorMessage());
		}
		if(isQueryOnly) {
			// Reloads the record by id so the form shows stored values; this runs only when no
			// save was attempted.
			taxRate = (SalaryTaxRate) service.getObject(SalaryTaxRate.class, taxRate.getId());
		}
		return RESULTS[1];
	}
	public String delete() {
		SalaryTaxRateService service = (SalaryTaxRateService)getService();
		try {
			setMessage(service.delete(taxRate));
		} catch (ConfigException e) {
			setMessage(e.getErrorMessage());
		}
		return RESULTS[0];
	}
	public List<SalaryTaxRate> getTaxRateList() {
		return taxRateList;
	}
	public void setTaxRateList(List<SalaryTaxRate> taxRateList) {
		this.taxRateList = taxRateList;
	}
	public SalaryTaxRate getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(SalaryTaxRate taxRate) {
		this.taxRate = taxRate;
	}
	public List<SalaryTaxRateDet> getDetList() {
		return detList;
	}
	public void setDetList(List<SalaryTaxRateDet> detList) {
		this.detList = detList;
	}
}
