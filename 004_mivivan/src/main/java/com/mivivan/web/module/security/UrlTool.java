/*
 * Builds URL strings. parseUrls turns a comma-separated list into paths prefixed with the context
 * path, and getFullUtil appends SUFFIX to a base URL.
 */
package com.mivivan.web.module.security;

import com.mivivan.web.util.MivivanInitListener;

/* Url工具类 */
public class UrlTool {
	/* 路径后缀 */
	public static final String SUFFIX;
	/* 路径分隔符*/
	public static final String SPLIT_CHAR;
	public static int counter;

	static {
		SPLIT_CHAR = ",";
		SUFFIX = decode("]BSs3");
	}

	/* 还原加密的字符串 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 42;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 30;
				break;
			default:
				key = 95;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * 解析URL串，返回带有ContextPath的路径数据
	 * 
	 * @param urls
	 *            URL串
	 */
	public static String[] parseUrls(String urls) {
		// A null input gives null, not an empty array.
		if(urls == null) {
			return null;
		}
		String[] sp = urls.split(SPLIT_CHAR);
		String contextPath = MivivanInitListener.getContextPath();
		for (int i = 0; i < sp.length; i++) {
			// Entries are trimmed before prefixing, so "/a, /b" under context path "/app" becomes
			// "/app/a" and "/app/b". Trailing empty entries are dropped by split.
			sp[i] = sp[i].trim();
			sp[i] = contextPath + sp[i];
		}
		return sp;
	}

	/**
	 * 获得完整的模块路径
	 * 
	 * @param baseUrl
	 *            基础URL
	 */
	public static String getFullUtil(String baseUrl) {
		return baseUrl + SUFFIX;
	}
}
