/*
 * Service for salary account items: list, add, edit and delete each forward to a differently named
 * static SalaryAccountItemHelper method (search, add, update, delete), with this DBService as the
 * database handle.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryAccountItemHelper;
import com.mivivan.web.pojo.SalaryAccountItem;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class SalaryAccountItemService extends DBService {

	public List<SalaryAccountItem> list(OrderByBean obb, SalaryAccountItem i){
		return SalaryAccountItemHelper.searchAccountItems(obb, i, this);
	}
	
	@Transactional
	public Message add(SalaryAccountItem i) {
		return SalaryAccountItemHelper.addAccountItem(i, this);
	}

	@Transactional
	public Message edit(SalaryAccountItem i) {
		return SalaryAccountItemHelper.updateAccountItem(i, this);
	}

	@Transactional
	public Message delete(SalaryAccountItem i) {
		return SalaryAccountItemHelper.deleteAccountItem(i, this);
	}
}
