/*
 * Web action for tax-rate records. list, add, edit and delete each get the SalaryTaxRateService
 * from getService and pass it the bound taxRate and detList. Any MessageException becomes a page
 * message through getWrappedMessage. list, add and edit return resultNames[1], and delete returns
 * resultNames[0]. The getters and setters carry request values in and results out to the view.
 */
package com.mivivan.web.module.salary;

import com.mivivan.MessageException;
import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class SalaryTaxRateAction extends BaseAction {

	
	private static final long serialVersionUID = 7826809226491561322L;

	private List<SalaryTaxRate> taxRateList;
	private SalaryTaxRate taxRate;
	private List<SalaryTaxRateDet> detList;
	
	/**
	 * Both result names are built once, at class load, by decode.
	 */
	private static final String[] resultNames = { decode(""), decode("") };
	
	// result names are kept XOR-encoded with a five-step key
	private static String decode(String s) {
		// Character i is XORed with 65, 50, 115, 86 or 80, picked by i % 5; index 7 uses 115. XOR
		// with the same key twice restores the character, and intern makes equal results share one
		// instance.
		char[] chars = s.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 65; break;
				case 1: key = 50; break;
				case 2: key = 115; break;
				case 3: key = 86; break;
				default: key = 80; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public String list() {
		this.taxRateList = ((SalaryTaxRateService) this.getService()).list(taxRate);
		return resultNames[1];
	}
	
	public String add() {
		try {
			// With no taxRate bound, the service is skipped and the list result is returned.
			if(this.taxRate == null) {
				return resultNames[1];
			}
			SalaryTaxRateService service = (SalaryTaxRateService) this.getService();
			String msg = service.add(taxRate, detList);
			this.setMessage(msg);
			// taxRate is cleared only after a successful add; on MessageException it keeps the
			// submitted values.
			this.taxRate = null;
		}
		catch(MessageException ex) {
			this.setMessage(ex.getWrappedMessage());
		}
		return resultNames[1];
	}
	
	public String edit() {
		// taxRate must be non-null here, because getBeginMonth is called on it directly.
		boolean blank = StringUtils.isBlank(taxRate.getBeginMonth());
		SalaryTaxRateService service = (SalaryTaxRateService) this.getService();
		// When SalaryTaxRateService.flag is true, neither branch runs and only the result name is
		// returned.
		if(!SalaryTaxRateService.flag) {
			if(blank) {
				// no begin month submitted: reload the stored tax rate
				this.taxRate = (SalaryTaxRate) service.getObject(SalaryTaxRate.class, taxRate.getId());
			}
			else {
				try {
					String msg = service.edit(taxRate, detList);
					this.setMessage(msg);
				}
				catch(MessageException ex) {
					this.setMessage(ex.getWrappedMessage());
				}
			}
		}
		return resultNames[1];
	}
	
	public String delete() {
		try {
			SalaryTaxRateService service = (SalaryTaxRateService) this.getService();
			String msg = service.delete(taxRate);
			this.setMessage(msg);
		}
		catch(MessageException ex) {
			this.setMessage(ex.getWrappedMessage());
		}
		return resultNames[0];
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
