/*
 * Holds every SysConfig row in a map keyed by id and turns the raw string values into typed
 * settings. init loads all rows with one Hibernate query and swaps a newly built map into a
 * volatile field. Until init runs, the static block leaves an empty map in place, so lookups
 * return null instead of failing on the map. The attendance helpers read scripts or threshold
 * settings from this map, then either pass minutes to ScriptEvaluator or match them against up to
 * three numeric ranges. The typed getters other than getValueString expect the key to exist and
 * throw when it does not.
 */
package com.mivivan.web.cache;

import com.mivivan.ScriptEvaluator;
import com.mivivan.web.constants.ConstantSysConfig;
import com.mivivan.web.dto.BrushCardImportConfDTO;
import com.mivivan.web.pojo.SysConfig;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

public class SysConfigCache {
	private static volatile Map<Integer, SysConfig> configs = null;
	/**
	 * SysCodeInit increments this on each load when ConstantCode.enabled is set; nothing in this
	 * class reads it.
	 */
	public static int counter = 0;

	/**
	 * 静态初始化,在Cache中缓存起来.
	 */
	public static void init(Session session) {
		Map<Integer, SysConfig> cfgs = new HashMap<Integer, SysConfig>();
		// Loads all SysConfig rows without any status filter. A later row with a duplicate id
		// replaces the earlier one.
		List<SysConfig> list = session.createQuery(strings[0]).list();
		for (SysConfig config : list) {
			cfgs.put(config.getId(), config);
		}
		// Readers keep using the previous map until this single volatile write.
		configs = cfgs;
	}

	public static SysConfig getValue(int key) {
		return configs.get(key);
	}

	public static String getValueString(int key) {
		SysConfig cfg = getValue(key);
		// A missing key gives null rather than an exception.
		return cfg != null ? cfg.getValue() : null;
	}

	public static boolean getValueBool(int key) {
		SysConfig cfg = getValue(key);
		// True only when the stored value is exactly "1", so values such as "true" or " 1" read as
		// false. A missing key throws NullPointerException.
		return strings[1].equals(cfg.getValue());
	}

	public static int getValueInt(int key) {
		// Throws NullPointerException for a missing key and NumberFormatException for blank or
		// non-numeric text. No trimming is done.
		return Integer.parseInt(getValue(key).getValue());
	}

	public static BigDecimal getValueBigDecimal(int key) {
		// Follows the same rules as getValueInt but keeps decimals; for example, "1.50" stays 1.50
		// with scale 2.
		return new BigDecimal(getValue(key).getValue());
	}

	public static List<Integer> getIds(Class<?> cls) {
		try {
			// getFields returns only public fields, inherited ones included. Each must be static,
			// because get(null) on an instance field throws. Each must also hold an int or
			// Integer, because Field.get boxes primitives and any other type fails the cast. Any
			// failure is rethrown wrapped in a RuntimeException.
			Field[] fields = cls.getFields();
			List<Integer> ids = new ArrayList<Integer>();
			for (Field field : fields) {
				ids.add((Integer) field.get(null));
			}
			return ids;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 获得迟到次数
	 * 
	 * @param earlyMinute
	 *            早到分钟
	 * @param lateMinute
	 *            迟到分钟
	 */
	public static int getLateNum(int earlyMinute, int lateMinute) {
		int retCount = 0;
		String script = SysConfigCache.getValueString(ConstantSysConfig.AttConfigEnum.ATT_LATE_SCRIPT);
		// A missing or blank script means lateness is not counted, so the result is 0.
		if (StringUtils.isBlank(script)) {
			return retCount;
		}
		// Both minute counts are passed to the script, and intValue truncates its BigDecimal
		// result; for example, 1.8 becomes 1.
		retCount = ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(Integer.valueOf(earlyMinute), Integer.valueOf(lateMinute)), script).intValue();
		return retCount;
	}

	/**
	 * 得到早退次数
	 * 
	 * @param earlyMinute
	 *            早退分钟
	 * @param lateMinute
	 *            迟到分钟
	 */
	public static int getEarlyNum(int earlyMinute, int lateMinute) {
		int retCount = 0;
		String script = SysConfigCache.getValueString(ConstantSysConfig.AttConfigEnum.ATT_EARLY_SCRIPT);
		// Follows the same rules as the late count: no script gives 0, otherwise the script's
		// result is truncated to int.
		if (StringUtils.isBlank(script)) {
			return retCount;
		}
		retCount = ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(Integer.valueOf(earlyMinute), Integer.valueOf(lateMinute)), script).intValue();
		return retCount;
	}

