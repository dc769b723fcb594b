/*
 * Computes attendance per employee and day, then rolls days up into month totals. totalDay is the
 * core: it finds the day's settings and work periods, removes leave and travel to get the periods
 * that need attendance, loads swipes in a window around the work, and derives late, early, absent
 * and kuang figures. listDay runs it over employees and days with filters. buildMonth sums it up
 * to today, while initMonth and initMonthOne delete and rebuild stored totals, refusing frozen
 * months and leaving a month flag behind. intersect, subtract and overlap do the interval
 * arithmetic on Date instants.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantCode.AttDayTotalAttExceptType;
import com.mivivan.web.constants.ConstantCode.AttDayTotalAttNormalType;
import com.mivivan.web.constants.ConstantCode.AttDayTotalAttType;
import com.mivivan.web.constants.ConstantCode.AttExceptDescr;
import com.mivivan.web.constants.ConstantCode.AttLeaveApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttOvertimeApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttTravelApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttWorktimeType;
import com.mivivan.web.constants.ConstantCode.DayType;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.constants.ConstantSysConfig.AttConfig;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.dto.AttTotalDayDTO;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.AttBrushCardLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttLeaveApplyDet;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttMonthLeaveDetail;
import com.mivivan.web.pojo.AttMonthTotal;
import com.mivivan.web.pojo.AttMonthTotalFlag;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.web.pojo.AttSpecCalendar;
import com.mivivan.web.pojo.AttTravelApply;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.AttWorktimePeriod;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;

import commons.excel.ExcelGenerator;
import commons.excel.ExcelGenerator.SheetData;
import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * 考勤汇总：按员工每天的工时(考勤设置或排班)、考勤日历、刷卡记录、请假、加班、出差和考勤设置的迟到早退旷工规则计算日汇总，
 * 由日汇总生成月汇总；月汇总的冻结、修改和导出
 */
@SuppressWarnings("unchecked")
public class AttTotalDao {

	/** 计入考勤的请假、加班、出差状态：审批通过、已登记(已终止的请假和出差按终止后的时间) */
	private static final List<Integer> LEAVE_STATUS = Arrays.asList(AttLeaveApplyStatus.APPROVE_PASS, AttLeaveApplyStatus.RECORDED,
			AttLeaveApplyStatus.TERMINATED);

	/**
	 * Overtime counts when it is approved, recorded or confirmed; the list is bound as an in-list
	 * parameter in overtimes.
	 */
	private static final List<Integer> OVERTIME_STATUS = Arrays.asList(AttOvertimeApplyStatus.APPROVE_PASS,
			AttOvertimeApplyStatus.RECORDED, AttOvertimeApplyStatus.CONFIRM);

	/**
	 * Travel counts when it is approved, recorded or terminated; the list is bound as an in-list
	 * parameter in travel.
	 */
	private static final List<Integer> TRAVEL_STATUS = Arrays.asList(AttTravelApplyStatus.APPROVE_PASS, AttTravelApplyStatus.RECORDED,
			AttTravelApplyStatus.TERMINATED);

	/**
	 * Milliseconds in a minute, used to turn the configured sign-in window minutes into Date
	 * offsets.
	 */
	private static final long MINUTE = 60 * 1000L;

