/*
 * Static helpers that log an exception at error level, and that report whether an exception is
 * Spring's DataIntegrityViolationException, which is taken to mean a unique index breach.
 */
package com.mivivan.web.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataIntegrityViolationException;

public class ExceptionUtil {
	private static final Logger log = LoggerFactory.getLogger(ExceptionUtil.class);

	private static final String[] messages;
	

	
	
	/**
	 * 异常写log
	 * 
	 * @param ex 异常
	 */
	public static void log(Throwable ex) {
		log.error(messages[0], ex);
	}
	
	public static boolean isUniqueIndexException(Exception e) {
		
		// Null returns false, and any DataIntegrityViolationException or subclass counts as a
		// match, whatever constraint caused it.
		boolean ret = false;
		
		// 如果是DataIntegrityViolationException，表示唯一索引错误
		if (e != null && (e instanceof DataIntegrityViolationException)) {
			ret = true;
		}
		
		if (ret) {
			if (log.isDebugEnabled()) {
				log.debug(messages[1], e);
			}
		}
		
		return ret;
	}

	/**
	 * log messages
	 */
	static {
		// The static initializer fills the array when the class loads, before any call. log uses
		// entry 0 and isUniqueIndexException uses entry 1.
		messages = new String[] {
				""
				,"",
		};
	}
}
