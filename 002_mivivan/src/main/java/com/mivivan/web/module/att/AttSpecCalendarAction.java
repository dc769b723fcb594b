/*
 * Drives the special-calendar pages: a yearly view per calendar type and area, single-day editing,
 * and maintenance of the calendar types. list and edit share the cal field, whose calendar type
 * and area select which entries the service loads or saves. The year field holds a year for list
 * but a full date for edit. Every type operation reloads typeList after its change so the page
 * shows the result, and result names come from TEXTS by index.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.dto.AttCalYearDTO;
import com.mivivan.web.pojo.AttSpecCalendar;
import com.mivivan.web.pojo.AttSpecCalendarType;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;
import commons.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class AttSpecCalendarAction extends BaseAction {

	private static final long serialVersionUID = 7083100283566934637L;
	
	private List<AttSpecCalendar> calList;
	private AttSpecCalendar cal;
	private String year;
	private AttCalYearDTO yearDTO;
	
	private AttSpecCalendarType type;
	private List<AttSpecCalendarType> typeList;

	/**
	 * Indices 0 and 3 are both the "success" result, 2 is the "message" result, 1 is the pattern
	 * for parsing day dates and 4 is the pattern for formatting the current year.
	 */
	private static final String[] TEXTS = { "success", "yyyy-MM-dd",
			"message", "success", "yyyy" };

	// Decodes an XOR-encoded string constant.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 99;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 108;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 43;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String list() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		typeList = service.listType();
		// A blank year defaults to the current year rendered with the four-digit year pattern.
		if (StringUtils.isBlank(year))
			year = new SimpleDateFormat(TEXTS[4]).format(new Date());
		
		// A request without calendar fields gets an empty criteria object, so the checks below
		// never dereference null.
		if (cal == null)
			cal = new AttSpecCalendar();
		// With no type chosen, the first listed type is used; if no types exist, the calendar type
		// stays null and is passed on as such.
		if ((cal.getCalendarType() == null || cal.getCalendarType().getId() == null) && !typeList.isEmpty())
			cal.setCalendarType(typeList.get(0));
		yearDTO = service.list(year, cal);
		
		return TEXTS[3];
	}

	/**
	 * Works in two modes. With year set, it loads or prepares the entry for one day to fill the
	 * form. With year null, it saves the submitted cal and returns the message result.
	 */
	public String edit() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		if (year != null) {
			// In this mode year must hold a yyyy-MM-dd date, and cal and its calendar type must
			// not be null.
			Date attDate = DateUtil.parse(year, TEXTS[1]);
			Integer calTypeId = cal.getCalendarType().getId();
			
			SysCodeItem areaType = cal.getAreaType();
			// The area is optional; without an area type the lookup uses a null id.
			Integer areaTypeId = areaType == null ? null : areaType.getId();
			cal = service.find(attDate, areaTypeId, calTypeId);
			// No stored entry exists for this day, so an unsaved one is built carrying the date,
			// the area and the fully loaded calendar type, and the form starts from these values.
			if (cal == null) {
				cal = new AttSpecCalendar();
				cal.setAttDate(attDate);
				cal.setAreaType(areaType);
				type = (AttSpecCalendarType) service.getObject(
						AttSpecCalendarType.class, calTypeId);
				cal.setCalendarType(type);
			}
			return TEXTS[3];
		} else {
			setMessage(service.edit(cal));
			return TEXTS[2];
		}
	}

	public String listType() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		typeList = service.listType();
		return TEXTS[0];
	}

	public String deleteType() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		setMessage(service.deleteType(type));
		// Reloaded after the change so the list reflects the deletion; editType and addType follow
		// the same order.
		typeList = service.listType();
		return TEXTS[0];
	}

	public String editType() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		setMessage(service.editType(type));
		typeList = service.listType();
		return TEXTS[0];
	}

	public String addType() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		setMessage(service.addType(type));
		typeList = service.listType();
		return TEXTS[0];
	}

	public List<AttSpecCalendar> getCalList() {
		return calList;
	}

	public AttSpecCalendar getCal() {
		return cal;
	}

	public void setCal(AttSpecCalendar cal) {
		this.cal = cal;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public AttCalYearDTO getYearDTO() {
		return yearDTO;
	}

	public void setYearDTO(AttCalYearDTO yearDTO) {
		this.yearDTO = yearDTO;
	}

	public AttSpecCalendarType getType() {
		return type;
	}

	public void setType(AttSpecCalendarType type) {
		this.type = type;
	}

	public List<AttSpecCalendarType> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<AttSpecCalendarType> typeList) {
		this.typeList = typeList;
	}

}
