/*
 * Runs one generic HQL query that fetches the records of a given entity class for one employee,
 * sorted descending by a property the caller supplies.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;

import java.util.List;

import org.apache.commons.lang.ClassUtils;

public class EmplInfoHrService extends DBService {
	private static final String[] strings = new String[] { "emplId", " desc", " where emplInfo.id = :emplId order by ", "from " };

	// the strings are stored XOR-masked with a five-char key
	private static String[] decode(String[] values) {
		int[] key = { 84, 49, 28, 56, 12 };
		for (int i = 0; i < values.length; i++) {
			char[] chars = values[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			}
			values[i] = new String(chars).intern();
		}
		return values;
	}

	public List<?> list(Class<?> clazz, String key, EmplInfo emplInfo){
		// The HQL is built from the short class name: EmplLeave with key k gives from EmplLeave
		// where emplInfo.id = :emplId order by k desc. key is concatenated into the text, not
		// bound as a parameter.
		return getSession()
				.createQuery(strings[3]+ClassUtils.getShortClassName(clazz)+strings[2] + key + strings[1])
				.setInteger(strings[0], emplInfo.getId())
				.list();
	}
	
}
