/*
 * Service for salary accounts that delegates to static SalaryAccountHelper methods, passing this
 * DBService along. add and edit take the account together with its list of SalaryAccountDet detail
 * rows, so the header and its details reach the helper in one transactional call.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryAccountHelper;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;
import com.mivivan.web.pojo.SalaryAccountItem;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class SalaryAccountService extends DBService {

	/**
	 * Takes no filter or ordering arguments, unlike list.
	 */
	public List<SalaryAccountItem> accountItemList() {
		return SalaryAccountHelper.accountItemList(this);
	}

	public List<SalaryAccount> list(OrderByBean orderByBean, SalaryAccount account) {
		return SalaryAccountHelper.list(orderByBean, account, this);
	}

	@Transactional
	public Message add(SalaryAccount account, List<SalaryAccountDet> detList) {
		return SalaryAccountHelper.add(account, detList, this);
	}

	@Transactional
	public Message edit(SalaryAccount account, List<SalaryAccountDet> detList) {
		return SalaryAccountHelper.edit(account, detList, this);				
	}

	@Transactional
	public Message delete(SalaryAccount account) {
		return SalaryAccountHelper.delete(account, this);
	}
	
	@Transactional
	public Message copy(SalaryAccount account) {
		return SalaryAccountHelper.copy(account, this);
	}
	
	/**
	 * Read-only check with no declared transaction that returns the helper's boolean for the given
	 * account id, named for whether salary configuration exists for it.
	 */
	public boolean hasSalaryConf(Integer accountId) {
		return SalaryAccountHelper.hasSalaryConf(accountId, this);
	}

}
