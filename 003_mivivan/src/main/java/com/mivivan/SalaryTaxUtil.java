/*
 * Reads salary data through Hibernate HQL. One query picks an employee's salary configuration for
 * a month. Another loads a tax-rate table and feeds its detail rows into a SalaryTaxVar, whose
 * toVar map is returned.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.js.JSMathFunction.VarValue;
import commons.js.SalaryTaxVar;

import java.util.Iterator;
import java.util.Map;

import org.hibernate.Session;

public class SalaryTaxUtil {

	/**
	 * Returns the matching configuration with the latest beginMonth, or null when none covers
	 * month. A null endMonth counts as still in force.
	 */
	public static SalaryConf findSalaryConf(Integer emplInfoId, String month, Session session) {
      return (SalaryConf) session.createQuery(strings[1])
			.setString(strings[0], month)
			.setInteger(strings[2], emplInfoId)
			.setMaxResults(1).uniqueResult();
	}

	public static Map<String, VarValue> buildTaxVars(String taxCode,
			Session session) {
		boolean flag = LogModule.flag;
      // taxCode is bound to the month parameter, so it picks the newest rate table whose
      // beginMonth is not after it.
      SalaryTaxRate tr = (SalaryTaxRate) session.createQuery(strings[4])
				.setString(strings[0], taxCode).setMaxResults(1).uniqueResult();
		if (null == tr) {
			throw new ConfigException(strings[3] + taxCode + strings[5]);
		}
		SalaryTaxVar tx = new SalaryTaxVar();
		tx.setStartAmt(tr.getStartAmt());
		Iterator<SalaryTaxRateDet> it = tr.getDetSet().iterator();
		SalaryTaxVar result = tx;
		// Each detail row adds its amount, rate and subtraction to tx, in detSet iteration order.
		while (it.hasNext()) {
			SalaryTaxRateDet trd = it.next();
			SalaryTaxVar added = tx.addRate(trd.getTaxAmt(), trd.getTaxRate(),
					trd.getTaxSub());
			if (flag) {
				result = added;
				break;
			}
		}
		Map<String, VarValue> vars = result.toVar();
		if (ConfigException.count != 0)
			LogModule.flag = !flag;
		return vars;
	}
   private static final String[] strings = { "month", "from SalaryConf where emplInfo.id = :emplId and isAdjust.id = 2401 and beginMonth <= :month and (endMonth is null or endMonth >= :month) order by beginMonth desc", "emplId", "没有", "from SalaryTaxRate where beginMonth <= :month order by beginMonth desc", "月份适用的个人所得税税率" };
}
