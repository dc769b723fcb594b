/*
 * Holds the monthly salary sheet and the ordered variable values a salary formula reads while it
 * runs. Both are fixed at construction, but the map is kept by reference, so changes made to it
 * elsewhere show through getVarValues.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.js.JSMathFunction$VarValue;

import java.util.LinkedHashMap;

/**
 * @Class Name:       SalaryFormulaContext
 * @Description:      工资项公式执行时可能需要上下文环境变量
 */

public class SalaryFormulaContext {

    public SalaryFormulaContext(SalaryMonthSheet sheet, LinkedHashMap<String, JSMathFunction$VarValue> varValues) {
        this.sheet = sheet;
        this.varValues = varValues;
    }

    public SalaryMonthSheet getSheet() {
        return sheet;
    }

    public LinkedHashMap<String, JSMathFunction$VarValue> getVarValues() {
        return varValues;
    }

    /** 月度工资表 */
    private final SalaryMonthSheet sheet;

    /** 工资项变量值 */
    private final LinkedHashMap<String, JSMathFunction$VarValue> varValues;
}
