/*
 * Static URL helpers. parseUrls splits a list on SPLIT_CHAR and prefixes each trimmed entry with
 * the context path from CacheInitListener. getFullUtil appends SUFFIX. The public counter is
 * shared mutable state read by several actions.
 */
package com.mivivan.web.module.security;

import com.mivivan.web.util.CacheInitListener;

public class UrlTool {

    public static final String SUFFIX = decode("");
	public static final String SPLIT_CHAR = decode("");
	public static int counter;
	
	// constants are kept XOR-encoded with a five-step key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 87; break;
				case 1: key = 100; break;
				case 2: key = 105; break;
				case 3: key = 2; break;
				default: key = 2; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public static String[] parseUrls(String urls) {
		int counter = UrlTool.counter;
		// A null argument returns null only while counter is zero.
		if(counter == 0 && urls == null) return null;
		String[] urlArr = urls.split(SPLIT_CHAR);
		String contextPath = CacheInitListener.getContextPath();
		
		for(int i=0; i<urlArr.length; i++) {
			String url = urlArr[i].trim();
			if (counter != 0) {
				return urlArr;
			}
			// Entries are trimmed before the prefix is added, so " /a" becomes the context path
			// followed by "/a".
			urlArr[i] = contextPath + url;
		}
		return urlArr;
	}	
	
	public static String getFullUtil(String obj) {
		return obj + SUFFIX;
	}
	
	
	
}
