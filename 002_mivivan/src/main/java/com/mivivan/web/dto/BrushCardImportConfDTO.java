/*
 * Carries the settings for importing card-swipe records: integer settings for the employee number,
 * time, machine and description, plus a date pattern string for reading the time values.
 */
package com.mivivan.web.dto;

/**
 * 考勤刷卡记录导入配置模板
 */
public class BrushCardImportConfDTO {
	private int emplNo;
	private int time;
	private int machine;
	private int descr;
	/** 时间格式(常用日期格式) */
	private String timeFormat;
	
	public int getEmplNo() {
		return emplNo;
	}
	public void setEmplNo(int emplNo) {
		this.emplNo = emplNo;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getMachine() {
		return machine;
	}
	public void setMachine(int machine) {
		this.machine = machine;
	}
	public int getDescr() {
		return descr;
	}
	public void setDescr(int descr) {
		this.descr = descr;
	}
	public String getTimeFormat() {
		return timeFormat;
	}
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
	
}
