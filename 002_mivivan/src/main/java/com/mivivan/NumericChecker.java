/*
 * Reports whether a string parses as a base-10 int by trying Integer.parseInt.
 */
package com.mivivan;

public class NumericChecker {

	public static boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
		} catch (Exception e) {  
			return false;  
		}
		return true;  
	}  
}
