/*
 * Converts a comma-separated id string into an ordered set of integers.
 */
package commons.util;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class StringUtil
{
	/**
	 * 逗号分隔的编号串转换为编号集合
	 */
	public static Set<Integer> strToIds(String ids)
	{
		Set<Integer> res = new LinkedHashSet<Integer>();
		if (StringUtils.isBlank(ids)) return res;

		for (String id : ids.split(","))
		{
			// Blank pieces are skipped, so "3, ,5,3" gives {3, 5}; a non-numeric piece throws
			// NumberFormatException.
			if (StringUtils.isNotBlank(id)) res.add(Integer.valueOf(id.trim()));
		}
		return res;
	}
}
