/*
 * Holds a SalaryMonthSheet together with an insertion-ordered map of named VarValue variables in
 * final fields, exposed through getters.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.js.JSMathFunction.VarValue;

import java.util.LinkedHashMap;

public class SheetContext {
	
	private final SalaryMonthSheet sheet;
	/**
	 * The map is returned as it is, so callers share and can modify this same instance.
	 */
	private final LinkedHashMap<String, VarValue> variables;
	
	public SheetContext(SalaryMonthSheet sheet, LinkedHashMap<String, VarValue> variables) {
		this.sheet = sheet;
		this.variables = variables;
	}

	public SalaryMonthSheet getSheet() {
		return sheet;
	}

	public LinkedHashMap<String, VarValue> getVariables() {
		return variables;
	}

}