	/**
	 * 迟到的阶梯(1至3)：迟到分钟数所在的迟到阈值区间(设置102至107)，都不在时为0
	 */
	public static int getLateNum(int lateMinute) {
		return getStep(lateMinute, ConstantSysConfig.AttConfig.ATT_LATE_1_MIN);
	}

	/**
	 * 早退的阶梯(1至3)：早退分钟数所在的早退阈值区间(设置108至113)，都不在时为0
	 */
	public static int getEarlyNum(int earlyMinute) {
		return getStep(earlyMinute, ConstantSysConfig.AttConfig.ATT_EARLY_1_MIN);
	}

	/**
	 * The steps use consecutive key pairs. firstKey and firstKey+1 hold the minimum and maximum
	 * for step 1, then +2/+3 hold step 2 and +4/+5 hold step 3.
	 */
	private static int getStep(int minute, int firstKey) {
		for (int step = 0; step < 3; step++) {
			String min = getValueString(firstKey + step * 2);
			String max = getValueString(firstKey + step * 2 + 1);
			// A step with a blank minimum is skipped, a blank maximum leaves the range open, and
			// the first matching range wins. Example: with step 1 set to 5–10 and step 2 set to 11
			// with no maximum, minute 12 fails step 1 and returns 2. Non-numeric values throw
			// NumberFormatException.
			if (StringUtils.isNotBlank(min) && minute >= Integer.parseInt(min.trim())
					&& (StringUtils.isBlank(max) || minute <= Integer.parseInt(max.trim()))) {
				return step + 1;
			}
		}
		return 0;
	}

	/**
	 * 获得旷工次数
	 * 
	 * @param attNoNoon
	 *            上午未签到
	 * @param attNoAfternoon
	 *            下午未签到
	  */
	public static BigDecimal getKuang(Integer attNoNoon, Integer attNoAfternoon) {
		String script = SysConfigCache.getValueString(ConstantSysConfig.AttConfigEnum.ATT_KUANG_SCRIPT);
		if(StringUtils.isBlank(script)){
			return BigDecimal.ZERO;
		}
		// Both Integer arguments go to buildParams unchanged, nulls included, and the script's
		// result is returned without rounding.
		return ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(attNoNoon, attNoAfternoon), script);
	}

	/**
	 * 获取打卡导入设置
	 */
	public static BrushCardImportConfDTO getBrushCardImportConf() {
		BrushCardImportConfDTO conf = new BrushCardImportConfDTO();
		// Each column setting is parsed with getValueInt, so a missing or non-numeric one throws
		// and no partly filled DTO is returned. Only the time format can come back null.
		conf.setEmplNo(SysConfigCache.getValueInt(ConstantSysConfig.AttConfigEnum.ATT_BRUSH_CARD_EMPLNO));
		conf.setTime(SysConfigCache.getValueInt(ConstantSysConfig.AttConfigEnum.ATT_BRUSH_CARD_TIME));
		conf.setMachine(SysConfigCache.getValueInt(ConstantSysConfig.AttConfigEnum.ATT_BRUSH_CARD_MACHINE));
		conf.setDescr(SysConfigCache.getValueInt(ConstantSysConfig.AttConfigEnum.ATT_BRUSH_CARD_DESCR));
		conf.setTimeFormat(SysConfigCache.getValueString(ConstantSysConfig.AttConfigEnum.ATT_BRUSH_CARD_TIME_FORMAT));
		return conf;
	}
	
    // XOR-decodes the string table in place with a rotating five-value key
    private static String[] decode(String[] strings) {
        for (int q = 0; q < strings.length; q++) {
            char[] chars = strings[q].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 34;
                        break;
                    case 1:
                        chars[i] ^= 54;
                        break;
                    case 2:
                        chars[i] ^= 82;
                        break;
                    case 3:
                        chars[i] ^= 114;
                        break;
                    default:
                        chars[i] ^= 84;
                        break;
                }
            }
            strings[q] = new String(chars).intern();
        }
        return strings;
    }

    private static final String strings[];
    static
    {
        strings = new String[] {
    			  "from SysConfig",
    			  "1"
        };
        // Static initializers run in textual order, so this replaces the null set at the field
        // declaration. Lookups before init then return null from an empty map instead of throwing.
        configs = new HashMap<Integer, SysConfig>();
    }

}
