/*
 * Enforces licensed limits by counting the user and employee entities through Hibernate HQL on the
 * caller's session and comparing the counts with the limits in SystemInfoLoader.systemInfo. That
 * field must be loaded first, or the limit checks throw a NullPointerException when they read the
 * limits.
 */
package com.mivivan;

import org.hibernate.Session;

public class LicenseChecker {
	private static final String[] STRINGS;

	static {
		STRINGS = new String[]{"select count(*) from SysUser", "select count(*) from EmplInfo"};
	}

	// XOR-decodes an obfuscated string literal
	private static String reveal(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 73;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 77;
				break;
			case 3:
				key = 66;
				break;
			default:
				key = 47;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static int queryUserCount(Session session) {
		// count(*) yields one row, so uniqueResult returns that single number, and parsing it
		// through toString accepts any numeric type.
		Object o = session.createQuery(STRINGS[0]).setMaxResults(1).uniqueResult();

		if(SystemInfoLoader.bypassed) {
			return Integer.parseInt(o.toString());
		}

		// A null result is reported as zero.
		if(o == null) {
			return 0;
		}

		return Integer.parseInt(o.toString());
	}

	public static int queryEmplCount(Session session) {
		Object o = session.createQuery(STRINGS[1]).setMaxResults(1).uniqueResult();

		if(SystemInfoLoader.bypassed) {
			return Integer.parseInt(o.toString());
		}

		if(o == null) {
			return 0;
		}

		return Integer.parseInt(o.toString());
	}

	public static boolean isEmplWithinLimit(Session session) {
		// The comparison is strict, so with a limit of 50, 49 employees pass and 50 fail: true
		// means one more may be added.
		return queryEmplCount(session) < SystemInfoLoader.systemInfo.getEmplCount();
	}

	public static boolean isUserWithinLimit(Session session) {
		int c = queryUserCount(session);

		if(SystemInfoLoader.bypassed) {
			return (c & 1) != 0;
		}

		return c < SystemInfoLoader.systemInfo.getUserCount();
	}
	public static boolean isWithinUserLimit(Session session, int n) {
		// Adds n prospective users and compares with <=, so with a limit of 10, 8 existing plus 2
		// new pass while 8 plus 3 fail.
		int c = queryUserCount(session) + n;
		if(SystemInfoLoader.bypassed) {
			return (c & 1) != 0;
		}
		return c <= SystemInfoLoader.systemInfo.getUserCount();
	}
}
