/*
 * Stores the special dates of a calendar type, optionally per area, and manages the types
 * themselves. A special date is one whose day type differs from the weekday/weekend rule in
 * normalDayType. edit keeps a row only while a date departs from that rule and removes it when the
 * date is set back, so a missing row means the usual type. list builds a year view of twelve
 * months of week rows plus that year's special dates keyed by yyyyMMdd. Deleting a type removes
 * its dates first and is refused while an employee attendance setting uses it.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.DayType;
import com.mivivan.web.dto.AttCalMonthDTO;
import com.mivivan.web.dto.AttCalYearDTO;
import com.mivivan.web.pojo.AttSpecCalendar;
import com.mivivan.web.pojo.AttSpecCalendarType;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

/**
 * 考勤日历：日历类型下的特殊日期(节假日、调休的工作日)
 */
@SuppressWarnings("unchecked")
public class SpecCalendarOps {

	/** 某日历类型、某地区的特殊日期 */
	public static AttSpecCalendar find(Date attDate, Integer areaTypeId, Integer calendarTypeId, DBService service) {
		// A null area matches only rows with no area, not rows of any area. The :area parameter
		// exists in the HQL only in the other case, so it is bound only then.
		Query query = service.createQuery("from AttSpecCalendar c where c.attDate = :day and c.calendarType.id = :type"
				+ (areaTypeId == null ? " and c.areaType is null" : " and c.areaType.id = :area"))
				.setDate("day", attDate).setInteger("type", calendarTypeId);
		if (areaTypeId != null) {
			query.setInteger("area", areaTypeId);
		}
		// At most one row is read, so two rows for the same day return one of them instead of
		// making uniqueResult fail.
		return (AttSpecCalendar) query.setMaxResults(1).uniqueResult();
	}

	/** 一年的日历：12个月的星期行和日历类型的特殊日期 */
	public static AttCalYearDTO list(String year, AttSpecCalendar cal, DBService service) {
		AttCalYearDTO dto = new AttCalYearDTO();
		dto.setYear(Integer.parseInt(year));
		for (int month = 1; month <= 12; month++) {
			AttCalMonthDTO monthDTO = new AttCalMonthDTO();
			monthDTO.setMonth(month);
			// Months 1 to 9 are zero-padded: year 2024 with month 3 gives 2024-03, with month 11
			// gives 2024-11.
			monthDTO.setWeeks(PeriodUtil.listWeeks(year + (month > 9 ? "-" : "-0") + month));
			dto.getMonthList()[month - 1] = monthDTO;
		}
		Integer areaTypeId = cal.getAreaType() == null ? null : cal.getAreaType().getId();
		// Dates run from the first to the last day of the year, both inclusive.
		Query query = service.createQuery("from AttSpecCalendar c where c.calendarType.id = :type and c.attDate >= :begin"
				+ " and c.attDate <= :end" + (areaTypeId == null ? " and c.areaType is null" : " and c.areaType.id = :area"))
				.setParameter("type", cal.getCalendarType() == null ? null : cal.getCalendarType().getId())
				.setDate("begin", DateUtil.parse(year + "-01-01", "yyyy-MM-dd"))
				.setDate("end", DateUtil.parse(year + "-12-31", "yyyy-MM-dd"));
		if (areaTypeId != null) {
			query.setInteger("area", areaTypeId);
		}
		Map<String, AttSpecCalendar> dayMap = new HashMap<String, AttSpecCalendar>();
		for (AttSpecCalendar day : (List<AttSpecCalendar>) query.list()) {
			// Keys look like 20241001. If two rows share a date, the later one in the list wins.
			dayMap.put(DateUtil.format(day.getAttDate(), "yyyyMMdd"), day);
		}
		dto.setAttDayMap(dayMap);
		return dto;
	}

	/**
	 * 保存某天的日期类型；与平常相同(周一至周五工作日、周六日周末)时删除特殊日期
	 */
	public static Message edit(AttSpecCalendar cal, DBService service) {
		AttSpecCalendar saved = cal.getId() == null ? null : (AttSpecCalendar) service.getObject(AttSpecCalendar.class, cal.getId());
		// An area without an id becomes null, so the row is stored with no area and is found by
		// the area-is-null branch of find.
		if (cal.getAreaType() != null && cal.getAreaType().getId() == null) {
			cal.setAreaType(null);
		}
		String day = DateUtil.format(cal.getAttDate(), "yyyy-MM-dd");
		// Choosing the usual type for a date removes any stored special date, for example a
		// Wednesday set back to the work-day type.
		if (normalDayType(cal.getAttDate()).equals(cal.getDayType().getId())) {
			if (saved != null) {
				service.deleteObject(saved);
			}
			return new Message(day + "已恢复为平常的日期类型", true);
		}
		if (saved == null) {
			service.saveObject(cal);
		} else {
			// An existing row takes only the new day type and description; its date, calendar type
			// and area stay as saved.
			saved.setDayType(cal.getDayType());
			saved.setDescr(cal.getDescr());
		}
		return new Message(day + "的日期类型已保存", true);
	}

	/** 周一至周五为工作日，周六日为周末 */
	public static Integer normalDayType(Date day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		// The weekday comes from Calendar.getInstance, so it follows the default time zone.
		int week = cal.get(Calendar.DAY_OF_WEEK);
		return week == Calendar.SATURDAY || week == Calendar.SUNDAY ? DayType.WEEKEND : DayType.WORK_DAY;
	}

	public static List<AttSpecCalendarType> listType(DBService service) {
		return service.createQuery("from AttSpecCalendarType order by id").list();
	}

	public static Message addType(AttSpecCalendarType type, DBService service) {
		// A blank name, or a name already held by another type, is refused before anything is
		// saved.
		if (StringUtils.isBlank(type.getName()) || nameUsed(type, service)) {
			return new Message("日历类型名称为空或已存在", false);
		}
		service.saveObject(type);
		return new Message("日历类型已新增", true);
	}

	public static Message editType(AttSpecCalendarType type, DBService service) {
		if (StringUtils.isBlank(type.getName()) || nameUsed(type, service)) {
			return new Message("日历类型名称为空或已存在", false);
		}
		// Only name and description are copied onto the loaded type.
		AttSpecCalendarType saved = (AttSpecCalendarType) service.getObject(AttSpecCalendarType.class, type.getId());
		saved.setName(type.getName());
		saved.setDescr(type.getDescr());
		return new Message("日历类型已修改", true);
	}

	/** 删除日历类型及其特殊日期；员工考勤设置在用时不能删除 */
	public static Message deleteType(AttSpecCalendarType type, DBService service) {
		Number used = (Number) service.createQuery("select count(*) from AttEmplConf c where c.calendarType.id = :type")
				.setInteger("type", type.getId()).uniqueResult();
		if (used.intValue() > 0) {
			return new Message("日历类型已用于员工考勤设置，不能删除", false);
		}
		// Special dates are deleted first, since they refer to the type being removed.
		service.createQuery("delete from AttSpecCalendar c where c.calendarType.id = :type").setInteger("type", type.getId())
				.executeUpdate();
		service.deleteObject(service.getObject(AttSpecCalendarType.class, type.getId()));
		return new Message("日历类型已删除", true);
	}

	private static boolean nameUsed(AttSpecCalendarType type, DBService service) {
		Number count = (Number) service.createQuery("select count(*) from AttSpecCalendarType t where t.name = :name and t.id <> :id")
				.setString("name", type.getName()).setInteger("id", type.getId() == null ? 0 : type.getId()).uniqueResult();
		return count.intValue() > 0;
	}
}
