/*
 * Maintains special calendar days: list filters by year and cal, defaulting the year to the
 * current date formatted with the pattern STRINGS[0]. add and edit show the form until an
 * attendance date is posted, then save through AttSpecCalendarService and show the returned
 * Message. delete returns STRINGS[2], while every other method returns STRINGS[1].
 */
package com.mivivan.web.module.att;

import com.mivivan.web.pojo.AttSpecCalendar;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 特别规定假日
 * 
 */
public class AttSpecCalendarAction extends BaseAction {

	private static final long serialVersionUID = 7083100283566934637L;
	private List<AttSpecCalendar> calList;
	private AttSpecCalendar cal;
	private String year;

	private static final String[] STRINGS = {
		decode(""), decode(""), decode("")
	};

	// 解码字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 18;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 107;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public String list() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		if (StringUtils.isBlank(year)) {
			// A missing or whitespace-only year falls back to the current date, so the list is
			// never unfiltered by year.
			year = new SimpleDateFormat(STRINGS[0]).format(new Date());
		}
		calList = service.list(year, cal);
		return STRINGS[1];
	}

	public String add() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		if (cal == null || cal.getAttDate() == null) {
			// No date posted yet, so only the empty form is shown.
			return STRINGS[1];
		}
		Message message = service.add(cal);
		setMessage(message);
		// Cleared only on success, so rejected input stays on the form.
		if (message.isSuccess()) {
			cal = null;
		}
		return STRINGS[1];
	}

	public String edit() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		if (cal.getAttDate() == null) {
			// Without a posted date, load the stored entry by id to fill the form; a posted date
			// means the form came back and is saved.
			cal = (AttSpecCalendar) service.getObject(AttSpecCalendar.class, cal.getId());
			return STRINGS[1];
		}
		setMessage(service.edit(cal));
		return STRINGS[1];
	}

	public String delete() {
		AttSpecCalendarService service = (AttSpecCalendarService) getService();
		setMessage(service.delete(cal));
		// delete is the only method that leads to result 2.
		return STRINGS[2];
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
}
