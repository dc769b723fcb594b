/*
 * Computes the current year's leave quotas for the leave types that are marked for automatic
 * calculation. loadHolidays reads those type ids into the shared volatile list. calculate(Session)
 * and autoCal pass that list to the private calculate, which calls AttYearHolidayDbOps.init once
 * per type with the year and January 1 of that year. autoCal reloads the types first, while
 * calculate(Session) uses whatever was loaded last and wraps the work in its own transaction.
 * calculate() hands the work to a SessionOpenTask on a new thread so the caller does not wait.
 */
package com.mivivan;

import com.mivivan.web.pojo.AttLeaveType;

import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 年度假期额度的计算：启动时载入每年自动计算的假期类型，在后台生成本年度的额度
 */
public class HolidayCalculator {

	public static final Logger LOG = LoggerFactory.getLogger(HolidayCalculator.class);

	/** 自动计算额度的假期类型 */
	private static volatile List<Integer> leaveTypeIds = new ArrayList<Integer>();

	public static void loadHolidays(Session session) {
		// A fresh list is filled and then assigned in one step, so threads reading the volatile
		// field see either the old list or the complete new one, never a half-filled list.
		List<Integer> ids = new ArrayList<Integer>();
		for (AttLeaveType type : AttYearHolidayDbOps.listLeaveType4init(session)) {
			ids.add(type.getId());
		}
		leaveTypeIds = ids;
	}

	/** 在后台线程中计算 */
	public static void calculate() {
		new Thread(new SessionOpenTask((HbConstructorTag) null), "holiday-calculator").start();
	}

	/** 在新会话中计算已载入的假期类型 */
	public static void calculate(Session session) {
		// The commit is reached only if every type's init returns normally; an exception skips it.
		Transaction tx = session.beginTransaction();
		calculate(session, leaveTypeIds, null);
		tx.commit();
	}

	/**
	 * 重新载入假期类型并计算本年度的额度
	 *
	 * @param emplIds 逗号分隔的员工编号，为空时为全部员工
	 */
	public static void autoCal(Session session, String emplIds) {
		// No transaction is begun here, unlike calculate(Session), so any transaction is left to
		// the session's owner.
		loadHolidays(session);
		calculate(session, leaveTypeIds, emplIds);
	}

	private static void calculate(Session session, List<Integer> typeIds, String emplIds) {
		// The year comes from the default calendar, so year Y gives the start date Y-01-01 for
		// every type.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// With an empty type list nothing is initialised, but the log line is still written.
		for (Integer typeId : typeIds) {
			AttYearHolidayDbOps.init(year, typeId, emplIds, DateUtil.parse(year + "-01-01", "yyyy-MM-dd"), session);
		}
		LOG.info(year + "年度假期额度已计算");
	}
}
