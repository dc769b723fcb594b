/*
 * Seeds an empty database from a classpath SQL script. The script is loaded only when SysUser has
 * no rows; once users exist the call does nothing. The script is read as UTF-8, split into
 * statements and executed over the session's JDBC connection, and the whole load is committed as
 * one transaction.
 */
package com.mivivan;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.io.IOUtils;
import org.hibernate.Session;
import org.hibernate.jdbc.Work;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库为空时载入初始数据（管理员、权限、菜单、代码、系统设置）
 */
public class StartupInitializer {

	private static final Logger log = LoggerFactory.getLogger(StartupInitializer.class);

	/** 初始数据文件（类路径） */
	public static final String DATA_FILE = "init-data.sql";

	public static void init(Session session) {
		Number count = (Number) session.createQuery("select count(*) from SysUser").uniqueResult();
		if (count.intValue() > 0) {
			return;
		}
		// Declared final so the anonymous Work below can read it.
		final String sql;
		InputStream in = StartupInitializer.class.getClassLoader().getResourceAsStream(DATA_FILE);
		try {
			sql = IOUtils.toString(in, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			IOUtils.closeQuietly(in);
		}
		session.beginTransaction();
		session.doWork(new Work() {
			public void execute(Connection connection) throws SQLException {
				Statement stmt = connection.createStatement();
				try {
					// The script splits on a semicolon only when it ends a line or the input. For
					// example, "a;b;\nc;" yields "a;b" and "c".
					for (String line : sql.split(";\\s*(\r?\n|$)")) {
						// (?m) applies ^ and $ per line, so whole-line "--" comments are stripped,
						// and a piece left empty is not executed.
						String statement = line.replaceAll("(?m)^--.*$", "").trim();
						if (statement.length() > 0) {
							stmt.execute(statement);
						}
					}
				} finally {
					stmt.close();
				}
			}
		});
		session.getTransaction().commit();
		log.info("初始数据已载入：" + DATA_FILE);
	}
}
