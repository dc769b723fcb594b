/*
 * Thin DBService subclass that hands each operation to a single SalaryMonthHelper. It passes
 * itself as the last argument, so the helper works through this service's DBService methods. The
 * methods that change data are editMonthSheet, initMonthPay, freezeApply, freezeApprove and
 * unfreeze. They carry Spring's @Transactional, so when called through a Spring proxy each runs in
 * one transaction. The read methods and processEmplSheet carry no annotation.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryMonthHelper;
import com.mivivan.SalarySheetContext;
import com.mivivan.web.dto.SalaryTotalDTO;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryMonthPay;
import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class SalaryMonthService extends DBService {

	/**
	 * A single helper instance, created with the service, handles every call on it.
	 */
	private SalaryMonthHelper salaryHelper = new SalaryMonthHelper();

	public byte[] totalExport(SalaryMonthAction action) {
		// SalaryMonthService.this is the same object as this here, since none of these methods are
		// in an inner class.
		return salaryHelper.totalExport(action, SalaryMonthService.this);
	}
	
	public byte[] export(SalaryMonthAction param) {
		return salaryHelper.export(param, SalaryMonthService.this);
	}

	public List<SalaryMonthSheet> totalList(SalaryMonthAction param) {
		return salaryHelper.totalList(param, SalaryMonthService.this);
	}
	
	public List<SalaryMonthSheet> list(SalaryMonthAction param, boolean fromPlan) {
		return salaryHelper.list(param, fromPlan, SalaryMonthService.this);
	}

	public SalaryAccount getSalaryAccount(Integer emplId, String month) {
		return salaryHelper.getSalaryAccount(emplId, month, SalaryMonthService.this);
	}

	public SalaryMonthPay getSalaryMonthPay(String month) {
		return salaryHelper.getSalaryMonthPay(month, SalaryMonthService.this);
	}
	
	@Transactional
	public SalaryMonthSheet editMonthSheet(SalaryMonthSheet monthSheet, Map<String, BigDecimal> customMap) {
		return salaryHelper.editMonthSheet(monthSheet, customMap, SalaryMonthService.this);
	}

	/**
	 * 初始化月份工资
	 */
	@Transactional
	public Message initMonthPay(String month) {
		return salaryHelper.initMonthPay(month, SalaryMonthService.this);
	}

	/**
	 * 生成/计算单个人员月薪数据
	 */
	public SalarySheetContext processEmplSheet(EmplInfo emplInfo, String month, Map<String, BigDecimal> customMap,
			boolean extreCalc) {
		// Has no @Transactional, unlike editMonthSheet. SalaryMonthAction always passes false for
		// extreCalc.
		return salaryHelper.processEmplSheet(emplInfo, month, customMap, extreCalc, SalaryMonthService.this);
	}

	@Transactional
	public Message freezeApply(String month) {
		return salaryHelper.freezeApply(month, SalaryMonthService.this);
	}

	@Transactional
	public Message freezeApprove(String month) {
		return salaryHelper.freezeApprove(month, SalaryMonthService.this);
	}

	@Transactional
	public Message unfreeze(String month) {
		return salaryHelper.unfreeze(month, SalaryMonthService.this);
	}

	/**
	 * Shared by the preview paths of both freezeApply and freezeApprove.
	 */
	public List<SalaryTotalDTO> freezeTotal(String month) {
		return salaryHelper.freezeTotal(month, SalaryMonthService.this);
	}

}
