/*
 * Exposes string constants used as session and result keys, each built once at class
 * initialization by passing a masked literal through decode.
 */
package com.mivivan.web.constants;

public class ConstantWEB {
	
	public static final String SYS_USER_SESSION_KEY = decode("");
	public static final String RESULT_LOGIN 		= decode("");
	public static final String RESULT_MESSAGE       = decode("");

	// XORs each char with a rolling five-value key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes each decoded constant the pooled instance, so reference comparison
		// against an equal literal also holds.
		return new String(chars).intern();
	}
}
