/*
 * Creates and maintains each employee's yearly leave quota for year-kind leave types. init makes
 * one record per on-job employee, leave type and year that lacks one, with the quota computed by
 * calculate. calculate evaluates the leave type's year formula through JSMathFunction with the
 * variables from getVar, which holds the employee's whole years of service at the quota's begin
 * date. calLeaveEmpl and calLeaveEmplAll recompute only unconfirmed quotas of the current calendar
 * year, so confirm freezes a quota. deleteHoliday keeps quotas already referenced by leave
 * applications.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.AttLeaveYearType;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.constants.ConstantVar.EmplVarYear;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.module.att.AttYearHolidayAction;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttYearHoliday;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.js.JSMathFunction;
import commons.js.JSMathFunction.VarValue;
import commons.util.DateUtil;
import commons.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

/**
 * 年度假期额度：按假期类型的年度公式为员工生成额度
 */
public class AttYearHolidayDbOps {

	/** 每年自动计算额度的年度类假期 */
	@SuppressWarnings("unchecked")
	public static List<AttLeaveType> listLeaveType4init(Session session) {
		// Only types with yearAuto = 1 are returned, so calLeaveEmplAll recomputes just these;
		// ordered by id.
		return session.createQuery("from AttLeaveType t where t.isYearKind.id = :yes and t.yearAuto = 1"
				+ " and t.recordStatus = :status order by t.id")
				.setInteger("yes", YesNo.YES)
				.setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt()).list();
	}

	/** 可用的年度类假期 */
	@SuppressWarnings("unchecked")
	public static List<AttLeaveType> listLeaveType(DBService service) {
		// Unlike listLeaveType4init, there is no yearAuto condition, and the order is by varNo.
		return service.createQuery("from AttLeaveType t where t.isYearKind.id = :yes and t.recordStatus = :status order by t.varNo")
				.setInteger("yes", YesNo.YES).setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt()).list();
	}

	/** 全部可用的假期类型 */
	@SuppressWarnings("unchecked")
	public static List<AttLeaveType> listLeaveTypeAll(DBService service) {
		return service.createQuery("from AttLeaveType t where t.recordStatus = :status order by t.varNo")
				.setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt()).list();
	}

	/** 额度列表：按年度、假期类型、员工姓名查询 */
	@SuppressWarnings("unchecked")
	public static List<AttYearHoliday> list(AttYearHolidayAction action, DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from AttYearHoliday h where 1 = 1");
		AttYearHoliday cond = action.getAttYearHoliday();
		if (cond != null && cond.getAttYear() != null) {
			hql.append(" and h.attYear = :year");
			pageQuery.setInteger("year", cond.getAttYear());
		}
		if (cond != null && cond.getLeaveType() != null && cond.getLeaveType().getId() != null) {
			hql.append(" and h.leaveType.id = :type");
			pageQuery.setInteger("type", cond.getLeaveType().getId());
		}
		if (cond != null && cond.getEmplInfo() != null && StringUtils.isNotBlank(cond.getEmplInfo().getName())) {
			hql.append(" and h.emplInfo.name like :name");
			pageQuery.setString("name", "%" + cond.getEmplInfo().getName() + "%");
		}
		// Default order: newest year first, then employee number, then leave type varNo.
		pageQuery.setHQL(hql + " order by " + action.getOrderBy("h.attYear desc, h.emplInfo.emplNo asc, h.leaveType.varNo asc"));
		return pageQuery.list();
	}

	/** 修改额度和有效期 */
	public static void edit(AttYearHoliday attYearHoliday, DBService service) {
		// Only quota and validity dates change; used times, confirmation and employee stay as
		// stored.
		AttYearHoliday saved = (AttYearHoliday) service.getObject(AttYearHoliday.class, attYearHoliday.getId());
		saved.setYearTimes(attYearHoliday.getYearTimes());
		saved.setBeginDate(attYearHoliday.getBeginDate());
		saved.setEndDate(attYearHoliday.getEndDate());
	}

	/** 确认或取消确认(逗号分隔的编号)；确认过的额度不再重新计算。返回条数 */
	public static int confirm(String ids, boolean confirm, DBService service) {
		int count = 0;
		// strToIds yields a set, so a repeated id is processed once; e.g. "3,5,3" updates two
		// records and returns 2.
		for (Integer id : StringUtil.strToIds(ids)) {
			AttYearHoliday holiday = (AttYearHoliday) service.getObject(AttYearHoliday.class, id);
			holiday.setIsConfirm(new SysCodeItem(confirm ? YesNo.YES : YesNo.NO));
			count++;
		}
		return count;
	}

	/** 删除(逗号分隔的编号)；请假已扣减的额度不删除。返回删除的条数 */
	public static int deleteHoliday(String ids, DBService service) {
		int count = 0;
		for (Integer id : StringUtil.strToIds(ids)) {
			Number used = (Number) service.createQuery("select count(*) from AttLeaveApplyYear y where y.attYearHoliday.id = :id")
					.setInteger("id", id).uniqueResult();
			// Quotas referenced by any AttLeaveApplyYear row are skipped, so the result can be
			// below the id count; e.g. "4,7" with 7 in use deletes one and returns 1.
			if (used.intValue() == 0) {
				service.deleteObject(service.getObject(AttYearHoliday.class, id));
				count++;
			}
		}
		return count;
	}

	/**
	 * 按年度公式重新计算本年度一种假期未确认的额度
	 *
	 * @param emplIds 逗号分隔的员工编号，为空时为全部员工
	 */
	@SuppressWarnings("unchecked")
	public static void calLeaveEmpl(String emplIds, Integer leaveTypeId, Session session) {
		// The year comes from the server clock, so only the current calendar year's quotas are
		// recomputed.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Confirmed quotas are excluded; a null isConfirm counts as unconfirmed.
		List<AttYearHoliday> holidays = session.createQuery("from AttYearHoliday h where h.leaveType.id = :type"
				+ " and h.attYear = :year and (h.isConfirm is null or h.isConfirm.id <> :yes)")
				.setInteger("type", leaveTypeId).setInteger("year", year).setInteger("yes", YesNo.YES).list();
		// A null set means no employee filter.
		Set<Integer> ids = StringUtils.isBlank(emplIds) ? null : StringUtil.strToIds(emplIds);
		for (AttYearHoliday holiday : holidays) {
			if (ids == null || ids.contains(holiday.getEmplInfo().getId())) {
				// Only yearTimes is recalculated; begin and end dates stay as stored, and no save
				// call follows.
				holiday.setYearTimes(calculate(holiday));
			}
		}
	}

	/** 重新计算本年度全部年度类假期未确认的额度 */
	public static void calLeaveEmplAll(String emplIds, Session session) {
		for (AttLeaveType type : listLeaveType4init(session)) {
			calLeaveEmpl(emplIds, type.getId(), session);
		}
	}

	/** 年度公式的变量 */
	public static LinkedHashMap<String, VarValue> getVar(AttYearHoliday attYearHoliday, DBService service) {
		// Whole years of service: calendar-year difference, minus one if the anniversary falls
		// after the begin date. E.g. joined in September of year Y, begin date in March of Y+6:
		// difference 6, anniversary September Y+6 lies after March, so 5 years.
		LinkedHashMap<String, VarValue> vars = new LinkedHashMap<String, VarValue>();
		Date incomp = attYearHoliday.getEmplInfo().getIncompDate();
		int years = 0;
		// A missing join date, or one not before the begin date, gives 0 years.
		if (incomp != null && incomp.before(attYearHoliday.getBeginDate())) {
			Calendar from = Calendar.getInstance();
			from.setTime(incomp);
			Calendar to = Calendar.getInstance();
			to.setTime(attYearHoliday.getBeginDate());
			years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
			from.add(Calendar.YEAR, years);
			if (from.after(to)) {
				years--;
			}
		}
		// The map holds a single variable, keyed by the name the year formulas use.
		vars.put(EmplVarYear.EMPL_COMP_YEARS.getVarName(), new VarValue(years, EmplVarYear.EMPL_COMP_YEARS.getVarDesc()));
		return vars;
	}

	/**
	 * 生成一个年度一种假期的额度，已有额度的员工不再生成
	 *
	 * @param emplIds 逗号分隔的员工编号，为空时为适用的全部在职员工
	 */
	@SuppressWarnings("unchecked")
	public static void init(Integer attYear, Integer leaveTypeId, String emplIds, Date workStart, Session session) {
		// The id must refer to an existing type; session.get returns null otherwise.
		AttLeaveType type = (AttLeaveType) session.get(AttLeaveType.class, leaveTypeId);
		// isAll = 1 takes every on-job employee ordered by employee number; otherwise the type's
		// own match set, in that set's order.
		List<EmplInfo> empls = type.getIsAll() != null && type.getIsAll() == 1
				? session.createQuery("from EmplInfo e where e.status.id = :onJob order by e.emplNo")
						.setInteger("onJob", EmplInfoStatus.ON_JOB).list()
				: new ArrayList<EmplInfo>(type.getMatchEmplSet());
		Set<Integer> ids = StringUtils.isBlank(emplIds) ? null : StringUtil.strToIds(emplIds);
		for (EmplInfo empl : empls) {
			// && binds tighter than ||, so an employee is skipped when outside the requested ids
			// or not on job; match-set employees need this on-job check since no query filters
			// them.
			if (ids != null && !ids.contains(empl.getId())
					|| empl.getStatus() == null || !EmplInfoStatus.ON_JOB.equals(empl.getStatus().getId())) {
				continue;
			}
			// One count per employee keeps an existing quota of the same type and year untouched,
			// so init can be rerun safely for the rest.
			Number exists = (Number) session.createQuery("select count(*) from AttYearHoliday h"
					+ " where h.emplInfo.id = :empl and h.leaveType.id = :type and h.attYear = :year")
					.setInteger("empl", empl.getId()).setInteger("type", leaveTypeId)
					.setInteger("year", attYear).uniqueResult();
			if (exists.intValue() > 0) {
				continue;
			}
			AttYearHoliday holiday = new AttYearHoliday();
			holiday.setAttYear(attYear);
			holiday.setEmplInfo(empl);
			holiday.setLeaveType(type);
			// workStart is both the quota's begin date and the date getVar measures service years
			// up to.
			holiday.setBeginDate(workStart);
			holiday.setEndDate(endDate(type, attYear));
			holiday.setUsedTimes(BigDecimal.ZERO);
			holiday.setIsConfirm(new SysCodeItem(YesNo.NO));
			// The quota is computed last because calculate reads the leave type and begin date
			// just set.
			holiday.setYearTimes(calculate(holiday));
			session.save(holiday);
		}
	}

	/** 按年度公式计算额度 */
	public static BigDecimal calculate(AttYearHoliday holiday) {
		String expr = holiday.getLeaveType().getYearExpr();
		if (StringUtils.isBlank(expr)) {
			// A blank formula gives a zero quota instead of an evaluation error.
			return BigDecimal.ZERO;
		}
		try {
			Object value = JSMathFunction.eval(getVar(holiday, null), expr);
			// The result is parsed from its string form and rounded half up to two decimals, e.g.
			// 7.125 becomes 7.13.
			return new BigDecimal(value.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (Exception e) {
			// Any failure, including a non-numeric result, is rethrown as ConfigException naming
			// the leave type.
			throw new ConfigException(holiday.getLeaveType().getName() + "的年度公式有误：" + e.getMessage(), e);
		}
	}

	/** 额度的截止日：本年度末，或次年的年度结束日 */
	private static Date endDate(AttLeaveType type, Integer attYear) {
		// NEXT_YEAR types with an end day in MM-dd form end on that day of attYear + 1; all others
		// end on December 31 of attYear.
		if (type.getYearType() != null && AttLeaveYearType.NEXT_YEAR.equals(type.getYearType().getId())
				&& StringUtils.isNotBlank(type.getYearEndday())) {
			return DateUtil.parse((attYear + 1) + "-" + type.getYearEndday(), "yyyy-MM-dd");
		}
		return DateUtil.parse(attYear + "-12-31", "yyyy-MM-dd");
	}
}
