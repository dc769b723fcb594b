/*
 * Reads the values of static fields declared directly on a class, using reflection, into maps that
 * keep declaration order and are keyed by field name. Both methods walk getDeclaredFields, so
 * inherited fields are left out. Any reflective failure is rethrown as a RuntimeException.
 */
package com.mivivan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public class ReflectUtil {
	
	/**
	 * 获取Class类中所有Integer型的静态常量
	 * @param clazz 常量所在的类
	 * @return Map：key为常量的名称；value为常量的值
	 */
	public static LinkedHashMap<String, Integer> getIntegerConstants(Class<?> clazz) {
		try {
			LinkedHashMap<String, Integer> constantMap = new LinkedHashMap<String, Integer>();
			for (Field field : clazz.getDeclaredFields()) {
				try {
					// Only fields whose declared type is exactly Integer qualify, so primitive int
					// fields are skipped. Accessibility is not changed here.
					if (field.getType().equals(Integer.class) && Modifier.isStatic(field.getModifiers())) {
						constantMap.put(field.getName(), (Integer) field.get(null));
					}
				} catch (Exception e) {
					throw e;
				}
			}
			return constantMap;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 获取某个class中的所有static常量的值
	 * @param clazz 常量所在的类
	 * @return Map：key为常量的名称；value为常量的值
	 */
	public static LinkedHashMap<String, Object> getStaticFieldValues(Class<?> clazz) {
		try {
			LinkedHashMap<String, Object> resultMap = new LinkedHashMap<String, Object>();
			for (Field field : clazz.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				boolean wasAccessible = field.isAccessible();
				// Accessibility is forced so that private fields can be read, then restored in
				// finally even when get throws.
				field.setAccessible(true);
				try {
					resultMap.put(field.getName(), field.get(null));
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					field.setAccessible(wasAccessible);
				}
			}
			return resultMap;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}	
	
}
