/*
 * Turns rows of query results (Object arrays) into chart data in a ReportDataDTO: either one value
 * per item, or several named series spread over categories. buildReport first puts a placeholder
 * text into null key columns, then adds up the values per key. The other public helpers rewrite
 * one column of the rows in place, mapping codes, ids or date strings to display text. The text
 * constants and colours are built once in the static block through decode, and colours are handed
 * out cyclically by index.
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
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Session;

/**
 * 数据构建
 */
public class ReportBuilder {
    /**
     * 颜色值，按序号循环取用
     */
    private static final String[] colors;
    /**
     * 加密存储的文本常量
     */
    private static final String[] texts;

    static {
        // By their use below, the indexes are: 0 is the query in mapDictColumn, 1 is its parameter
        // name, 2 is the month label format, 3 is the input format read by reformatDateColumn, and
        // 4 is the placeholder for empty values.
        texts = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        // colorAt cycles through these twenty entries, so a twenty-first item or series reuses the
        // first colour.
        colors = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    /**
     * 构建报表数据
     * 
     * @param categories
     *            多条数据时的横坐标
     * @param datas
     *            对应的数据
     * @param multi
     *            是否多条数据
     */
    public static ReportDataDTO buildReport(List<Object> categories, List<Object[]> datas, boolean multi) {
        // Multi rows are read as [category, series, value], so both key columns get the
        // placeholder. Single rows are read as [name, value].
        if (multi) {
            fillEmptyValues(datas, 0, 1);
            return buildMultiReport(categories, datas);
        }
        fillEmptyValues(datas, 0);
        return buildSingleReport(categories, datas);
    }

    /**
     * 给空数据填入特殊标识
     */
    private static void fillEmptyValues(List<Object[]> datas, int... indexArr) {
        // This changes the caller's rows. A null in any listed column becomes texts[4], so null
        // keys group under that label. It also keeps null keys out of the series TreeMap, which
        // rejects them.
        String displayName = texts[4];
        for (Object[] os : datas) {
            for (int index : indexArr) {
                if (os[index] == null)
                    os[index] = displayName;
            }
        }
    }

    /**
     * 根据序号取颜色值
     */
    private static String colorAt(int index) {
        // The modulo wraps the index: with 20 colours, index 23 gives colors[3].
        return colors[index % colors.length];
    }

    /**
     * 构建单条数据
     * 
     * @param names
     *            各项目名称，如为空表示不给定
     * @param datas
     *            对应的数据
     */
    private static ReportDataDTO buildSingleReport(List<Object> names, List<Object[]> datas) {
        // The LinkedHashMap keeps the given names first, in their order, and then new names in
        // order of first appearance.
        Map<Object, SingleData> listMap = new LinkedHashMap<>();
        // 先给定项目
        if (names != null) {
            // Given names are seeded with zero so they appear even without data. A repeated name
            // replaces the earlier entry but keeps its first position.
            for (int i = 0; i < names.size(); i++) {
                SingleData listItem = new SingleData();
                listItem.setColor(colorAt(i));
                listItem.setName(names.get(i));
                listItem.setValue(BigDecimal.ZERO);
                listMap.put(listItem.getName(), listItem);
            }
        }
        BigDecimal maxItemVal = BigDecimal.ZERO;
        if (datas != null) {
            for (Object[] os : datas) {
                Object itemName = os[0];
                SingleData listItem = listMap.get(itemName);
                if (listItem == null) {
                    listItem = new SingleData();
                    // A new item gets the next colour after the items already present. For
                    // example, with 3 seeded names the first unseen name gets colorAt(3).
                    listItem.setColor(colorAt(listMap.size()));
                    listItem.setName(os[0]);
                    listItem.setValue(BigDecimal.ZERO);
                    listMap.put(listItem.getName(), listItem);
                }
                // The value is parsed through toString, so any numeric type works. A null adds
                // zero, and a non-numeric string throws NumberFormatException.
                BigDecimal val = os[1] == null ? BigDecimal.ZERO : new BigDecimal(os[1].toString());
                listItem.setValue(listItem.getValue().add(val));
                // The maximum is taken over running totals, not single rows: rows (A,2) and (A,3)
                // give a maximum of 5.
                maxItemVal = listItem.getValue().compareTo(maxItemVal) > 0 ? listItem.getValue() : maxItemVal;
            }
        }
        List<SingleData> listData = new ArrayList<>();
        listData.addAll(listMap.values());
        ReportDataDTO result = new ReportDataDTO();
        result.setMulti(false);
        result.setSingleDataList(listData);
        result.setMaxValue(maxItemVal);
        result.setSourceData(datas);
        return result;
    }

    /**
     * 构建多条数据
     * 
     * @param names
     *            各项目名称，如为空表示不给定
     * @param datas
     *            对应的数据。格式为： 项目名，系列名，具体值（空时表示为0）
     */
    private static ReportDataDTO buildMultiReport(List<Object> names, List<Object[]> datas) {
        // Maps each category to its column index. Given names take 0 to n-1, and unseen categories
        // are appended with the next index.
        Map<Object, Integer> categoryMap = new LinkedHashMap<>();
        // categoryMap放入names
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                categoryMap.put(names.get(i), i);
            }
        }
        // The TreeMap sorts series by the natural order of their names, so those names must be
        // mutually comparable. Colours follow the order in which series were created, not the
        // sorted order.
        Map<Object, MultiData.Dataset> dsMap = new TreeMap<>();
        BigDecimal maxItemVal = BigDecimal.ZERO;
        if (datas != null) {
            for (Object[] os : datas) {
                Object cate = os[0];
                Object dsName = os[1];
                BigDecimal val = os[2] == null ? BigDecimal.ZERO : new BigDecimal(os[2].toString());
                Integer categoryIndex = categoryMap.get(cate);
                if (categoryIndex == null) {
                    categoryIndex = categoryMap.size();
                    categoryMap.put(cate, categoryIndex);
                }

                Dataset ds = dsMap.get(dsName);
                if (ds == null) {
                    ds = new Dataset(dsName, colorAt(dsMap.size()), categoryMap);
                    dsMap.put(dsName, ds);
                }
                // Values are keyed by category index and summed. For example, rows (Jan,S1,2) and
                // (Jan,S1,4) store 6 at Jan's index, and a category with no row for a series has
                // no entry.
                BigDecimal existVal = ds.getValueMap().get(categoryIndex);
                BigDecimal newVal = existVal == null ? val : val.add(existVal);
                ds.getValueMap().put(categoryIndex, newVal);
                maxItemVal = newVal.compareTo(maxItemVal) > 0 ? newVal : maxItemVal;
            }
        }
        MultiData ms = new MultiData();
        // The LinkedHashMap keeps insertion order, so the categories come out in index order and
        // match the value keys.
        ms.getCategories().addAll(categoryMap.keySet());
        ms.getDatasetList().addAll(dsMap.values());
        ReportDataDTO result = new ReportDataDTO();
        result.setMulti(true);
        result.setMultiData(ms);
        result.setMaxValue(maxItemVal);
        result.setSourceData(datas);
        return result;
    }

    /**
     * 替换代码为名称
     * 
     * @param datas
     *            数据集
     * @param index
     *            要替换的列索引
     */
    public static void replaceCodeWithName(List<Object[]> datas, int index) {
        if (datas == null)
            return;
        for (Object[] os : datas) {
            // The column must hold Integer codes, and any other type throws ClassCastException. A
            // null becomes the placeholder text. Any other code is replaced by its name from
            // SysCodeCache.
            Integer code = (Integer) os[index];
            if (code == null) {
                os[index] = texts[4];
                continue;
            }
            os[index] = SysCodeCache.getItem(code).getCodeName();
        }
    }

    /**
     * 替换组织ID为组织全称
     */
    public static void replaceIdWithOrgName(List<Object[]> datas, int index, Session session) {
        if (datas == null)
            return;
        for (Object[] os : datas) {
            String id = (String) os[index];
            // Hibernate's load may return a proxy, so the database is hit when getFullName is
            // called, and a missing id fails at that point.
            EmplOrg org = (EmplOrg) session.load(EmplOrg.class, id);
            os[index] = org.getFullName();
        }
    }

    /**
     * 将指定列的值替换为查询得到的名称，并返回全部名称
     */
    public static List<Object> mapDictColumn(List<Object[]> datas, int index, Session session) {
        if (datas == null) {
            return null;
        }
        // Runs the query held in texts[0], binding parameter texts[1] to DataScope.rootKey(). Each
        // result row is read as [key, name].
        List<Object[]> dicts = session.createQuery(texts[0])
                .setString(texts[1], DataScope.rootKey()).list();
        Map<String, String> map = new LinkedHashMap<>();
        for (Object[] dict : dicts) {
            map.put((String)dict[0], (String)dict[1]);
        }
        // noEmpty becomes true once any row's key is itself top level. If none is, the root entry
        // is dropped from the returned names.
        boolean noEmpty = false;
        for (Object[] os : datas) {
            String deptId = (String) os[index];
            // Null keys are left as they are, not given the placeholder.
            if (deptId == null) {
                continue;
            }
            if (DataScope.isTopLevel(deptId)) {
                noEmpty = true;
                os[index] = map.get(deptId);
            } else {
                // A key that is not top level is replaced by the name mapped to
                // DataScope.topLevelOf(key). It becomes null when that key is not in the query
                // result.
                os[index] = map.get(DataScope.topLevelOf(deptId));
            }
        }
        if (!noEmpty){
            map.remove(DataScope.rootKey());
        }
        List<Object> result = new ArrayList<>();
        result.addAll(map.values());
        return result;
    }
    
    /**
     * 按月拆分日期区间并格式化；超过12个月时只取前12个月，并调整结束日期
     */
    public static List<Object> splitMonthLabels(Date date, Date date2) {
        // Returns null whenever DateUtil.splitMonths does.
        List<Date> months = DateUtil.splitMonths(date, date2);
        if (months == null) {
            return null;
        }
        // Only the first 12 months are kept, and the caller's date2 is changed in place to the
        // twelfth month's date. For example, a 15-month range yields 12 labels.
        if (months.size() > 12) {
            months = months.subList(0, 12);
            date2.setTime(months.get(11).getTime());
        }
        List<Object> result = new ArrayList<>();
        for (Date m : months) {
            result.add(DateUtil.format(m, texts[2]));
        }
        return result;
    }

    public static void reformatDateColumn(List<Object[]> datas, int dateColIndex) {
        if (datas == null) {
            return;
        }
        for (Object[] os : datas) {
            // Each cell must be a String. It is parsed with texts[3] and rewritten with texts[2],
            // the same pattern splitMonthLabels uses, so the rewritten values line up with those
            // labels.
            os[dateColIndex] = DateUtil.parseFormat((String) os[dateColIndex], texts[3],
                    texts[2]);
        }
    }
    
    /**
     * 解密文本常量：逐字符按位置循环异或
     */
    private static String decode(String s) {
    	// Each character is XORed with one of five keys chosen by its position modulo 5, so
    	// applying the same step twice gives back the input. The result is interned, so equal
    	// constants share one instance.
    	char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 29;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 47;
					break;
				default:
					key = 81;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
    	return new String(chars).intern();
	}
}
