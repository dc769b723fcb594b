/*
 * Shared constants: the comma that joins list items in one string, and three code-kind levels, 0
 * to 2.
 */
package com.mivivan.web.constants;

public class ConstantBase {
	 
	public static final String ITEM_SPLIT_CHAR= ","; 

	public static class SysCodeKindType {
		public static final Integer SYSTEM = 0;
		public static final Integer READ_ONLY = 1;
		public static final Integer WRITABLE = 2;

	}

}
