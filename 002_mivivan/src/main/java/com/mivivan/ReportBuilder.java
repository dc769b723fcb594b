/*
 * Turns query rows into chart data: [category, value] rows, or [category, series, value] rows, are
 * summed per category, and per series, into a ReportDataDTO with colors and the largest total.
 * Helper methods rewrite a column of the row arrays in place. They put "未知" in place of null
 * labels, map system codes or organisation codes to names through SysCodeCache or Hibernate
 * queries, and convert "yyyy-MM" strings. monthLabels builds up to twelve month labels. The same
 * row arrays end up in the DTO as its source data, so changes made by earlier helpers are visible
 * there.
 */
package com.mivivan;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.dto.ReportDataDTO.MultiData;
import com.mivivan.web.dto.ReportDataDTO.MultiData.Dataset;
import com.mivivan.web.dto.ReportDataDTO.SingleData;
import com.mivivan.web.pojo.EmplOrg;

import commons.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.hibernate.Session;

public class ReportBuilder {

	/**
	 * Read by position: entry 2 "未知" is the label for missing values, and entries 3 and 4 are both
	 * the month pattern "yyyy-MM".
	 */
	private static final String[] strings = { "select code, name from EmplOrg where id = :companyId or parent.id = :companyId",
			"companyId", "未知", "yyyy-MM", "yyyy-MM", "code", "select name from EmplOrg where id = :companyId", "companyId",
			"from EmplOrg where code = :code" };

	/**
	 * Twenty colors, so the 21st series or category wraps back to the first color.
	 */
	private static final String[] colors = { "#AFD8F8", "#F6BD0F", "#8BBA00", "#FF8E46", "#008E8E", "#D64646", "#8E468E",
			"#588526", "#B3AA00", "#008ED6", "#9D080D", "#A186BE", "#CC6600", "#FDC689", "#ABA000", "#F26D7D", "#FFF200",
			"#0054A6", "#F7941C", "#CC3300" };

	// Decodes an entry of the encoded string tables (XOR with a five-step key)
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 72;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 102;
				break;
			case 3:
				key = 123;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * The flag sets the row layout: [category, value] when false, [category, series, value] when
	 * true. Null labels become "未知" before grouping, so they merge into one entry instead of a
	 * null key.
	 */
	public static ReportDataDTO buildReport(List<Object> categories, List<Object[]> rows, boolean multi) {
		if (multi) {	// multi series
			replaceNulls(rows, 0, 1);
			return buildMultiReport(categories, rows);
		} else { // single series
			replaceNulls(rows, 0);
			return buildSingleReport(categories, rows);
		}
	}
	
	/**
	 * Overwrites null cells in place. rows must be non-null, because the loop reads it directly.
	 */
	private static void replaceNulls(List<Object[]> rows, int... indexes) {
		final String blank = strings[2];
		for (Object[] row : rows) {
			for (int index : indexes) {
				if (row[index] == null) {
					row[index] = blank;
				}
			}
		}
	}


	/**
	 * seed must be non-negative. For example, seed 23 gives 23 % 20 = 3, which is "#FF8E46".
	 */
	private static String pickColor(int seed) {
		return colors[seed % colors.length];
	}


