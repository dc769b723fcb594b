/*
 * Reads settings rows by the id set that SysConfigCache returns for a config class, and maps them
 * by id. It writes submitted values back with one update query per form entry.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.pojo.SysConfig;

import commons.hibernate.DBService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;

public class SysConfigService extends DBService {
	@SuppressWarnings("unchecked")
	public Map<Integer, SysConfig> list(Class dateConfig){
		Query query = super.createQuery(STRINGS[4]);
		// Which rows are read depends only on the ids SysConfigCache gives for dateConfig.
		query.setParameterList(STRINGS[3], SysConfigCache.getIds(dateConfig));
		List<SysConfig> configs = query.list();

		Map<Integer, SysConfig> confMap = new HashMap<Integer, SysConfig>();
		for (SysConfig config : configs) {
			confMap.put(config.getId(), config);
		}

		return confMap;
	}

	@Transactional
	public void update(Map<String, String> formData){
		Query query = null;
		// Each key must parse as an integer. A bad key throws NumberFormatException partway
		// through the loop, and under @Transactional's default rollback on runtime exceptions, the
		// earlier updates are undone too.
		for (String id : formData.keySet()) {
			query = super.createQuery(STRINGS[0]);

			query.setInteger(STRINGS[2], new Integer(id));
			query.setString(STRINGS[1], formData.get(id));
			query.executeUpdate();
		}
	}

	// Strings are stored XOR-encoded and decoded once when the class loads.
	private static final String[] STRINGS;

	static {
		// Each entry goes through decode at class load, and methods read the results by fixed
		// index.
		String[] encoded = { "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	/**
	 * Same position-mod-5 XOR scheme as the other classes, with its own key cycle.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 104;
					break;
				case 1:
					key = 102;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 13;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
