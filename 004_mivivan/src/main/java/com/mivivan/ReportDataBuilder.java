/*
 * Turns query rows held as Object arrays into chart data. In single mode buildReport totals values
 * per label; in multi mode it totals them per category and series. It also assigns palette colours
 * and tracks the largest total. The helper methods rewrite row columns in place beforehand: they
 * replace code, org and batch ids with names, reformat date strings and produce month labels.
 * Placeholders, formats, the HQL query and its parameter name all come from the decoded strings
 * array.
 */
package com.mivivan;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.dto.ReportDataDTO.MultiData;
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

/**
 * build data for report
 * 
 */
public class ReportDataBuilder {

	/**
	 * The colours are handed out by position, and colorAt wraps around when they run out.
	 */
	private static final String[] colorPalette = { decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), };

	private static final String[] strings = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""), };

	/**
	 * decodes an encoded string constant
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Each character is XORed with one of five fixed keys, chosen by its position modulo
			// 5.
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 109;
				break;
			case 3:
				key = 11;
				break;
			default:
				key = 10;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// The result is interned, so equal constants share one instance.
		return new String(chars).intern();
	}

	@SuppressWarnings("unchecked")
	public static ReportDataDTO buildReport(
			List<Object> colLabels, List<Object[]> sourceData, boolean multiData) {
		// Nulls are filled before building so that null labels group under one placeholder key;
		// multi mode fills both the category and series columns, because a TreeMap key cannot be
		// null.
		if (multiData) {
			fillDefaults(sourceData, 0, 1);
			return buildMultiReport(colLabels, sourceData);
		} else {
			fillDefaults(sourceData, 0);
			return buildSingleReport(colLabels, sourceData);
		}
	}

	private static void fillDefaults(List<Object[]> sourceData, int... columns) {
		String s = strings[0];
		// Rows are changed in place, so the caller's list and the report's sourceData both show
		// the placeholder.
		for (Object[] data : sourceData) {
			for (int col : columns) {
				if (data[col] == null)
					data[col] = s;
			}
		}
	}

	private static String colorAt(int i) {
		// With 20 colours, index 21 gets the same colour as index 1.
		return colorPalette[i % colorPalette.length];
	}

	@SuppressWarnings("unchecked")
	private static ReportDataDTO buildSingleReport(List<Object> colLabels,
			List<Object[]> singleData) {
		// Insertion order keeps the given labels first, in their order; labels found only in the
		// data are appended after them.
		LinkedHashMap<Object, SingleData> dataMap = new LinkedHashMap<>();
		for (int i = 0; colLabels != null && i < colLabels.size(); i++) {
			SingleData data = new SingleData();
			data.setColor(colorAt(i));
			data.setName(colLabels.get(i));
			data.setValue(BigDecimal.ZERO);
			dataMap.put(data.getName(), data);
		}

		BigDecimal maxValue = BigDecimal.ZERO;
		if (singleData != null) {
			for (Object[] data : singleData) {
				SingleData d = dataMap.get(data[0]);
				if (d == null) {
					d = new SingleData();
					d.setColor(colorAt(dataMap.size()));
					d.setName(data[0]);
					d.setValue(BigDecimal.ZERO);
					dataMap.put(d.getName(), d);
				}
				// The value is parsed from its string form, so any numeric object or numeric
				// string is accepted.
				BigDecimal value2 = data[1] == null ? BigDecimal.ZERO
						: new BigDecimal(data[1].toString());
				d.setValue(d.getValue().add(value2));
				// Example: labels [A, B] and rows (A,2), (C,3), (A,4) give A=6, B=0 and C=3 with
				// maxValue 6; C gets colour index 2.
				maxValue = d.getValue().compareTo(maxValue) > 0 ? d.getValue()
						: maxValue;
			}
		}

		List<SingleData> dataList = new ArrayList<>();
		dataList.addAll(dataMap.values());

		ReportDataDTO report = new ReportDataDTO();
		report.setMulti(false);
		report.setSingleDataList(dataList);
		report.setMaxValue(maxValue);
		report.setSourceData(singleData);

		return report;
	}

	@SuppressWarnings("unchecked")
	private static ReportDataDTO buildMultiReport(List<Object> colLabels,
			List<Object[]> multiData) {
		LinkedHashMap<Object, Integer> colLabelMap = new LinkedHashMap<>();
		for (int i = 0; colLabels != null && i < colLabels.size(); i++) {
			colLabelMap.put(colLabels.get(i), i);
		}

		// Series keys from column 1 are kept in natural sort order, so they must be mutually
		// comparable.
		TreeMap<Object, MultiData.Dataset> datasetMap = new TreeMap<>();

		BigDecimal maxValue = BigDecimal.ZERO;
		if (multiData != null) {
			for (Object[] data : (List<Object[]>) multiData) {
				Object vertVal = data[0];
				Object horzVal = data[1];
				BigDecimal value2 = data[2] == null ? BigDecimal.ZERO
						: new BigDecimal(data[2].toString());
				// Column 0 picks the category position; a category not in colLabels is appended
				// with the next free index.
				Integer horzValIndex = colLabelMap.get(vertVal);

				if (horzValIndex == null) {
					horzValIndex = colLabelMap.size();
					colLabelMap.put(vertVal, horzValIndex);
				}
				MultiData.Dataset ds = datasetMap.get(horzVal);
				if (ds == null) {
					ds = new MultiData.Dataset(horzVal,
							colorAt(datasetMap.size()), colLabelMap);
					datasetMap.put(horzVal, ds);
				}
				BigDecimal value = ds.getValueMap().get(horzValIndex);
				if (value == null) {
					value = value2;
				} else {
					value = value2.add(value);
				}
				ds.getValueMap().put(horzValIndex, value);
				// Example: labels [Jan, Feb] and rows (Jan,X,1), (Jan,X,2), (Feb,Y,5) give series
				// X {0:3} and Y {1:5}, with maxValue 5.
				maxValue = value.compareTo(maxValue) > 0 ? value : maxValue;
			}
		}

		MultiData multiData2 = new MultiData();
		multiData2.getCategories().addAll(colLabelMap.keySet());
		multiData2.getDatasetList().addAll(datasetMap.values());

		ReportDataDTO report = new ReportDataDTO();
		report.setMulti(true);
		report.setMultiData(multiData2);
		report.setMaxValue(maxValue);
		report.setSourceData(multiData);

		return report;
	}

	/**
	 * replace code id with code name
	 */
	public static void resolveCodeNames(List<Object[]> data, int codeIdIndex) {
		if (data == null)
			return;

		for (Object[] row : data) {
			// The column must hold Integer ids. A null id becomes the placeholder; any other id is
			// looked up in SysCodeCache.
			Integer codeId = (Integer) row[codeIdIndex];
			if (codeId == null) {
				row[codeIdIndex] = strings[0];
			} else {
				row[codeIdIndex] = SysCodeCache.getItem(codeId).getCodeName();
			}
		}
	}

	/**
	 * replace org id with full name
	 */
	public static void resolveOrgNames(List<Object[]> data, int orgIdIndex,
			Session sess) {
		if (data == null)
			return;

		for (Object[] row : data) {
			String orgId = (String) row[orgIdIndex];
			// One Hibernate load runs per row, with the row's value as the EmplOrg id; load may
			// return a proxy, so the row is fetched when getFullName is read.
			EmplOrg org = (EmplOrg) sess.load(EmplOrg.class, orgId);
			row[orgIdIndex] = org.getFullName();
		}
	}

	/**
	 * replace batch id with category name and return the category names
	 */
	@SuppressWarnings("unchecked")
	public static List<Object> resolveCategoryNames(List<Object[]> data,
			int batchIdIndex, Session sess) {
		if (data == null)
			return null;

		String hql = strings[3];
		// The query is bound to the id that IdGenerator.getNewId() returns, and each result is
		// read as an id and category name pair, kept in query order.
		List<Object[]> list = (List<Object[]>) sess.createQuery(hql).setString(
				strings[4], IdGenerator.getNewId()).list();
		LinkedHashMap<String, String> categoryMap = new LinkedHashMap<>();
		for (Object[] d : list) {
			categoryMap.put((String) d[0], (String) d[1]);
		}

		boolean existsNewRows = false;
		for (Object[] row : data) {
			
			String batchId = (String) row[batchIdIndex];
			if (batchId == null)
				continue;

			// Rows with a new id map by that id directly, and other rows map by
			// IdGenerator.getBaseId of their id; an id with no entry becomes null.
			if (IdGenerator.isNewId(batchId)) {
				existsNewRows = true;
				row[batchIdIndex] = categoryMap.get(batchId);
			} else {
				row[batchIdIndex] = categoryMap.get(IdGenerator.getBaseId(batchId));
			}
			
		}
		// The category under the new id is dropped from the returned names when no row used it.
		// Rows with null batch ids are skipped and never count.
		if (!existsNewRows) {
			categoryMap.remove(IdGenerator.getNewId());
		}

		List<Object> resultList = new ArrayList<>();
		resultList.addAll(categoryMap.values());
		return resultList;
	}

	/**
	 * split months
	 */
	public static List<Object> splitMonthLabels(Date startDate, Date endDate) {
		List<Date> dates = DateUtil.splitMonths(startDate, endDate);
		if (dates == null)
			return null;

		/*
		 * max 12 months
		 */
		final int maxMonths = 12;
		// Example: a 15-month range is cut to its first 12 dates, and the caller's endDate is
		// overwritten with the 12th, so the caller sees the shortened range.
		if (dates.size() > maxMonths) {
			dates = dates.subList(0, maxMonths);
			endDate.setTime(dates.get(maxMonths - 1).getTime());
		}

		List<Object> colLabels = new ArrayList<>();

		for (Date d : dates) {
			// Labels use the strings[1] pattern, the same pattern passed as the second format to
			// parseDateColumn.
			colLabels.add(DateUtil.format(d, strings[1]));
		}
		return colLabels;
	}

	/**
	 * parse date column
	 */
	public static void parseDateColumn(List<Object[]> data, int dateIndex) {
		if (data == null)
			return;

		for (Object[] row : data) {
			// Each value must be a String in the strings[2] form; it is rewritten using
			// strings[1], the pattern also used for the month labels.
			row[dateIndex] = DateUtil.parseFormat((String) row[dateIndex],
					strings[2], strings[1]);
		}
	}

}