	/**
	 * Given categories are seeded with zero in their given order, so a category with no rows still
	 * shows 0. Categories seen only in rows are added after them, each with the next color.
	 */
	private static ReportDataDTO buildSingleReport(List<Object> categories, List<Object[]> rows) {
		LinkedHashMap<Object, SingleData> dataMap = new LinkedHashMap<Object, SingleData>();
		if (categories != null) {
			for (int i = 0; i < categories.size(); i++) {
				final SingleData singleData = new SingleData();
				singleData.setColor(pickColor(i));
				singleData.setName(categories.get(i));
				singleData.setValue(BigDecimal.ZERO);
				dataMap.put(singleData.getName(), singleData);
			}
		}
		BigDecimal max = BigDecimal.ZERO;
		if (rows != null) {
			for (Object[] row : rows) {
				// Matching uses equals on row[0], so row labels must be the same type as the
				// category objects.
				SingleData data = dataMap.get(row[0]);
				if (data == null) {
					data = new SingleData();
					data.setColor(pickColor(dataMap.size()));
					data.setName(row[0]);
					data.setValue(BigDecimal.ZERO);
					dataMap.put(data.getName(), data);
				}
				// Parsing through toString accepts any numeric type, and null counts as zero. Rows
				// (A,2) and (A,3) give A = 5.
				final BigDecimal value = row[1] != null ? new BigDecimal(row[1].toString()) : BigDecimal.ZERO;
				data.setValue(data.getValue().add(value));	// value sum
				// max follows the largest running total, not the largest single row. Because it
				// starts at zero, all-negative totals leave it at 0.
				max = data.getValue().compareTo(max) > 0 ? data.getValue() : max;
			}
		}

		final List<SingleData> list = new ArrayList<SingleData>();
		list.addAll(dataMap.values());

		final ReportDataDTO dto = new ReportDataDTO();
		dto.setMulti(false);
		dto.setSingleDataList(list);
		dto.setMaxValue(max);
		dto.setSourceData(rows);
		return dto;
	}


	/**
	 * categoryMap gives each category a column index. The same map instance is passed to every
	 * Dataset and keeps growing as new categories appear.
	 */
	private static ReportDataDTO buildMultiReport(List<Object> categories, List<Object[]> rows) {
		final LinkedHashMap<Object, Integer> categoryMap = new LinkedHashMap<Object, Integer>();
		if (categories != null) {
			for (int i = 0; i < categories.size(); i++) {
				categoryMap.put(categories.get(i), i);
			}
		}

		// build dataset
		TreeMap<Object, Dataset> datasetMap = new TreeMap<Object, Dataset>();
		BigDecimal max = BigDecimal.ZERO;
		if (rows != null) {
			for (Object[] row : rows) {
				final Object category = row[0];
				final Object name = row[1];
				final BigDecimal value = row[2] != null ? new BigDecimal(row[2].toString()) : BigDecimal.ZERO;

				Integer categoryIndex = categoryMap.get(category);
				if (categoryIndex == null) {
					categoryIndex = categoryMap.size();
					categoryMap.put(category, categoryIndex);
				}
				Dataset dataset = datasetMap.get(name);
				if (dataset == null) {
					dataset = new Dataset(name, pickColor(datasetMap.size()), categoryMap);
					datasetMap.put(name, dataset);
				}
				// Sums per series and category index. Rows (Jan,X,1) and (Jan,X,4) give X = 5 at
				// Jan's index.
				BigDecimal oldValue = dataset.getValueMap().get(categoryIndex);
				oldValue = oldValue == null ? value : value.add(oldValue);
				dataset.getValueMap().put(categoryIndex, oldValue);
				max = oldValue.compareTo(max) > 0 ? oldValue : max;
			}
		}
		final MultiData data = new MultiData();
		// Given categories come first, then the ones first seen in rows.
		data.getCategories().addAll(categoryMap.keySet());
		data.getDatasetList().addAll(datasetMap.values());

		final ReportDataDTO dto = new ReportDataDTO();
		dto.setMulti(true);
		dto.setMultiData(data);
		dto.setMaxValue(max);
		dto.setSourceData(rows);
		return dto;
	}

	/**
	 * The column must hold an Integer code. A null code becomes "未知"; any other code becomes its
	 * SysCodeCache name.
	 */
	public static void translateCodes(List<Object[]> rows, int index) {
		if (rows == null) {
			return;
		}
		// translate codes to names
		for (Object[] row : rows) {
			Integer code = (Integer) row[index];
			if (code == null) {
				row[index] = strings[2];
			} else {
				row[index] = SysCodeCache.getItem(code).getCodeName();
			}
		}
	}

