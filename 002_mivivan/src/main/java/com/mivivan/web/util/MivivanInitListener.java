/*
 * When the web application starts, records the application's real path and context path in static
 * fields and loads startup data from the database. One Hibernate session, opened directly from the
 * factory, is passed in turn to the initialiser, the operation, code and config caches, the system
 * info loader and the holiday calculator, and is then used to start the backup worker before being
 * closed. Failures are logged and not rethrown, so the application keeps starting.
 */
package com.mivivan.web.util;

import com.mivivan.HolidayCalculator;
import com.mivivan.StartupInitializer;
import com.mivivan.SystemInfoLoader;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.cache.SysOperateCache;
import com.mivivan.web.pojo.SysBackup;

import commons.backup.BackWorkerManager;
import commons.spring.ApplicationContextUtil;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MivivanInitListener implements ServletContextListener {

	/**
	 * Index 0 holds the backup query and index 1 the startup failure message.
	 */
	private static final String[] STRINGS = { "from SysBackup", "系统初始化失败" };
	private static final Logger logger = LoggerFactory.getLogger(MivivanInitListener.class);
	/**
	 * Both paths are set only by contextInitialized, so the static getters are meaningful only
	 * after startup.
	 */
	private static String contextPath = null;
    private static String webappPath = decode("");

    // XOR-decodes an encoded string literal
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public static String getWebappPath() {
		return webappPath;
	}

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		// getRealPath can return null when the container does not expose the application as files
		// on disk.
		webappPath = servletContextEvent.getServletContext().getRealPath("");
		
		contextPath = servletContextEvent.getServletContext().getContextPath();

        initCaches();
	}

	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		// intentionally empty
	}
	/**
	 * 返回contextPath
	 * @return contextPath
	 */
	public static String getContextPath() {
		return contextPath;
	}
	/**
     * 执行备份策略线程
     * @param session 数据会话
     */
    private void runBackup(Session session) {
        // Only the first SysBackup row is read; when there is no row, the manager receives null.
        SysBackup sysBackup = (SysBackup) session.createQuery(STRINGS[0]).setMaxResults(1).uniqueResult();
        BackWorkerManager.getManager().work(sysBackup);
    }

    /**
     * 初始化缓存
     */
    private void initCaches() {
        SessionFactory sessionFactory = ApplicationContextUtil.getSessionFactory();
        Session session = null;

        try {
            session = sessionFactory.openSession();

            // Holidays are loaded before calculate runs on them; an exception in any step skips
            // every later step, the backup included.
            StartupInitializer.init(session);
            SysOperateCache.init(session);
            SysCodeCache.init(session);
            SysConfigCache.init(session);
            SystemInfoLoader.loadSystemInfo(session);
            HolidayCalculator.loadHolidays(session);
            HolidayCalculator.calculate();
            runBackup(session);
        } catch (Exception e) {
            logger.error(STRINGS[1], e);
        } finally {
            // Errors on close are ignored, so closing never throws out of startup.
            try {
                if (session != null) {
                    session.close();
                }
            } catch (Exception e) {
                // intentionally empty
            }
        }
    }

}
