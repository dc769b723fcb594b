package com.mivivan;

import java.util.Set;

public class LicenseInfo {

	/** The company name. */
	public final String companyName;

	/** The sys id. */
	public final String sysId;

	/** The user count. */
	public final int userCount;

	/** The empl count. */
	public final int emplCount;

	/** The module ids. */
	public final Set<Integer> moduleIds;

	/** The available date. */
	public final String availableDate;

	/** 为true时，LicenseManager.parseLicense只读取公司名称和系统ID */
	public static boolean validated;

	/**
	 * Instantiates a new license info.
	 *
	 * @param companyName
	 *            the company name
	 * @param sysId
	 *            the sys id
	 * @param userCount
	 *            the user count
	 * @param emplCount
	 *            the empl count
	 * @param moduleIds
	 *            the module ids
	 * @param availableDate
	 *            the available date
	 */
	public LicenseInfo(String companyName, String sysId, int userCount, int emplCount, Set<Integer> moduleIds,
			String availableDate) {
		this.companyName = companyName;
		this.sysId = sysId;
		this.userCount = userCount;
		this.emplCount = emplCount;
		this.moduleIds = moduleIds;
		this.availableDate = availableDate;
	}
}
