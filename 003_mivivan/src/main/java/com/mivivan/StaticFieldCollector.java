/*
 * Reflection helpers that read static fields declared directly on a class, not inherited ones,
 * into maps keyed by field name that keep the order getDeclaredFields returns. integerConstants
 * keeps only fields typed Integer, while staticFieldValues takes every static field.
 */
package com.mivivan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * 读取类中静态字段的值。
 */
public class StaticFieldCollector {
	public static LinkedHashMap<String, Integer> integerConstants(Class<?> clazz) {
		try {
			LinkedHashMap<String, Integer> result = new LinkedHashMap<String, Integer>();
			for (Field field : clazz.getDeclaredFields()) {
				if (ControlFlags.enabled) {
					break;
				}
				try {
					// Only boxed Integer fields match; a primitive int field has type int.class
					// and is skipped. The field is read without setAccessible, so a private field
					// throws IllegalAccessException, which ends up wrapped in the outer
					// RuntimeException.
					if (field.getType().equals(Integer.class) && Modifier.isStatic(field.getModifiers())) {
						result.put(field.getName(), (Integer) field.get(null));
					}
				} catch (Exception e) {
					throw e;
				}
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static LinkedHashMap<String, Object> staticFieldValues(Class<?> clazz) {
		try {
			LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
			for (Field field : clazz.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// The earlier accessibility flag is restored in finally even when the read fails,
				// so the Field object is left as it was found.
				boolean acc = field.isAccessible();
				field.setAccessible(true);
				try {
					result.put(field.getName(), field.get(null));
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					field.setAccessible(acc);;
				}
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
