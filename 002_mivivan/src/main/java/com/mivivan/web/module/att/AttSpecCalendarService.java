/*
 * Special-calendar service that forwards each call, with this service as the database handle, to
 * SpecCalendarOps. The writes (edit, deleteType, editType and addType) each run in one Spring
 * transaction, while find, list and listType read without one.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.dto.AttCalYearDTO;
import com.mivivan.web.pojo.AttSpecCalendar;
import com.mivivan.web.pojo.AttSpecCalendarType;
import com.mivivan.SpecCalendarOps;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttSpecCalendarService extends DBService {

	/**
	 * Looks up the entry for one date, area type id and calendar type id; the area id may be null,
	 * and the action treats a null result as no stored entry.
	 */
	public AttSpecCalendar find(Date attDate, Integer areaTypeId, Integer calendarTypeId) {
		return SpecCalendarOps.find(attDate, areaTypeId, calendarTypeId, this);
	}
	
	/**
	 * Builds the year view for the given year string, filtered by the calendar type and area
	 * carried in cal.
	 */
	public AttCalYearDTO list(String year, AttSpecCalendar cal) {
		return SpecCalendarOps.list(year, cal, this);
	}

	@Transactional
	public Message edit(AttSpecCalendar cal) {
		return SpecCalendarOps.edit(cal, this);
	}

	public List<AttSpecCalendarType> listType() {
		return SpecCalendarOps.listType(this);
	}

	@Transactional
	public Message deleteType(AttSpecCalendarType type) {
		return SpecCalendarOps.deleteType(type, this);
	}

	@Transactional
	public Message editType(AttSpecCalendarType type) {
		return SpecCalendarOps.editType(type, this);
	}

	@Transactional
	public Message addType(AttSpecCalendarType type) {
		return SpecCalendarOps.addType(type, this);
	}

}
