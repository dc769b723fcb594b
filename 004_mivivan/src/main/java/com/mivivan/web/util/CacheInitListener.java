/*
 * On web application startup it records the real path and the context path in static fields, then
 * loads the operate, code and config caches and the system info through one Hibernate session. The
 * static getters return null until contextInitialized has run.
 */
package com.mivivan.web.util;

import com.mivivan.SystemInfoLoader;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.cache.SysOperateCache;

import commons.spring.ApplicationContextUtil;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheInitListener implements ServletContextListener {
	private static final Logger log = LoggerFactory.getLogger(CacheInitListener.class);
	
	private static String contextPath = null;
	private static String webappPath = null;
	
	public static String getWebappPath() {
		return webappPath;
	}
	
	public void contextInitialized(ServletContextEvent ev) {
		// getRealPath may return null when the application is not deployed as an unpacked
		// directory.
		webappPath = ev.getServletContext().getRealPath("");
		contextPath = ev.getServletContext().getContextPath();

		this.initCaches();
	}

	public void contextDestroyed(ServletContextEvent ev) {

	}
	
	public static String getContextPath() {
		return contextPath;
	}
	
	/**
	 * 加载缓存中的信息
	 */
	private void initCaches() {
		
		SessionFactory _factory = ApplicationContextUtil.getSessionFactory();
		Session session = null;
		// All four loaders share one session and run in order. An exception stops the loaders
		// after it, is only logged, and startup continues with those caches unfilled.
		try {
			session = _factory.openSession();
			
			// 系统操作权限含图标cache
			SysOperateCache.init(session);
			// 系统常用代码表cache
			SysCodeCache.init(session);
			
			// 系统参数 
			SysConfigCache.init(session);
			
			SystemInfoLoader.loadSystemInfo(session);
			
		} catch (Exception e) {
			log.error("", e);
			
		} finally {
			// Errors on close are swallowed, so they cannot replace the exception that was already
			// logged.
			try {
				// 关闭session
				if (session != null) {
					session.close();
				}
				
			} catch (Exception ex) {
			}
		}
	}
}