	/** 月汇总导出为Excel：每个假期类型一列 */
	public static byte[] export(List<AttMonthTotal> monthTotalList, Session session) {
		// Only available leave types, in varNo order; the same list orders the extra header
		// columns and each row's leave cells, so they line up.
		List<AttLeaveType> types = session.createQuery("from AttLeaveType t where t.recordStatus = :status order by t.varNo")
				.setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt()).list();
		List<String[]> rows = new ArrayList<String[]>();
		List<String> header = new ArrayList<String>(Arrays.asList("工号", "姓名", "月份", "考勤小时", "缺勤小时", "迟到次数", "早退次数",
				"系统旷工", "平时加班", "周末加班", "节假日加班", "请假小时", "出差天数"));
		for (AttLeaveType type : types) {
			header.add(type.getName());
		}
		rows.add(header.toArray(new String[header.size()]));
		// A null list produces a sheet with the header row only.
		for (AttMonthTotal t : monthTotalList == null ? new ArrayList<AttMonthTotal>() : monthTotalList) {
			List<String> row = new ArrayList<String>(Arrays.asList("" + t.getEmplInfo().getEmplNo(), t.getEmplInfo().getName(),
					t.getAttMonth(), "" + t.getAttTimes(), "" + t.getAbsentTimes(), "" + t.getLateNum(), "" + t.getEarlyNum(),
					"" + t.getKuangTimes(), "" + t.getNormalOvertimes(), "" + t.getWeekendOvertimes(), "" + t.getHolidayOvertimes(),
					"" + t.getLeaveTimes(), "" + t.getTravelDays()));
			for (AttLeaveType type : types) {
				// A month with no leave map, or no detail for this type, shows 0 in that column.
				AttMonthLeaveDetail detail = t.getLeaveMap() == null ? null : t.getLeaveMap().get(type.getId());
				row.add(detail == null ? "0" : "" + detail.getLeaveTime());
			}
			rows.add(row.toArray(new String[row.size()]));
		}
		try {
			return ExcelGenerator.generate(new SheetData("考勤月汇总", rows));
		} catch (Exception e) {
			// Any failure from the generator is wrapped in ConfigException with the cause kept.
			throw new ConfigException("导出月汇总出错", e);
		}
	}

	public static List<AttWorktimeConf> listWorktimeConf(DBService service) {
		return service.createQuery("from AttWorktimeConf order by code").list();
	}

	public static List<AttLeaveType> listLeaveType(DBService service) {
		return service.createQuery("from AttLeaveType t where t.recordStatus = :status order by t.varNo")
				.setInteger("status", EnumRecordStatus.AVAILABLE.getCodeInt()).list();
	}

	/** 冻结(YES)或解冻(NO)一个月 */
	public static void freezeMonth(AttMonthTotal total, Integer isFreezed, DBService service) {
		// Flags are keyed by the month string itself; a month seen for the first time gets a new
		// flag, so this call both creates and toggles.
		AttMonthTotalFlag flag = (AttMonthTotalFlag) service.getObject(AttMonthTotalFlag.class, total.getAttMonth());
		if (flag == null) {
			flag = new AttMonthTotalFlag();
			flag.setAttMonth(total.getAttMonth());
		}
		flag.setFreezeFlag(new SysCodeItem(isFreezed));
		service.saveOrUpdateObject(flag);
	}

	/** 修改月汇总的各项数字；leaveData为假期类型id与请假小时数 */
	public static void editMonth(AttMonthTotal total, Map<String, String> leaveData, DBService service) {
		// Only the listed counters are copied onto the stored total; the employee and month stay
		// as stored.
		AttMonthTotal saved = (AttMonthTotal) service.getObject(AttMonthTotal.class, total.getId());
		saved.setAttTimes(total.getAttTimes());
		saved.setAbsentTimes(total.getAbsentTimes());
		saved.setLateNum(total.getLateNum());
		saved.setEarlyNum(total.getEarlyNum());
		saved.setKuangTimes(total.getKuangTimes());
		saved.setNormalOvertimes(total.getNormalOvertimes());
		saved.setWeekendOvertimes(total.getWeekendOvertimes());
		saved.setHolidayOvertimes(total.getHolidayOvertimes());
		saved.setTravelDays(total.getTravelDays());
		// When leaveData is given, the total leave hours become the sum of its non-blank entries.
		// Example: {"3":"4", "5":"", "7":"2.5"} gives 6.5 and leaves type 5's detail as it was. A
		// null leaveData keeps both the stored total and the stored details.
		if (leaveData != null) {
			BigDecimal leaveTimes = BigDecimal.ZERO;
			for (Map.Entry<String, String> entry : leaveData.entrySet()) {
				if (StringUtils.isBlank(entry.getValue())) {
					continue;
				}
				// Non-numeric hours make the BigDecimal constructor throw NumberFormatException,
				// and non-numeric keys make Integer.valueOf throw.
				BigDecimal hours = new BigDecimal(entry.getValue().trim());
				// saved.getLeaveMap() must not be null; a type with no detail yet gets a new one
				// tied to this total.
				AttMonthLeaveDetail detail = saved.getLeaveMap().get(Integer.valueOf(entry.getKey()));
				if (detail == null) {
					detail = new AttMonthLeaveDetail();
					detail.setAttMonthTotal(saved);
					detail.setAttLeaveType((AttLeaveType) service.getObject(AttLeaveType.class, Integer.valueOf(entry.getKey())));
					service.saveObject(detail);
				}
				detail.setLeaveTime(hours);
				leaveTimes = leaveTimes.add(hours);
			}
			saved.setLeaveTimes(leaveTimes);
		}
	}

	/** 重新生成一个员工一个月的月汇总；冻结的月份不能生成 */
	public static void initMonthOne(OrderByBean orderByBean, AttMonthTotal monthTotal, LinkedHashSet<String> errorList,
			DBService service) {
		String month = monthTotal.getAttMonth();
		// Checked before anything is deleted, so a frozen month throws and keeps its stored
		// totals.
		checkFrozen(month, service);
		Integer emplId = monthTotal.getEmplInfo().getId();
		Session session = service.getSession();
		// The old total and its leave details for this employee and month are removed first, so
		// the rebuild does not leave a second total behind.
		deleteMonth(month, emplId, session);
		AttMonthTotal total = buildMonth((EmplInfo) session.get(EmplInfo.class, emplId), month, errorList, session);
		// buildMonth returns null when no day up to today had attendance settings; the employee
		// then has no total for the month.
		if (total != null) {
			saveMonth(total, session);
		}
		// The month's flag is created unfrozen if it is missing, whether or not a total was saved.
		ensureFlag(month, session);
	}

	/** 重新生成一个月全部在职员工的月汇总；冻结的月份不能生成。返回生成的员工数 */
	public static int initMonth(OrderByBean orderByBean, AttMonthTotal monthTotal, LinkedHashSet<String> errorList, DBService service) {
		String month = monthTotal.getAttMonth();
		checkFrozen(month, service);
		Session session = service.getSession();
		// A null employee id deletes every employee's total for the month, including employees no
		// longer on the on-job list rebuilt below.
		deleteMonth(month, null, session);
		int count = 0;
		// Reads on-job employees unpaged, in the requested order; only employees with at least one
		// day of settings are counted.
		for (EmplInfo empl : listEmpl(orderByBean, null, false, service)) {
			AttMonthTotal total = buildMonth(empl, month, errorList, session);
			if (total != null) {
				saveMonth(total, session);
				count++;
			}
		}
		ensureFlag(month, session);
		return count;
	}

	/**
	 * 月汇总列表：monthTotal.attMonth至endMonth(都可为空)，可按员工(id、工号、姓名)查询
	 */
	public static List<AttMonthTotal> listMonth(OrderByBean orderByBean, AttMonthTotal monthTotal, String endMonth,
			boolean isRetrievingAll, boolean isPaging, DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from AttMonthTotal t where 1 = 1");
		// Months compare as strings, so the range follows calendar order only while all months
		// share one fixed-width text form.
		if (StringUtils.isNotBlank(monthTotal.getAttMonth())) {
			hql.append(" and t.attMonth >= :begin");
			pageQuery.setString("begin", monthTotal.getAttMonth());
		}
		if (StringUtils.isNotBlank(endMonth)) {
			hql.append(" and t.attMonth <= :end");
			pageQuery.setString("end", endMonth);
		}
		EmplInfo empl = monthTotal.getEmplInfo();
		if (empl != null && empl.getId() != null) {
			hql.append(" and t.emplInfo.id = :empl");
			pageQuery.setInteger("empl", empl.getId());
		}
		if (empl != null && empl.getEmplNo() != null) {
			hql.append(" and t.emplInfo.emplNo = :emplNo");
			pageQuery.setInteger("emplNo", empl.getEmplNo());
		}
		if (empl != null && StringUtils.isNotBlank(empl.getName())) {
			hql.append(" and t.emplInfo.name like :name");
			pageQuery.setString("name", "%" + empl.getName() + "%");
		}
		pageQuery.setHQL(hql + " order by " + orderByBean.getOrderBy("t.attMonth desc, t.emplInfo.emplNo asc"));
		// isPaging picks one page through list() or every row through listAll(); a null result
		// becomes an empty list.
		List<AttMonthTotal> list = (List<AttMonthTotal>) (isPaging ? pageQuery.list() : pageQuery.listAll());
		return list == null ? new ArrayList<AttMonthTotal>() : list;
	}

	/**
	 * 日汇总：员工(id或工号、姓名；都为空时为全部在职员工)在一段日期内每天的考勤，按数据种类(正常/异常)与类型筛选
	 */
	public static List<AttTotalDayDTO> listDay(OrderByBean orderByBean, EmplInfo emplInfo, Date beginDate, Date endDate,
			Integer dataKind, Integer dataType, LinkedHashSet<String> errorList, boolean isOverTime, boolean isPaging,
			DBService service) {
		// Both bounds go through DateUtil.toDate; a missing begin means today, and a missing end
		// means the begin day alone.
		Date begin = DateUtil.toDate(beginDate == null ? new Date() : beginDate);
		Date end = DateUtil.toDate(endDate == null ? begin : endDate);
		List<AttTotalDayDTO> result = new ArrayList<AttTotalDayDTO>();
		List<Date> days = DateUtil.splitDays(begin, end);
		// A null from splitDays is treated as no days. The loop below is employee-major, so all
		// days of one employee come before the next employee.
		if (days == null) {
			return result;
		}
		for (EmplInfo empl : listEmpl(orderByBean, emplInfo, isPaging, service)) {
			for (Date day : days) {
				// Days without attendance settings come back null, are dropped here, and leave a
				// message in errorList.
				AttTotalDayDTO dto = totalDay(empl, day, errorList, service.getSession());
				if (dto != null && matches(dto, dataKind, dataType)) {
					result.add(dto);
				}
			}
		}
		return result;
	}

	/**
	 * 一个员工一天的考勤：应出勤的时间段(工时时段减去请假和出差)，刷卡，迟到、早退(考勤设置的阈值，超过旷工分钟数的算缺勤)、
	 * 缺卡缺勤、旷工(脚本)；没有考勤设置时记入错误并返回null
	 */
	public static AttTotalDayDTO totalDay(EmplInfo empl, Date day, LinkedHashSet<String> errorList, Session session) {
		// errorList is a LinkedHashSet, so a repeated message is kept once and the first-seen
		// order is preserved.
		AttEmplConf conf = confOn(empl, day, session);
		if (conf == null) {
			errorList.add(empl.getName() + "没有" + DateUtil.format(day, "yyyy-MM-dd") + "的考勤设置");
			return null;
		}
		AttTotalDayDTO dto = new AttTotalDayDTO();
		dto.setAttDate(day);
		dto.setEmplInfo(empl);
		dto.setAttEmplConf(conf);
		AttWorktimeConf worktime = worktimeOn(conf, day, session);
		dto.setWorktimeConf(worktime);
		List<TimePeriod> work = workPeriods(worktime, day);
		dto.setAttWorkTimeList(work);
		// Scheduled minutes, counted before leave and travel are removed.
		dto.setAttWorkTimes(DecimalUtil.toDecimal(minutes(work)));

		// off collects the unclipped leave periods and the travel period; need is what remains of
		// the work periods after them.
		List<TimePeriod> off = new ArrayList<TimePeriod>();
		dto.setLeaveTimes(leaves(empl, day, work, off, session));
		dto.setTravelTimes(travel(empl, day, session));
		if (dto.getTravelTimes() != null) {
			off.add(dto.getTravelTimes());
		}
		dto.setOverTimes(overtimes(empl, day, session));
		// Example: work 09:00-12:00 and 13:00-18:00 with leave 09:00-10:00 gives need 10:00-12:00
		// and 13:00-18:00.
		List<TimePeriod> need = subtract(work, off);

		// Swipes are searched from the first work start minus the configured before-minutes to the
		// last work end plus the after-minutes; with no work periods the window runs from day to
		// one millisecond before the next day.
		Date windowBegin = work.isEmpty() ? day : new Date(work.get(0).getBegin().getTime()
				- SysConfigCache.getValueInt(AttConfig.ATT_ONJOB_SIGN_BEFORE_MINUTES) * MINUTE);
		Date windowEnd = work.isEmpty() ? new Date(DateUtil.addDays(day, 1).getTime() - 1) : new Date(work.get(work.size() - 1)
				.getEnd().getTime() + SysConfigCache.getValueInt(AttConfig.ATT_ONJOB_SIGN_AFTER_MINUTES) * MINUTE);
		List<AttBrushCardLog> brushes = session.createQuery("from AttBrushCardLog l where l.emplInfo.id = :empl"
				+ " and l.brushTime >= :begin and l.brushTime <= :end order by l.brushTime").setInteger("empl", empl.getId())
				.setTimestamp("begin", windowBegin).setTimestamp("end", windowEnd).list();
		dto.setBrushList(brushes);
		// Swipes come in time order, so the first and last give the real begin and end; with one
		// swipe both are the same instant.
		if (!brushes.isEmpty()) {
			dto.setRealBrushBeginTime(brushes.get(0).getBrushTime());
			dto.setRealBrushEndTime(brushes.get(brushes.size() - 1).getBrushTime());
		}

		List<String> except = new ArrayList<String>();
		if (need.isEmpty()) {
			// With nothing left to attend, only a day with no work periods but with swipes is
			// flagged; a day whose work is fully covered by leave or travel gets no exception.
			if (work.isEmpty() && !brushes.isEmpty()) {
				dto.setNotMatchAttConf(true);
				except.add(AttExceptDescr.HAS_BRUSH__NOT_WORKTIME);
			}
		} else {
			Date needBegin = need.get(0).getBegin();
			Date needEnd = need.get(need.size() - 1).getEnd();
			dto.setNeedBrushBeginTime(needBegin);
			dto.setNeedBrushEndTime(needEnd);
			int beginMissing = 0;
			int endMissing = 0;
			// No swipe counts every needed minute as missing at the start; late and early stay 0
			// because no attended begin or end is set.
			if (brushes.isEmpty()) {
				beginMissing = minutes(need);
				except.add(AttExceptDescr.NOT_BRUSH);
			} else if (dto.getRealBrushBeginTime().equals(dto.getRealBrushEndTime())) {
				// 只有一次刷卡：在应出勤时间的前一半算上班卡，否则算下班卡
				Date brush = dto.getRealBrushBeginTime();
				// Example: with need 09:00-12:00 and 13:00-18:00 the midpoint is 13:30. A swipe at
				// 14:00 becomes the end card, and beginMissing is the overlap from 09:00 to 14:00,
				// 180 + 60 = 240 minutes, with the lunch gap not counted. A swipe at 08:55 becomes
				// the begin card, and all 480 needed minutes from 09:00 count as missing at the
				// end.
				if (brush.getTime() < (needBegin.getTime() + needEnd.getTime()) / 2) {
					dto.setAttBrushBeginTime(brush);
					endMissing = overlap(need, brush.after(needBegin) ? brush : needBegin, needEnd);
				} else {
					dto.setAttBrushEndTime(brush);
					beginMissing = overlap(need, needBegin, brush.before(needEnd) ? brush : needEnd);
				}
				except.add(AttExceptDescr.ONE_BRUSH);
			} else {
				dto.setAttBrushBeginTime(dto.getRealBrushBeginTime());
				dto.setAttBrushEndTime(dto.getRealBrushEndTime());
			}
			// Late is the needed minutes between the needed start and the attended begin, e.g. 20
			// for a begin at 09:20 against 09:00; a begin at or before the start, or none at all,
			// gives 0.
			int late = dto.getAttBrushBeginTime() == null || !dto.getAttBrushBeginTime().after(needBegin) ? 0
					: overlap(need, needBegin, dto.getAttBrushBeginTime());
			// Early mirrors late: the needed minutes between the attended end and the needed end,
			// 0 when there is no end or it is not before the needed end.
			int early = dto.getAttBrushEndTime() == null || !dto.getAttBrushEndTime().before(needEnd) ? 0
					: overlap(need, dto.getAttBrushEndTime(), needEnd);
			// 迟到或早退超过旷工分钟数的算缺勤
			int absentMinutes = SysConfigCache.getValueInt(AttConfig.ATT_ABSENT_MINUTES);
			// Example: with 30 absent minutes configured, a 45-minute late start moves all 45
			// minutes into beginMissing and clears late; a setting of 0 or less turns this off.
			if (absentMinutes > 0 && late > absentMinutes) {
				beginMissing += late;
				late = 0;
			}
			if (absentMinutes > 0 && early > absentMinutes) {
				endMissing += early;
				early = 0;
			}
			dto.setLateTimes(late);
			// The late flag also needs SysConfigCache.getLateNum to give a positive count for
			// these minutes; the early flag works the same way with getEarlyNum.
			dto.setLateTimesFlag(late > 0 && SysConfigCache.getLateNum(late) > 0);
			dto.setEarlyTimes(early);
			dto.setEarlyTimesFlag(early > 0 && SysConfigCache.getEarlyNum(early) > 0);
			// These setters derive the absent and kuang values inside the DTO; the checks below
			// read them back to build the exception list.
			dto.setAbsentTimesBrush(beginMissing, endMissing);
			dto.setKuangTimes(late, early);
			if (dto.hasLate()) {
				except.add(AttExceptDescr.LATE);
			}
			if (dto.hasEarly()) {
				except.add(AttExceptDescr.EARLY);
			}
			if (dto.getAbsentTimesBrush().signum() > 0) {
				except.add(AttExceptDescr.ABSENT);
			}
			if (dto.hasKuang()) {
				except.add(AttExceptDescr.KUANG);
			}
		}
		// Exception codes are joined with commas in the order added, giving an empty string when
		// there are none.
		dto.setException(StringUtils.join(except, ","));
		return dto;
	}

	/** 日期类型：员工考勤日历类型中的特殊日期，否则周一至周五为工作日 */
	public static Integer dayType(AttEmplConf conf, Date day, Session session) {
		// A special-calendar entry for this exact day and the employee's calendar type wins;
		// without a calendar type, a matching entry or its day type, normalDayType decides.
		if (conf.getCalendarType() != null) {
			AttSpecCalendar spec = (AttSpecCalendar) session.createQuery("from AttSpecCalendar s where s.attDate = :day"
					+ " and s.calendarType.id = :type").setTimestamp("day", day).setInteger("type", conf.getCalendarType().getId())
					.setMaxResults(1).uniqueResult();
			if (spec != null && spec.getDayType() != null) {
				return spec.getDayType().getId();
			}
		}
		return SpecCalendarOps.normalDayType(day);
	}

	/** 员工在某天有效的考勤设置 */
	private static AttEmplConf confOn(EmplInfo empl, Date day, Session session) {
		// Picks settings whose date range covers day, with null bounds treated as open. If several
		// match, the latest begin date wins, then the highest id, and setMaxResults(1) keeps
		// uniqueResult from failing.
		return (AttEmplConf) session.createQuery("from AttEmplConf c where c.emplInfo.id = :empl"
				+ " and (c.beginDate is null or c.beginDate <= :day) and (c.endDate is null or c.endDate >= :day)"
				+ " order by c.beginDate desc, c.id desc").setInteger("empl", empl.getId()).setTimestamp("day", day)
				.setMaxResults(1).uniqueResult();
	}

	/** 当天的工时：排班的员工取当天的排班；标准工时的员工只在工作日上班 */
	private static AttWorktimeConf worktimeOn(AttEmplConf conf, Date day, Session session) {
		// Rostered employees take the roster row for the day's "yyyy-MM" month and its entry for
		// the day, without consulting the calendar; others use the fixed worktime only on work
		// days, and any other day type yields null and no work periods.
		if (conf.getWorktimeType() != null && AttWorktimeType.CUSTOM.equals(conf.getWorktimeType().getId())) {
			AttEmplWorkdayConf roster = (AttEmplWorkdayConf) session.createQuery("from AttEmplWorkdayConf w"
					+ " where w.emplInfo.id = :empl and w.attMonth = :month").setInteger("empl", conf.getEmplInfo().getId())
					.setString("month", DateUtil.format(day, "yyyy-MM")).setMaxResults(1).uniqueResult();
			return roster == null ? null : roster.getDay(day);
		}
		return DayType.WORK_DAY.equals(dayType(conf, day, session)) ? conf.getWorktimeConf() : null;
	}

	/** 工时的时间段落在这一天(结束不晚于开始的跨到次日，早于上一段结束的整段算次日) */
	private static List<TimePeriod> workPeriods(AttWorktimeConf worktime, Date day) {
		List<TimePeriod> periods = new ArrayList<TimePeriod>();
		if (worktime == null || worktime.getPeriodSet() == null) {
			return periods;
		}
		// last starts at day and then tracks the previous period's end, so periods are placed in
		// the set's iteration order.
		Date last = day;
		for (AttWorktimePeriod period : worktime.getPeriodSet()) {
			Date begin = atTime(day, period.getBeginTime());
			// A start earlier than the previous end moves to the next day. Example: 22:00-02:00
			// followed by 03:00-06:00 gives 22:00 today to 02:00 tomorrow, then 03:00 to 06:00
			// tomorrow.
			if (begin.before(last)) {
				begin = DateUtil.addDays(begin, 1);
			}
			Date end = atTime(begin, period.getEndTime());
			// An end not after its start crosses midnight, so equal times make a 24-hour period.
			if (!end.after(begin)) {
				end = DateUtil.addDays(end, 1);
			}
			periods.add(new TimePeriod(begin, end));
			last = end;
		}
		return periods;
	}

	/** 当天的请假：请假明细与工时时段的交集；off中加入请假的时间段 */
	private static List<LeaveRecord> leaves(EmplInfo empl, Date day, List<TimePeriod> work, List<TimePeriod> off, Session session) {
		// Leave details are matched by their attendance date rather than their times, then clipped
		// to the work periods.
		List<AttLeaveApplyDet> dets = session.createQuery("from AttLeaveApplyDet d where d.leaveApply.applyEmplInfo.id = :empl"
				+ " and d.attDate = :day and d.leaveApply.status.id in (:status)").setInteger("empl", empl.getId())
				.setTimestamp("day", day).setParameterList("status", LEAVE_STATUS).list();
		List<LeaveRecord> records = new ArrayList<LeaveRecord>();
		for (AttLeaveApplyDet det : dets) {
			TimePeriod leave = new TimePeriod(det.getBeginTime(), det.getEndTime());
			List<TimePeriod> periods = new ArrayList<TimePeriod>();
			for (TimePeriod period : work) {
				TimePeriod cut = intersect(period, leave);
				if (cut != null) {
					periods.add(cut);
				}
			}
			// A leave that overlaps no work period is kept whole, so it is still reported.
			if (periods.isEmpty()) {
				periods.add(leave);
			}
			// The whole leave period goes to off, because subtract ignores any part that lies
			// outside the work periods.
			off.add(leave);
			records.add(LeaveRecord.ofPeriods(day, periods, det.getLeaveApply().getAttLeaveType()));
		}
		return records;
	}

	/** 当天的出差时间段 */
	private static TimePeriod travel(EmplInfo empl, Date day, Session session) {
		Date next = DateUtil.addDays(day, 1);
		// Only the earliest-starting qualifying travel that overlaps the day is used; the strict
		// comparisons skip travel that only touches midnight.
		AttTravelApply apply = (AttTravelApply) session.createQuery("from AttTravelApply a where a.applyEmplInfo.id = :empl"
				+ " and a.status.id in (:status) and a.beginTime < :next and a.endTime > :day order by a.beginTime")
				.setInteger("empl", empl.getId()).setParameterList("status", TRAVEL_STATUS).setTimestamp("next", next)
				.setTimestamp("day", day).setMaxResults(1).uniqueResult();
		// The travel is clipped to the day, e.g. travel from 14:00 to 10:00 the next morning gives
		// 14:00 to midnight on the first day.
		return apply == null ? null : intersect(new TimePeriod(apply.getBeginTime(), apply.getEndTime()), new TimePeriod(day, next));
	}

	/** 当天的加班时间段(加班申请编号与时间段) */
	private static List<IdPeriodPair> overtimes(EmplInfo empl, Date day, Session session) {
		Date next = DateUtil.addDays(day, 1);
		// Takes every qualifying overtime request overlapping the day, each clipped to the day and
		// kept with its request id.
		List<AttOvertimeApply> applies = session.createQuery("from AttOvertimeApply a where a.applyEmplInfo.id = :empl"
				+ " and a.status.id in (:status) and a.beginTime < :next and a.endTime > :day order by a.beginTime")
				.setInteger("empl", empl.getId()).setParameterList("status", OVERTIME_STATUS).setTimestamp("next", next)
				.setTimestamp("day", day).list();
		List<IdPeriodPair> pairs = new ArrayList<IdPeriodPair>();
		for (AttOvertimeApply apply : applies) {
			pairs.add(new IdPeriodPair(apply.getId(), intersect(new TimePeriod(apply.getBeginTime(), apply.getEndTime()),
					new TimePeriod(day, next))));
		}
		return pairs;
	}

	/** 日汇总是否属于查询的数据种类与类型 */
	private static boolean matches(AttTotalDayDTO dto, Integer dataKind, Integer dataType) {
		// A null data kind matches every day.
		if (dataKind == null) {
			return true;
		}
		if (AttDayTotalAttType.NORMAL.equals(dataKind)) {
			if (!dto.isNormal() || dto.hasBrushError()) {
				return false;
			}
			// For the normal kind, days with a brush error never match; the TRAVEL type keeps only
			// days with travel, and any other type keeps only days without travel.
			return dataType == null || AttDayTotalAttNormalType.TRAVEL.equals(dataType) == dto.hasTravel();
		}
		// For the exception kind with no type, any day that is not normal or has a brush error
		// matches; a type not listed below falls through to hasKuang.
		if (dataType == null) {
			return !dto.isNormal() || dto.hasBrushError();
		}
		if (AttDayTotalAttExceptType.LATE.equals(dataType)) {
			return dto.hasLate();
		} else if (AttDayTotalAttExceptType.EARLY.equals(dataType)) {
			return dto.hasEarly();
		} else if (AttDayTotalAttExceptType.ABSENT.equals(dataType)) {
			return dto.getAbsentTimesBrush().signum() > 0;
		} else if (AttDayTotalAttExceptType.LEAVE.equals(dataType)) {
			return dto.hasLeave();
		} else if (AttDayTotalAttExceptType.OVERTIME.equals(dataType)) {
			return dto.hasOvertime();
		} else if (AttDayTotalAttExceptType.EXCEPT_SIGN.equals(dataType)) {
			return dto.hasBrushError();
		}
		return dto.hasKuang();
	}

	/** 员工一个月(至今天为止)的日汇总之和；没有一天有考勤设置时返回null */
	private static AttMonthTotal buildMonth(EmplInfo empl, String month, LinkedHashSet<String> errorList, Session session) {
		TimePeriod period = PeriodUtil.monthPeriod(month);
		Date today = DateUtil.toDate(new Date());
		AttMonthTotal total = new AttMonthTotal();
		total.setEmplInfo(empl);
		total.setAttMonth(month);
		// Slots: 0 work hours, 1 absent, 2 kuang, 3 leave hours, 4 travel days, then 5 normal, 6
		// weekend and 7 holiday overtime.
		BigDecimal[] sums = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO, BigDecimal.ZERO };
		int late = 0;
		int early = 0;
		int days = 0;
		Map<AttLeaveType, BigDecimal> leaveHours = new HashMap<AttLeaveType, BigDecimal>();
		for (Date day : DateUtil.splitDays(period.getBegin(), period.getEnd())) {
			// Days after today are not totalled; break stops at the first such day, so later days
			// in the list are never reached.
			if (day.after(today)) {
				break;
			}
			AttTotalDayDTO dto = totalDay(empl, day, errorList, session);
			if (dto == null) {
				continue;
			}
			days++;
			sums[0] = sums[0].add(dto.getAttWorkTimes());
			sums[1] = sums[1].add(dto.getAbsentTimesBrush());
			sums[2] = sums[2].add(dto.getKuangTimes());
			sums[3] = sums[3].add(dto.getLeaveTimesHour());
			// Any travel on a day counts as one whole day, however short it is.
			sums[4] = sums[4].add(dto.hasTravel() ? BigDecimal.ONE : BigDecimal.ZERO);
			late += dto.getLateNums();
			early += dto.getEarlyNums();
			if (dto.hasOvertime()) {
				Integer dayType = dayType(dto.getAttEmplConf(), day, session);
				// Overtime goes to the holiday slot, otherwise the weekend slot, otherwise the
				// normal slot, by the day's calendar type; e.g. a WEEKEND day adds its overtime
				// hours to slot 6.
				int index = DayType.HOLIDAY.equals(dayType) ? 7 : DayType.WEEKEND.equals(dayType) ? 6 : 5;
				sums[index] = sums[index].add(dto.getOverTimesHour());
			}
			for (LeaveRecord leave : dto.getLeaveTimes()) {
				// Hours are merged per leave-type object; the loop after the day loop re-keys them
				// by type id for leaveMap.
				BigDecimal hours = leaveHours.get(leave.getLeaveType());
				leaveHours.put(leave.getLeaveType(), hours == null ? leave.getLeaveHours() : hours.add(leave.getLeaveHours()));
			}
		}
		// With no day that has settings there is nothing to store, and both callers skip saving.
		if (days == 0) {
			return null;
		}
		total.setAttTimes(sums[0]);
		total.setAbsentTimes(sums[1]);
		total.setKuangTimes(sums[2]);
		total.setLeaveTimes(sums[3]);
		total.setTravelDays(sums[4]);
		total.setNormalOvertimes(sums[5]);
		total.setWeekendOvertimes(sums[6]);
		total.setHolidayOvertimes(sums[7]);
		total.setLateNum(late);
		total.setEarlyNum(early);
		Map<Integer, AttMonthLeaveDetail> leaveMap = new HashMap<Integer, AttMonthLeaveDetail>();
		for (Map.Entry<AttLeaveType, BigDecimal> entry : leaveHours.entrySet()) {
			AttMonthLeaveDetail detail = new AttMonthLeaveDetail();
			detail.setAttMonthTotal(total);
			detail.setAttLeaveType(entry.getKey());
			detail.setLeaveTime(entry.getValue());
			leaveMap.put(entry.getKey().getId(), detail);
		}
		total.setLeaveMap(leaveMap);
		return total;
	}

	private static void saveMonth(AttMonthTotal total, Session session) {
		// The total is saved before its details, which point back to it.
		session.save(total);
		for (AttMonthLeaveDetail detail : total.getLeaveMap().values()) {
			session.save(detail);
		}
	}

	/** 删除一个月(一个员工或全部员工)的月汇总 */
	private static void deleteMonth(String month, Integer emplId, Session session) {
		Query query = session.createQuery("from AttMonthTotal t where t.attMonth = :month"
				+ (emplId == null ? "" : " and t.emplInfo.id = :empl")).setString("month", month);
		if (emplId != null) {
			query.setInteger("empl", emplId);
		}
		List<AttMonthTotal> totals = query.list();
		for (AttMonthTotal total : totals) {
			// Details are deleted before their total. The total is then evicted because bulk HQL
			// deletes bypass the session, which would otherwise still hold the loaded instance.
			session.createQuery("delete from AttMonthLeaveDetail d where d.attMonthTotal.id = :id").setInteger("id", total.getId())
					.executeUpdate();
			session.createQuery("delete from AttMonthTotal t where t.id = :id").setInteger("id", total.getId()).executeUpdate();
			session.evict(total);
		}
	}

	private static void checkFrozen(String month, DBService service) {
		AttMonthTotalFlag flag = (AttMonthTotalFlag) service.getObject(AttMonthTotalFlag.class, month);
		// Only an existing flag marked frozen blocks; a month without a flag can be rebuilt.
		if (flag != null && flag.getIsFreeze()) {
			throw new ConfigException(month + "的月汇总已冻结，不能重新生成");
		}
	}

	private static void ensureFlag(String month, Session session) {
		// Gives every generated month a flag, so later freeze checks and freezeMonth find one.
		if (session.get(AttMonthTotalFlag.class, month) == null) {
			AttMonthTotalFlag flag = new AttMonthTotalFlag();
			flag.setAttMonth(month);
			flag.setFreezeFlag(new SysCodeItem(YesNo.NO));
			session.save(flag);
		}
	}

	/** 员工：指定id的员工，或按工号、姓名查询的在职员工 */
	private static List<EmplInfo> listEmpl(OrderByBean obb, EmplInfo cond, boolean isPaging, DBService service) {
		List<EmplInfo> empls = new ArrayList<EmplInfo>();
		// With an id, only that employee is returned, whatever its status and whatever the number
		// and name conditions.
		if (cond != null && cond.getId() != null) {
			empls.add((EmplInfo) service.getObject(EmplInfo.class, cond.getId()));
			return empls;
		}
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from EmplInfo e where e.status.id = :onJob");
		pageQuery.setInteger("onJob", EmplInfoStatus.ON_JOB);
		if (cond != null && cond.getEmplNo() != null) {
			hql.append(" and e.emplNo = :emplNo");
			pageQuery.setInteger("emplNo", cond.getEmplNo());
		}
		if (cond != null && StringUtils.isNotBlank(cond.getName())) {
			hql.append(" and e.name like :name");
			pageQuery.setString("name", "%" + cond.getName() + "%");
		}
		pageQuery.setHQL(hql + " order by " + obb.getOrderBy("e.emplNo asc"));
		List<EmplInfo> list = (List<EmplInfo>) (isPaging ? pageQuery.list() : pageQuery.listAll());
		// A null page result becomes the empty list.
		return list == null ? empls : list;
	}

	/** 某天的某个时刻 */
	private static Date atTime(Date day, Date time) {
		// Only hour and minute are taken from time; the date part comes from DateUtil.toDate(day).
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.toDate(day));
		cal.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		return cal.getTime();
	}

	private static TimePeriod intersect(TimePeriod a, TimePeriod b) {
		Date begin = a.getBegin().after(b.getBegin()) ? a.getBegin() : b.getBegin();
		Date end = a.getEnd().before(b.getEnd()) ? a.getEnd() : b.getEnd();
		// Touching or disjoint periods give null; e.g. 09:00-12:00 and 12:00-13:00 share only an
		// instant.
		return begin.before(end) ? new TimePeriod(begin, end) : null;
	}

	/** 时间段减去另一些时间段 */
	private static List<TimePeriod> subtract(List<TimePeriod> periods, List<TimePeriod> cuts) {
		// Each cut is applied to every remaining piece, splitting a piece in two when the cut lies
		// inside it; e.g. 09:00-18:00 minus 12:00-13:00 gives 09:00-12:00 and 13:00-18:00.
		List<TimePeriod> rest = new ArrayList<TimePeriod>(periods);
		for (TimePeriod cut : cuts) {
			List<TimePeriod> next = new ArrayList<TimePeriod>();
			for (TimePeriod period : rest) {
				if (intersect(period, cut) == null) {
					next.add(period);
					continue;
				}
				if (period.getBegin().before(cut.getBegin())) {
					next.add(new TimePeriod(period.getBegin(), cut.getBegin()));
				}
				if (period.getEnd().after(cut.getEnd())) {
					next.add(new TimePeriod(cut.getEnd(), period.getEnd()));
				}
			}
			rest = next;
		}
		return rest;
	}

	private static int minutes(List<TimePeriod> periods) {
		int minutes = 0;
		for (TimePeriod period : periods) {
			minutes += period.getMinutes();
		}
		return minutes;
	}

	/** 时间段中落在begin至end之间的分钟数 */
	private static int overlap(List<TimePeriod> periods, Date begin, Date end) {
		int minutes = 0;
		// An empty or reversed range gives 0; otherwise only minutes inside the periods count, so
		// gaps between them are skipped.
		if (begin.before(end)) {
			for (TimePeriod period : periods) {
				TimePeriod cut = intersect(period, new TimePeriod(begin, end));
				minutes += cut == null ? 0 : cut.getMinutes();
			}
		}
		return minutes;
	}
}
