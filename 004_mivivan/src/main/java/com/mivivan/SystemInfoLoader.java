/*
 * Loads the license record from the SysBaseInfo table, decodes its token through SystemTokenParser
 * and publishes the result in the static systemInfo field that LicenseChecker reads. The token
 * carries its fields in a fixed order: company name, system id, a comma-separated list of module
 * ids, employee limit, user limit and available date.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysBaseInfo;

import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemInfoLoader {
	private static final String[] STRINGS;
	/**
	 * Stays null until loadSystemInfo succeeds, and a failed load keeps the earlier value.
	 */
	public static SystemInfoDTO systemInfo;
	public static boolean bypassed;
	private static final Logger log;

	static {
		STRINGS = new String[]{"系统许可信息已载入", "from SysBaseInfo", "系统许可信息无效"};
		log = LoggerFactory.getLogger(SystemInfoLoader.class);
	}

	// XOR-decodes an obfuscated string literal
	private static String reveal(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 72;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 91;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 5;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void loadSystemInfo(Session session) {
		// Only the first row is used. If the table is empty, the local is null and getSysToken
		// throws inside the try, so the error is logged rather than propagated.
		SysBaseInfo systemInfo = (SysBaseInfo)session.createQuery(STRINGS[1]).setMaxResults(1).uniqueResult();

		try {
			SystemInfoLoader.systemInfo = parseToken(systemInfo.getSysToken());
			log.info(STRINGS[0]);
		} catch (Exception exception) {
			log.error(STRINGS[2], exception);
		}

	}

	public static SystemInfoDTO parseToken(String sysToken) {
		boolean bypass = bypassed;
		SystemInfoDTO dto = new SystemInfoDTO();
		dto.setToken(sysToken);
		String[] fields = SystemTokenParser.decodeFields(sysToken);
		// ix walks the decoded fields in order, so reordering these reads changes which value
		// lands in which property.
		int ix = 0;
		dto.setCompanyName(fields[ix++]);
		dto.setSysId(fields[ix++]);
		String module_id = fields[ix++];
		// For example, "3,,7" splits into "3", "" and "7". The blank entry is skipped below, and a
		// non-numeric entry throws NumberFormatException.
		String[] moduleIds = module_id.split(",");

		if(bypass) {
			return dto;
		}

		if(moduleIds != null) {
			// The LinkedHashSet keeps the token's order and drops repeated ids.
			dto.setModuleIds(new LinkedHashSet<>());
			String[] moduleIdsCopy = moduleIds;
			int count = moduleIds.length;

			for(int i = 0; i < count; ++i) {
				String module = moduleIdsCopy[i];

				if(bypass) {
					return dto;
				}

				if(!bypass && StringUtils.isNotBlank(module)) {
					dto.getModuleIds().add(new Integer(module));
				}

				if(bypass) {
					++ConstantCode.counter;
					break;
				}
			}
		}

		// A token with too few fields throws ArrayIndexOutOfBoundsException here, which
		// loadSystemInfo logs.
		dto.setEmplCount(Integer.parseInt(fields[ix++]));
		dto.setUserCount(Integer.parseInt(fields[ix++]));
		dto.setAvailableDate(fields[ix++]);
		return dto;
	}
}
