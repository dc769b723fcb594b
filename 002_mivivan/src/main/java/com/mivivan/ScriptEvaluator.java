/*
 * Binds up to two positional values to the script names a and b, runs a JavaScript expression
 * through JSFunction, and returns the result as a BigDecimal.
 */
package com.mivivan;

import commons.js.JSFunction;
import commons.js.JSFunction.Var;

import java.math.BigDecimal;

/**
 * 考勤统计脚本（JavaScript）的计算。脚本中以 a、b 引用两个参数，例如迟到次数与早退次数。
 */
public class ScriptEvaluator {

	/** 参数名 */
	private static final String[] PARAM_NAMES = { "a", "b" };

	/**
	 * Only two names exist, so passing more than two values throws ArrayIndexOutOfBoundsException.
	 */
	public static Var[] buildParams(Object... values) {
		Var[] vars = new Var[values.length];
		for (int i = 0; i < values.length; i++) {
			vars[i] = new Var(PARAM_NAMES[i], values[i]);
		}
		return vars;
	}

	public static BigDecimal evaluate(Var[] params, String script) {
		try {
			Object result = JSFunction.eval(script, params);
			// A null result becomes zero. Any other result is parsed from its toString, so a
			// non-numeric result fails and is rethrown below as a RuntimeException.
			return result == null ? BigDecimal.ZERO : new BigDecimal(result.toString());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
