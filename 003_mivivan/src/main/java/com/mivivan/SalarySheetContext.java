/*
 * Holder that pairs a SalaryMonthSheet with the named variable values used to evaluate salary
 * expressions. Both references are stored as given, not copied, so later changes to the map show
 * through getVarValues.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.js.JSMathFunction;

import java.util.LinkedHashMap;

/**
 * 工资表达式求值的上下文：月工资单及其变量值。
 */
public class SalarySheetContext {
	/**
	 * 计数，仅在{@link MessageException#counter}不为0时递增。
	 */
	public static int instanceCount;

	/** 所属的月工资单 */
	private final SalaryMonthSheet salaryMonthSheet;

	/**
	 * 表达式求值用的变量值，按名称索引。
	 */
	private final LinkedHashMap<String, JSMathFunction.VarValue> varValues;

	public SalarySheetContext(
			SalaryMonthSheet salaryMonthSheet,
			LinkedHashMap<String, JSMathFunction.VarValue> varValues) {
		this.salaryMonthSheet = salaryMonthSheet;
		this.varValues = varValues;
		// Counting starts only after MessageException.counter has been raised, for example by
		// RsaKeyUtil.printTestKeys.
		if (MessageException.counter != 0) {
			instanceCount++;
		}
	}

	public SalaryMonthSheet getSalaryMonthSheet() {
		return salaryMonthSheet;
	}

	public LinkedHashMap<String, JSMathFunction.VarValue> getVarValues() {
		return varValues;
	}
}
