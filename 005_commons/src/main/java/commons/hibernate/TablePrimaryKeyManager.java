/*
 * Hands out numeric primary keys per table name from blocks reserved in the database table
 * hb_pk_conf, which stores, for each table, the next unreserved value as a string. newId takes
 * values from an in-memory counter for the table, creating it through initTableKey on first use.
 * When a block's upper bound is reached, initMaxIndex reserves the next STEP values through
 * applyVal. Striped locks chosen by the table name's hash serialize setup and reservation for a
 * table, while rootLock guards creation of the config table. The long is turned into the id type
 * through that type's String constructor.
 */
package commons.hibernate;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;

public class TablePrimaryKeyManager {

	/**
	 * Table name to its reserved block; entries are put only while holding that table's stripe
	 * lock.
	 */
	private static volatile ConcurrentHashMap<String, TableKey> tableKeyMap = new ConcurrentHashMap<String, TableKey>();
	/**
	 * First value handed out for a table that has no row yet.
	 */
	public static final int MIN_ID = 10000;
	static final String TABLE_NAME = "hb_pk_conf";
	static final String FIELD_TABLE_NAME = "table_name";
	static final String FIELD_NEXT_VAL = "next_val";
	static final String TABLE_SQL = "create table hb_pk_conf(table_name varchar(100) not null,"
			+ "next_val varchar(30) not null,primary key(table_name))";
	private static boolean isInit = false;
	private static final Object rootLock = new Object();
	/**
	 * Tables whose hashes land in the same of the 32 slots share one lock.
	 */
	private static final Object[] lockArray = new Object[32];
	static {
		for (int i = 0; i < lockArray.length; i++) {
			lockArray[i] = new Object();
		}
	}

	public static final int STEP = 100;

	/**
	 * Holds the reserved range [currentIndex, maxIndex) for one table.
	 */
	private static class TableKey {
		volatile AtomicLong currentIndex = null;
		volatile long maxIndex = 0;
	}

	public static Serializable newId(String tableName, Class idClass,
			SessionImplementor sessImpl) {
		try {
			TableKey tk = tableKeyMap.get(tableName);
			if (tk == null)
				tk = initTableKey(tableName, sessImpl);
			long max = tk.maxIndex;
			long val = tk.currentIndex.getAndIncrement();
			// Example: the block from 10000 gives 10000..10099; a thread drawing 10100 reserves a
			// new block and draws again, and racing threads that also overshoot loop the same way.
			while (val >= max) {
				initMaxIndex(sessImpl, tk, tableName);
				max = tk.maxIndex;
				val = tk.currentIndex.getAndIncrement();
			}
			return convertPrimaryKey(val, idClass);
		} catch (Exception ex) {
			throw new HibernateException(ex);
		}
	}

	private static Object getTableLock(String tableName) {
		// A negative hash is shifted up before the modulo, e.g. -5 becomes 2147483642, which
		// selects slot 26.
		int hc = tableName.hashCode();
		if (hc < 0)
			hc = hc + Integer.MAX_VALUE;
		return lockArray[hc % lockArray.length];
	}

	private static Serializable convertPrimaryKey(long val, Class idClass) {
		String value = new StringBuilder().append(val).toString();
		try {
			// Long and String both have a public String constructor; a type without one makes this
			// throw, wrapped in a RuntimeException naming the value.
			Constructor<?> cons = idClass.getConstructor(String.class);
			return (Serializable) cons.newInstance(value);
		} catch (Exception e) {
			throw new RuntimeException(new StringBuilder()
					.append("Convert '").append(value)
					.append("' to PrimaryKey for type ").append(idClass)
					.append(" error.").toString(), e);
		}
	}

	private static TableKey initTableKey(String tableName,
			SessionImplementor sessImpl) {
		synchronized (getTableLock(tableName)) {
			// Rechecked under the lock so only one thread reserves the first block and publishes
			// the entry.
			TableKey tk = tableKeyMap.get(tableName);
			if (tk != null)
				return tk;
			tk = new TableKey();
			initMaxIndex(sessImpl, tk, tableName);
			tableKeyMap.put(tableName, tk);
			return tk;
		}
	}

	private static void initMaxIndex(SessionImplementor sessImpl, TableKey tk,
			String tableName) {
		synchronized (getTableLock(tableName)) {
			// Returns early when another thread already installed a block with values left; a
			// fresh TableKey has maxIndex 0, so the test short-circuits before reading its
			// still-null counter.
			if (tk.maxIndex > 0 && tk.maxIndex > tk.currentIndex.get())
				return;
			String startVal = applyVal(tableName, sessImpl);
			tk.currentIndex = new AtomicLong(new Long(startVal));
			tk.maxIndex = tk.currentIndex.get() + STEP;
		}
	}

	/**
	 * Reserves the block within the database: it returns the stored next_val and writes back that
	 * value plus STEP, e.g. reading 10200 returns 10200 and stores 10300.
	 */
	static String applyVal(String tableName, SessionImplementor sessImpl) {

		synchronized (getTableLock(tableName)) {
			Connection conn = null;
			try {
				conn = sessImpl.connection();
				if (!isInit)
					initConfTable(conn);
				PreparedStatement query = conn.prepareStatement(
						"select " + FIELD_NEXT_VAL + " from " + TABLE_NAME
								+ " where " + FIELD_TABLE_NAME + "=?");
				query.setString(1, tableName);
				ResultSet rs = query.executeQuery();
				String nval = null;
				if (rs.next()) {
					nval = rs.getObject(FIELD_NEXT_VAL).toString();
					PreparedStatement update = conn.prepareStatement(
							"update " + TABLE_NAME + " set " + FIELD_NEXT_VAL
									+ "=? where " + FIELD_TABLE_NAME + "=?");
					update.setString(1, String.valueOf(new Long(nval) + STEP));
					update.setString(2, tableName);
					update.executeUpdate();
				} else {
					// No row yet: the block starts at MIN_ID and the new row stores 10100.
					nval = MIN_ID + "";
					PreparedStatement insert = conn.prepareStatement(
							"insert into " + TABLE_NAME + "(" + FIELD_TABLE_NAME
									+ "," + FIELD_NEXT_VAL + ") values(?,?)");
					insert.setString(1, tableName);
					insert.setString(2, String.valueOf(new Long(nval) + STEP));
					insert.executeUpdate();
				}
				return nval;
			} catch (SQLException e) {
				throw new HibernateException(e);
			} finally{
				try {
					conn.close();
				} catch (SQLException e) {
					throw new HibernateException(e);
				}
			}
		}
	}

	/**
	 * Any failure of the probe query is taken to mean the table is missing, so it is created;
	 * isInit is set under rootLock, so later calls skip both steps.
	 */
	private static void initConfTable(Connection conn) throws SQLException {
		boolean tableReady = false;
		synchronized (rootLock) {
			if (isInit)
				return;
			try {
				conn.createStatement().executeQuery(
						"select max(" + FIELD_NEXT_VAL + ") from "
								+ TABLE_NAME);
				tableReady = true;
			} catch (Exception ex) {
				Statement st = conn.createStatement();
				st.executeUpdate(TABLE_SQL);
				tableReady = true;
			}
			isInit = tableReady;
		}
	}
}
