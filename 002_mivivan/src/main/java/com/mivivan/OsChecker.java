/*
 * Tells whether os.name names a Windows or a Linux system through a case-insensitive substring
 * test.
 */
package com.mivivan;

public class OsChecker {
	private static final String[] strings;
	/**
	 * True when the lowercased os.name contains windows; an unset property gives false.
	 */
	public static boolean isOsMatchA(){
		String osName = System.getProperty(strings[0]);
		if (osName == null) {
			return false;
		}
		return osName.toLowerCase().indexOf(strings[1])!=-1;
	}
	/**
	 * The same test, with linux as the text looked for.
	 */
	public static boolean isOsMatchB(){
		String osName = System.getProperty(strings[0]);
		if (osName == null) {
			return false;
		}
		return osName.toLowerCase().indexOf(strings[2])!=-1;
	}
	static {
		strings = new String[] { "os.name", "windows", "linux" };
	}
	/**
	 * Reverses the XOR masking of the string table.
	 */
	private static String decode(String encoded) {
		// Each char is XORed with a mask that repeats every five positions: 96, 40, 8, 4, 31.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 96;
				break;
			case 1:
				mask = 40;
				break;
			case 2:
				mask = 8;
				break;
			case 3:
				mask = 4;
				break;
			default:
				mask = 31;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
