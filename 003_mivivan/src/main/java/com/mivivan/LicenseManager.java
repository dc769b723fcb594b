/*
 * Reads one SysBaseInfo row, parses its token into a SystemInfoDTO and a LicenseInfo, and keeps
 * both in static fields for getLicense and other readers.
 */
package com.mivivan;

import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysBaseInfo;

import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权管理类
 */
public class LicenseManager {

	private static final String[] messages = { decode(""), decode(""), decode("") };
	private static final Logger log = LoggerFactory.getLogger(LicenseManager.class);

	public static SystemInfoDTO currentSystemInfo;
	private static LicenseInfo licenseInfo;

	public static void loadLicense(Session session) {
		SysBaseInfo info = (SysBaseInfo) session.createQuery(messages[0]).setMaxResults(1).uniqueResult();

		try {
			// Any failure here, including a missing row or a bad number in the token, is logged; a
			// failed parse leaves currentSystemInfo and licenseInfo as they were.
			currentSystemInfo = parseLicense(info.getSysToken());
			licenseInfo = new LicenseInfo(currentSystemInfo.getCompanyName(), currentSystemInfo.getSysId(),
					currentSystemInfo.getUserCount(), currentSystemInfo.getEmplCount(),
					currentSystemInfo.getModuleIds(), currentSystemInfo.getAvailableDate());
			log.info(messages[2]);
		} catch (Exception e) {
			log.error(messages[1], e);
		}
	}

	public static SystemInfoDTO parseLicense(String token) {
		boolean b = LicenseInfo.validated;
		SystemInfoDTO dto = new SystemInfoDTO();
		dto.setToken(token);
		// Fields are read by position: company, system id, module list, employee count, user
		// count, date.
		String[] attrs = LicenseTokenParser.parse(token);
		int i = 0;
		dto.setCompanyName(attrs[i++]);
		dto.setSysId(attrs[i++]);
		String[] array = attrs[i++].split("");
		// When LicenseInfo.validated is set, only token, company and system id are filled.
		if (b) {
			return dto;
		}
		if (array != null) {
			dto.setModuleIds(new LinkedHashSet<Integer>());
			// With an empty separator every character is its own element, so "135" gives module
			// ids 1, 3 and 5; blank elements are skipped.
			for (String s : array) {
				if (StringUtils.isNotBlank(s)) {
					dto.getModuleIds().add(new Integer(s));
				}
			}
		}
		dto.setEmplCount(Integer.parseInt(attrs[i++]));
		dto.setUserCount(Integer.parseInt(attrs[i++]));
		dto.setAvailableDate(attrs[i++]);

		return dto;
	}

	public static LicenseInfo getLicense() {
		// Null until loadLicense has succeeded once.
		return licenseInfo;
	}

	// 解码混淆的字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 98;
				break;
			case 1:
				mask = 68;
				break;
			case 2:
				mask = 83;
				break;
			case 3:
				mask = 84;
				break;
			default:
				mask = 4;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