	/**
	 * Runs one query per row. A company code becomes the name of the org with id
	 * OrgCodeUtil.companyId. Any other code is looked up as an EmplOrg code and replaced by its
	 * full name, or by "" when not found.
	 */
	public static void resolveOrgNames(List<Object[]> rows, int index, Session session) {
		if (rows == null) {
			return;
		}
		for (Object[] row : rows) {
			String orgCode = (String) row[index];
			String orgName = "";
			if (OrgCodeUtil.isCompany(orgCode)) {
				// 公司: 以companyId做查询条件
				orgName = (String) session.createQuery(
						strings[6])
						.setInteger(strings[7], OrgCodeUtil.companyId)
						.setMaxResults(1)
						.uniqueResult();
			} else {
				// 部门: 以orgCode做查询条件
				EmplOrg org = (EmplOrg) session.createQuery(
						strings[8])
						.setString(strings[5], orgCode)
						.setMaxResults(1)
						.uniqueResult();
				if (org != null) {
					orgName = org.getFullName();
				}
			}
			row[index] = orgName;
		}

	}
	
	/**
	 * 将公司编号/部门编号替换为公司名称/部门全名, 并从rows中提取名称采集到List
	 */
	public static List<Object> collectNames(List<Object[]> rows, int index, Session session) {
		// Null rows give null, not an empty list.
		if (rows == null) {
			return null;
		}
		// mapping companyId/orgCode to company name/orgName
		final List<Object[]> mappings = session.createQuery(
				strings[0])
				.setInteger(strings[1], OrgCodeUtil.companyId)
				.list();
		final LinkedHashMap<String, String> mappingMap = new LinkedHashMap<String, String>();
		for (Object[] row : mappings) {
			mappingMap.put((String) row[0], (String) row[1]);
		}

		// 提取rows中全部的唯一的公司名/部门名，不重复
		final List<Object> names = new ArrayList<Object>();
		for (Object[] row : rows) {
			final String companyOrgCode = (String) row[index];
			// Null codes are skipped: the cell stays null and nothing is added to the names.
			if (companyOrgCode == null) {
				continue;
			}
			if (OrgCodeUtil.isCompany(companyOrgCode)) {
				row[index] = mappingMap.get(companyOrgCode);
			} else {
				// A department code is passed through OrgCodeUtil.toKey before lookup. An unmapped
				// code becomes null, and that null can be added to the names once.
				row[index] = mappingMap.get(OrgCodeUtil.toKey(companyOrgCode));
			}
			// Keeps each distinct name once, in first-seen order.
			if (!names.contains(row[index])) {
				names.add(row[index]);
			}
		}
		return names;
	}

	/**
	 * Makes one "yyyy-MM" label per month from DateUtil.splitMonths, or returns null if that gives
	 * null. Beyond twelve months only the first twelve are kept, and the caller's end Date is
	 * changed to the twelfth month. That shortens the range for any later use of end.
	 */
	public static List<Object> monthLabels(Date start, Date end) {
		List<Date> monthList = DateUtil.splitMonths(start, end);
		if(monthList == null){
			return null;
		}
		int maxLabel = 12;
		if (monthList.size() > maxLabel) {
			monthList = monthList.subList(0, maxLabel);
			final Date newEnd = monthList.get(maxLabel - 1);
			end.setTime(newEnd.getTime());
		}

		// Month date -> label
		List<Object> labels = new ArrayList<Object>();
		for (Date date : monthList) {
			labels.add(DateUtil.format(date, strings[3]));
		}
		return labels;
	}

	public static void parseDates(List<Object[]> rows, int index) {
		if (rows == null) {
			return;
		}
		// translate date string to Date
		for (Object[] row : rows) {
			// The column must hold Strings. "yyyy-MM" is passed as both patterns.
			row[index] = DateUtil.parseFormat((String) row[index], strings[4], strings[3]);
		}
	}
}
