/*
 * Reads the static fields of a class by reflection into maps that keep declaration order, keyed by
 * field name. One method keeps only statics of type Integer, and the other keeps every static.
 * Static fields are read with a null receiver, and any reflective failure is wrapped in a
 * RuntimeException.
 */
package com.mivivan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public class FieldMapUtil {
	public FieldMapUtil() {
	}

	public static LinkedHashMap<String, Integer> getIntegerConstants(Class<?> cls) {
		boolean debug = AppException.debugMode;

		try {
			LinkedHashMap map = new LinkedHashMap();
			Field[] fields = cls.getDeclaredFields();
			Field[] fieldsCopy = fields;
			int count = fields.length;

			for(int i = 0; i < count; ++i) {
				Field f = fieldsCopy[i];

				if(debug) {
					return map;
				}

				// Only the boxed Integer type matches, so a primitive int constant (type
				// int.class) is skipped.
				if(f.getType().equals(Integer.class) && Modifier.isStatic(f.getModifiers())) {
					map.put(f.getName(), (Integer)f.get((Object)null));
				}

				if(debug) {
					break;
				}
			}

			return map;
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

	public static LinkedHashMap<String, Object> getAllConstants(Class<?> cls) {
		try {
			LinkedHashMap map = new LinkedHashMap();
			Field[] fields = cls.getDeclaredFields();
			Field[] fieldsCopy = fields;
			int count = fields.length;

			for(int i = 0; i < count; ++i) {
				Field f = fieldsCopy[i];
				if(!Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				// Access is forced so that private statics can be read, and the earlier flag is
				// restored in the finally block even when the read throws.
				boolean acc = f.isAccessible();
				f.setAccessible(true);

				try {
					map.put(f.getName(), f.get((Object)null));
				} catch (Exception exception) {
					throw new RuntimeException(exception);
				} finally {
					f.setAccessible(acc);
				}
			}

			return map;
		} catch (Exception exception1) {
			throw new RuntimeException(exception1);
		}
	}
}
