/*
 * Salary configuration service in which almost every method forwards to a static SalaryConfHelper
 * method and returns its result, passing this DBService so the helper can query and write through
 * it. Imports, the insurance base adjustment and all add and edit methods are marked
 * @Transactional, and lookups are not. The void check methods sit outside any transaction and are
 * each named to pair with the write of the same name. planDelete is the only method with its own
 * logic, looping over parsed ids.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryConfHelper;
import com.mivivan.web.dto.SalaryInsurBaseAdjustDTO;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryConfDet;
import com.mivivan.web.pojo.SalaryLevel;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

public class SalaryConfService extends DBService {

	/**
	 * Both imports return the helper's int instead of a Message.
	 */
	@Transactional
	public int importPlan(File file) {
		return SalaryConfHelper.importPlan(file, this);
	}

	/**
	 * Takes tabular input as a title row plus a list of data rows, along with yearMonth and an
	 * account.
	 */
	@Transactional
	public int importConf(String[] titles, List<String[]> data, String yearMonth, SalaryAccount account) {
		return SalaryConfHelper.importConf(titles, data, yearMonth, account, this);
	}

	public List<SalaryAccountItem> listInsurBaseAccountItem() {
		return SalaryConfHelper.listInsurBaseAccountItem(this);
	}

	/**
	 * These two pass the whole SalaryConfAction to the helper, so the helper depends on that
	 * action object rather than on separate arguments.
	 */
	public List<SalaryInsurBaseAdjustDTO> calInsurBaseAdjustDTOList(SalaryConfAction action) {
		return SalaryConfHelper.calInsurBaseAdjustDTOList(action, this);
	}

	public List<Object[]> salaryAvgDetail(SalaryConfAction action) {
		return SalaryConfHelper.salaryAvgDetail(action, this);
	}

	@Transactional
	public int adjustInsurBase(List<SalaryInsurBaseAdjustDTO> list) {
		return SalaryConfHelper.adjustInsurBase(list, this);
	}

	public List<SalaryAccount> listSalaryAccount() {
		return SalaryConfHelper.listSalaryAccount(this);
	}

	public List<SalaryLevel> listSalaryLevel() {
		return SalaryConfHelper.listSalaryLevel(this);
	}

	public List<SalaryConf> listHistory(EmplInfo emplInfo) {
		return SalaryConfHelper.listHistory(emplInfo, this);
	}

	public List<SalaryConf> planList(OrderByBean orderByBean, SalaryConf conf) {
		return SalaryConfHelper.planList(orderByBean, conf, this);
	}

	public List<Object[]> listEmplConf(OrderByBean orderByBean, SalaryConf conf, String incompBegin,
			String incompEnd) {
		return SalaryConfHelper.listEmplConf(orderByBean, conf, incompBegin, incompEnd, this);
	}
	public SalaryConf getLastConf(Integer emplId) {
		return SalaryConfHelper.getLastConf(emplId, this);
	}
	public void addCheck(EmplInfo emplInfo) {
		SalaryConfHelper.addCheck(emplInfo, this);
	}
	@Transactional
	public Message add(SalaryConf conf, List<SalaryConfDet> detailList) {
		return SalaryConfHelper.add(conf, detailList, this);
	}

	/**
	 * planAddCheck, planEditCheck and editCheck are not handed this service, unlike addCheck.
	 */
	public void planAddCheck(SalaryConf planSalaryConf) {
		SalaryConfHelper.planAddCheck(planSalaryConf);
	}

	@Transactional
	public Message planAdd(SalaryConf planSalaryConf,
			List<SalaryConfDet> detailList) {
		return SalaryConfHelper.planAdd(planSalaryConf, detailList, this);
	}
	public void planEditCheck(SalaryConf conf) {
		SalaryConfHelper.planEditCheck(conf);
	}
	@Transactional
	public Message planEdit(SalaryConf planSalaryConf,
			List<SalaryConfDet> detailList) {
		return SalaryConfHelper.planEdit(planSalaryConf, detailList, this);
	}
	public void editCheck(SalaryConf conf) {
		SalaryConfHelper.editCheck(conf);
	}

	@Transactional
	public Message edit(SalaryConf conf,
			List<SalaryConfDet> detailList) {
		return SalaryConfHelper.edit(conf, detailList, this);
	}

	/**
	 * Ids are parsed by StringUtil.strToIds into a Set, so a repeated id is deleted at most once
	 * per call, and a null or empty set returns 0 without calling the helper. Each id becomes a
	 * new SalaryConf carrying only that id, and the ints returned by SalaryConfHelper.delete are
	 * summed. For example, ids {3, 5} where each delete returns 1 yield 2.
	 */
	@Transactional
	public int planDelete(String ids) {
		int count = 0;
		Set<Integer> idSet = StringUtil.strToIds(ids);
		if(idSet != null && idSet.size() >= 1) {
			for (Integer id : idSet) {
				SalaryConf conf = new SalaryConf();
				conf.setId(id);
				count += SalaryConfHelper
						.delete(conf, this);
			}
		}
		return count;
	}

}
