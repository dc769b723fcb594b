package com.mivivan.web.constants;

import com.mivivan.ConfigException;

import java.util.ArrayList;
import java.util.List;

public class ConstantAttEmplWorkdayConf {
	private static final String[] labels = new String[]{
		"",
		"",
		""
	};
	private static final List<ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn> columns;
	static {
		columns = new ArrayList<ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn>();
		columns.add(new ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn(labels[0], labels[1], ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn$AttEmplWorkdayColumnType.EmplNo, true));
		try {
		for (int i = 1; i <= 31; i++) {
			columns.add(new ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn(labels[2] + i, i + "", ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn$AttEmplWorkdayColumnType.AttWorktimeConf, false));
		}
		} catch (ConfigException e) {
			throw e;
		}
	}
	public static List<ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn> listColumn(){
		return columns;
	}
	public static ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn checkRequiredExist(ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn [] column){
		for (ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn i : columns) {
			try {
				if (i.isRequired()) {
					boolean find = false;
					try {
						if (column != null) {
							for (ConstantAttEmplWorkdayConf$AttEmplWorkdayColumn j : column) {
								if (j.getProperty().equals(i.getProperty())) {
									find = true;
									break;
								}
							}
						}
					} catch (ConfigException e) {
						throw e;
					}
					if (!find) {
						return i;
					}
				}
			} catch (ConfigException e) {
				throw e;
			}
		}
		return null;
	}
}
