/*
 * Collects a starting amount and rows of rate data, then turns them into four named variables for
 * JSMathFunction.eval. Each addRate call appends one entry to three parallel comma-separated
 * lists, so the nth amount, rate and sub entries belong together. setStartAmt and addRate can be
 * chained before toVar.
 */
package commons.js;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class SalaryTaxVar {

	private static final String START_AMT = "startAmt";
	private static final String TAX_RATE_AMT = "taxRateAmt";
	private static final String TAX_RATE_RATE = "taxRateRate";
	private static final String TAX_RATE_SUB = "taxRateSub";

	private StringBuilder taxRateAmt = new StringBuilder();
	private StringBuilder taxRateRate = new StringBuilder();
	private StringBuilder taxRateSub = new StringBuilder();
	private BigDecimal startAmt;

	public SalaryTaxVar setStartAmt(BigDecimal startAmt) {
		this.startAmt = startAmt;
		return this;
	}

	public SalaryTaxVar addRate(BigDecimal amt, BigDecimal rate, BigDecimal sub) {
		// A leading comma is added for each entry and stripped later in toVarStr. For example,
		// adding amounts 1500 and 4500 gives ",1500,4500", which is exposed as "1500,4500". A null
		// argument is appended as the text null.
		taxRateAmt.append(",").append(amt);
		taxRateRate.append(",").append(rate);
		taxRateSub.append(",").append(sub);
		return this;
	}

	/**
	 * Builds a new map in insertion order with every entry flagged inner. startAmt goes in as a
	 * BigDecimal, or null if never set. The other three go in as comma-separated strings, which
	 * are empty when no rate was added.
	 */
	public Map<String, JSMathFunction.VarValue> toVar() {
		LinkedHashMap<String, JSMathFunction.VarValue> res = new LinkedHashMap<String, JSMathFunction.VarValue>();
		JSMathFunction.VarValue vv = new JSMathFunction.VarValue(startAmt, "个人所得税_起征金额");
		vv.setInner(true);
		res.put(START_AMT, vv);

		vv = new JSMathFunction.VarValue(toVarStr(taxRateAmt), "个人所得税_应纳税所得额");
		vv.setInner(true);
		res.put(TAX_RATE_AMT,vv);

		
		vv = new JSMathFunction.VarValue(toVarStr(taxRateRate), "个人所得税_税率");
		vv.setInner(true);
		res.put(TAX_RATE_RATE, vv);

		vv = new JSMathFunction.VarValue(toVarStr(taxRateSub), "个人所得税_速算扣除数");
		vv.setInner(true);
		res.put(TAX_RATE_SUB, vv);

		return res;

	}

	/**
	 * Drops the first character, the leading comma; an empty builder gives an empty string.
	 */
	private String toVarStr(StringBuilder sb) {
		String s = sb.toString();
		if (s.length() > 0) {
			s = s.substring(1);
		}
		return s;
	}

}
