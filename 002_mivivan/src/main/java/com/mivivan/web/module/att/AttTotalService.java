/*
 * Thin facade that forwards each call to a static AttTotalDao method, passing itself as the
 * DBService, or for export its Hibernate session. The OrderByBean argument is the calling action,
 * which carries sorting and paging. Freeze, edit and both month initializations run inside Spring
 * transactions; the list and export methods are not annotated.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttTotalDao;
import com.mivivan.web.dto.AttTotalDayDTO;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttMonthTotal;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class AttTotalService extends DBService
{
	public byte[] export(List<AttMonthTotal> monthTotalList)
	{
		// Only this method hands the DAO the session directly instead of the service.
		return AttTotalDao.export(monthTotalList, getSession());
	}

	public List<AttWorktimeConf> listAttWorktimeConf()
	{
		return AttTotalDao.listWorktimeConf(this);
	}

	public List<AttLeaveType> listLeaveType()
	{
		return AttTotalDao.listLeaveType(this);
	}

	@Transactional
	public void freezeMonth(AttMonthTotal total, Integer isFreezed)
	{
		AttTotalDao.freezeMonth(total, isFreezed, this);
	}

	@Transactional
	public void editMonth(AttMonthTotal total, Map<String, String> leaveData)
	{
		AttTotalDao.editMonth(total, leaveData, this);
	}

	@Transactional
	public void initMonthOne(OrderByBean orderByBean, AttMonthTotal monthTotal, LinkedHashSet<String> errorList)
	{
		AttTotalDao.initMonthOne(orderByBean, monthTotal, errorList, this);
	}

	@Transactional
	public int initMonth(OrderByBean orderByBean, AttMonthTotal monthTotal, LinkedHashSet<String> errorList)
	{
		return AttTotalDao.initMonth(orderByBean, monthTotal, errorList, this);
	}

	/**
	 * isRetrievingAll and isPaging are passed straight through. Callers use true/false to export
	 * every row and false/true for a paged screen.
	 */
	public List<AttMonthTotal> listMonth(OrderByBean orderByBean, AttMonthTotal monthTotal, String endMonth,
			boolean isRetrievingAll, boolean isPaging)
	{
		return AttTotalDao.listMonth(orderByBean, monthTotal, endMonth, isRetrievingAll, isPaging, this);
	}

	/**
	 * isOverTime is false at every call site in AttTotalAction.
	 */
	public List<AttTotalDayDTO> listDay(OrderByBean orderByBean, EmplInfo emplInfo, Date beginDate, Date endDate,
			Integer dataKind, Integer dataType, LinkedHashSet<String> errorList, boolean isOverTime, boolean isPaging)
	{
		return AttTotalDao.listDay(orderByBean, emplInfo, beginDate, endDate, dataKind, dataType, errorList,
				isOverTime, isPaging, this);
	}
}
