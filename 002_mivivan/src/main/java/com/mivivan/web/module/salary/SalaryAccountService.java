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

	public List<SalaryAccountItem> accountItemList() {
		return SalaryAccountHelper.accountItemList(this);
	}

	public List<SalaryAccount> list(OrderByBean o, SalaryAccount a) {
		return SalaryAccountHelper.list(o, a, this);
	}

	@Transactional
	public Message add(SalaryAccount a, List<SalaryAccountDet> l) {
		return SalaryAccountHelper.add(a, l, this);
	}

	@Transactional
	public Message edit(SalaryAccount a, List<SalaryAccountDet> l) {
		return SalaryAccountHelper.edit(a, l, this);				
	}

	@Transactional
	public Message delete(SalaryAccount a) {
		return SalaryAccountHelper.delete(a, this);
	}
	
	@Transactional
	public Message copy(SalaryAccount a) {
		return SalaryAccountHelper.copy(a, this);
	}
	
	public boolean hasSalaryConf(Integer accountId) {
		return SalaryAccountHelper.hasSalaryConf(accountId, this);
	}

}
