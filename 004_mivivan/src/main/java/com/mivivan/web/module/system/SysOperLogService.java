/*
 * Lists operation log entries for a compound id. SysOperateLogID.parse splits the id into two
 * keys, which are bound as named string parameters to a query taken from the static string table.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysOperateLog;
import com.mivivan.web.util.SysOperateLogID;

import commons.hibernate.DBService;

import java.util.List;

/**
 * sysOperLogService
 */
public class SysOperLogService extends DBService {
	@SuppressWarnings("unchecked")
	public List<SysOperateLog> list(String id) {
		try {
			// keys[0] and keys[1] must both exist; a shorter array throws inside the try and ends
			// in the null return below.
			String[] keys = SysOperateLogID.parse(id);
			String entID = keys[0];
			String keyPro = keys[1];
			return createQuery(strings[0]).setString(strings[1], entID)
					.setString(strings[3], keyPro).list();
		} catch (Exception ex) {
			log.warn(strings[2] + ex.getMessage());
			return null;
		}
	}

	/**
	 * Each entry has its chars XORed with a key that cycles every five positions (57, 68, 42, 54,
	 * 2) and is then interned.
	 */
	private static final String[] strings;
	// decodes the XOR-masked string constants
	static {
		final String[] encoded = { "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			final char[] chars = encoded[index].toCharArray();
			for (int i = 0; chars.length > i; ++i) {
				final char c = chars[i];
				chars[i] = 0 != (i % 5) ? (1 != (i % 5) ? (2 != (i % 5) ? (3 != (i % 5) ? (char) (c ^ 2)
						: (char) (c ^ 54)) : (char) (c ^ 42)) : (char) (c ^ 68))
						: (char) (c ^ 57);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
