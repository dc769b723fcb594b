/*
 * Loads the current user's salary month sheets and insurance-number record through HQL, both keyed
 * on CurrentUser's employee id. queryMonthSheets keeps only sheets whose month appears on a
 * SalaryMonthPay with the freeze status, through an "in (...)" subquery. Its optional begin and
 * end bounds apply to both the outer query and the subquery through shared parameters.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.SalaryMonthPayStatus;
import com.mivivan.web.pojo.SalaryInsurNo;
import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SalaryQueries {

	private static final String[] strings = { "select p.salaryMonth from SalaryMonthPay p where p.status.id = :status",
			" and p.salaryMonth >= :begin", "begin", " and s.salaryMonth >= :begin", " and s.salaryMonth in (", "emplId",
			" and s.salaryMonth <= :end", "end", "status", " and p.salaryMonth <= :end",
			"from SalaryMonthSheet s where s.emplInfo.id = :emplId", ") order by s.salaryMonth desc",
			"from SalaryInsurNo where emplInfo.id = :emplId" };

	// Decodes an entry of the encoded string table (XOR with a five-step key)
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 63;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 25;
				break;
			default:
				key = 42;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public static List<SalaryMonthSheet> queryMonthSheets(String beginMonth, String endMonth, DBService service) {
		PageQuery query = service.createPageQuery();
		StringBuilder frozenMonthsHql = new StringBuilder(strings[0]);
		StringBuilder hql = new StringBuilder(strings[10]);
		// Parameters are bound before the HQL text is set, and the one emplId and status bindings
		// cover the whole combined statement.
		query.setInteger(strings[5], CurrentUser.getEmplInfo().getId());
		query.setInteger(strings[8], SalaryMonthPayStatus.FREEZE);
		// A blank or null bound is skipped. Otherwise the same "begin" parameter limits both the
		// sheets and the frozen-month subquery.
		if (StringUtils.isNotBlank(beginMonth)) {
			hql.append(strings[3]);
			frozenMonthsHql.append(strings[1]);
			query.setString(strings[2], beginMonth);
		}
		if (StringUtils.isNotBlank(endMonth)) {
			hql.append(strings[6]);
			frozenMonthsHql.append(strings[9]);
			query.setString(strings[7], endMonth);
		}
		// Gives "from SalaryMonthSheet s where s.emplInfo.id = :emplId [bounds] and s.salaryMonth
		// in (select p.salaryMonth from SalaryMonthPay p where p.status.id = :status [bounds])
		// order by s.salaryMonth desc", so the newest months come first.
		hql.append(strings[4]).append(frozenMonthsHql).append(strings[11]);
		query.setHQL(hql.toString());
		return query.list();
	}

	/**
	 * setMaxResults(1) returns at most one record, or null when the user has none.
	 */
	public static SalaryInsurNo findInsurNo(DBService service) {
		return (SalaryInsurNo) service.createQuery(
				strings[12])
				.setInteger(strings[5], CurrentUser.getEmplInfo().getId())
				.setMaxResults(1)
				.uniqueResult();
	}
}
