/*
 * Checks whether one header of the current Struts2 request contains any of a fixed set of
 * keywords, and if it does, appends a fixed suffix to a given name. The header name, the keywords
 * and the suffix are all built once, at class load, by decode.
 */
package com.mivivan;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

public class RequestClientUtil {
	private static final String[] STRINGS = { decode(""), decode("") };

	private static final String[] headerKeywords = new String[] { decode(""), decode(""), decode(""), decode("") };

	// 还原经过逐字符异或处理的字符串
	private static String decode(String text) {
		// Each character is XORed with a mask picked by its index modulo 5, so index 0 uses 43 and
		// index 6 uses 35. Running decode twice gives back the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 43;
					break;
				case 1:
					mask = 35;
					break;
				case 2:
					mask = 34;
					break;
				case 3:
					mask = 64;
					break;
				default:
					mask = 69;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	/**
	 * 检测请求头的值(转为小写后)是否包含任一关键字
	 * @return
	 */
	public static boolean headerMatchesKeyword() {
		HttpServletRequest request = ServletActionContext.getRequest();
		String headerValue = request.getHeader(STRINGS[1]);
		//如果请求头为空，则返回false
		if (StringUtils.isBlank(headerValue)) {
			return false;
		} else {
			headerValue = headerValue.toLowerCase();
		}
		for (String keyword : headerKeywords) {
			// Stops at the first keyword found anywhere in the lowercased value.
			int index = headerValue.indexOf(keyword);
			if (index != -1) {
				return true; 
			}
		}
		return false;
		
	}
	
	/**
	 * 请求头匹配关键字时附加后缀
	 * @param name
	 * @return
	 */
	public static String appendSuffixIfMatched(String name) {
		return RequestClientUtil.headerMatchesKeyword() ? name + STRINGS[0] : name;
	}

}
