/*
 * Defines the fixed column layout for per-employee workday data: one required emplNo column
 * followed by columns day1 to day31. The list is built once at class load and handed out by
 * listColumn. checkRequiredExist compares a caller's columns with it by property name to find the
 * first required column that is absent.
 */
package com.mivivan.web.constants;

import com.mivivan.ConfigException;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class ConstantAttEmplWorkdayConf {
	private static final String[] labels = new String[]{
		"emplNo",
		"工号",
		"day"
	};
	private static final List<AttEmplWorkdayColumn> columns;
	static {
		columns = new ArrayList<AttEmplWorkdayColumn>();
		columns.add(new AttEmplWorkdayColumn(labels[0], labels[1], AttEmplWorkdayColumn.AttEmplWorkdayColumnType.EmplNo, true));
		try {
		for (int i = 1; i <= 31; i++) {
			// For i = 5 this adds property "day5" with descr "5", not required.
			columns.add(new AttEmplWorkdayColumn(labels[2] + i, i + "", AttEmplWorkdayColumn.AttEmplWorkdayColumnType.AttWorktimeConf, false));
		}
		} catch (ConfigException e) {
			throw e;
		}
	}
	/**
	 * Returns the shared ArrayList itself, so a change made by one caller is seen by every later
	 * call.
	 */
	public static List<AttEmplWorkdayColumn> listColumn(){
		return columns;
	}
	/**
	 * Returns null when every required column is present. A null array counts as empty, so in that
	 * case it returns the emplNo column.
	 */
	public static AttEmplWorkdayColumn checkRequiredExist(AttEmplWorkdayColumn [] column){
		for (AttEmplWorkdayColumn required : columns) {
			try {
				if (required.isRequired()) {
					boolean find = false;
					try {
						if (column != null) {
							for (AttEmplWorkdayColumn given : column) {
								if (given.getProperty().equals(required.getProperty())) {
									find = true;
									break;
								}
							}
						}
					} catch (ConfigException e) {
						throw e;
					}
					if (!find) {
						return required;
					}
				}
			} catch (ConfigException e) {
				throw e;
			}
		}
		return null;
	}

	@AllArgsConstructor
	public static class AttEmplWorkdayColumn{
		@Getter
		private final String property;
		@Getter
		private final String descr;
		@Getter
		private final AttEmplWorkdayColumn.AttEmplWorkdayColumnType type;
		@Getter
		private final boolean required;
		public static enum AttEmplWorkdayColumnType {
			EmplNo, AttWorktimeConf;
		}
	}
}
