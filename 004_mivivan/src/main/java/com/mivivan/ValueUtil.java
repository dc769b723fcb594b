/*
 * Normalizes a list of drop-down options typed as free text into one joined string.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantBase;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 备选值处理
 */
public class ValueUtil {

	/**
	 * 整理下拉框备选值：按逗号或换行拆分，去掉空值和重复值，再以ConstantBase.ITEM_SPLIT_CHAR连接
	 */
	public static String cleanValues(String values) {
		if (StringUtils.isBlank(values)) {
			return null;
		}
		Set<String> items = new LinkedHashSet<String>();
		// Splits on runs of ASCII comma, full-width comma, CR or LF. Pieces are trimmed and then
		// kept in first-seen order, so " b" and "b" count as one.
		for (String item : values.split("[,，\\r\\n]+")) {
			if (StringUtils.isNotBlank(item)) {
				items.add(item.trim());
			}
		}
		return StringUtils.join(items, ConstantBase.ITEM_SPLIT_CHAR);
	}
}
