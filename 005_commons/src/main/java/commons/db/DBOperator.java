/*
 * Runs SQL with named ":name" parameters on a connection supplied by its creator, and maps query
 * rows to JavaBeans, scalars or Object arrays. Callers set SQL, parameters and an optional entry
 * class through the chained setters, then call update, query or uniqueQuery. Every execution
 * passes through preparedStatement, which rewrites the named keys into JDBC placeholders and binds
 * the collected values in order. Queries go through doQuery, which asks the dialect for the final
 * SQL and start row, then skips and limits rows while reading. Parameters and the entry class are
 * kept on the instance and reused by later calls.
 */
package commons.db;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBOperator {
	protected Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Matches a colon followed by word characters, e.g. ":userId"; the key without the colon is
	 * looked up in paramMap.
	 */
	public static final Pattern KEY_PATTERN = Pattern.compile(":\\w+");
	/** Sql传参Map */
	private final Map<String, Object> paramMap = new HashMap<String, Object>();
	/** Sql字符串 */
	private String sql = null;
	/** DB连接 */
	private Connection connection = null;
	/** 结果集对应的实体类 */
	private Class<?> entryClass = null;

	/**
	 * Rewrites a SELECT for paging in doQuery and may change the start row that doQuery skips to.
	 */
	private final DBDialect dialect;

	DBOperator(Connection connection, DBDialect dialect) {
		this.connection = connection;
		this.dialect = dialect;
	}

	DBOperator(Connection connection, String sql, DBDialect dialect) {
		this.connection = connection;
		this.dialect = dialect;
		this.sql = sql;
	}

	/**
	 * 设置查询参数
	 * @param name 参数名
	 * @param value 参数值
	 * @return DBOperator
	 */
	public DBOperator setParameter(String name, Object value) {
		paramMap.put(name, value);
		return this;
	}

	/**
	 * 设置参数Map, 内容合并至已设置的参数中
	 * @param params
	 * @return DBOperator
	 */
	public DBOperator setParameter(Map<String, Object> params) {
		if (params != null) {
			paramMap.putAll(params);
		}
		return this;
	}

	/**
	 * 设置查询结果集对应的JavaBean类型
	 * @param clazz 实体类类型
	 * @return DBOperator
	 */
	public DBOperator setEntry(Class<?> clazz) {
		this.entryClass = clazz;
		return this;
	}

	/**
	 * 设置执行的SQL语句
	 */
	public DBOperator setSql(String sql) {
		this.sql = sql;
		return this;
	}

	/**
	 * 执行UPDATE操作
	 * @return 影响的记录数
	 * @throws SQLException
	 */
	public int update() throws SQLException {
		// The statement is closed here; the connection stays open and belongs to the creator.
		PreparedStatement ps = preparedStatement(sql);
		int res = ps.executeUpdate();
		ps.close();
		return res;
	}

	/**
	 * 全部查询
	 * @return QueryResult
	 * @throws SQLException
	 */
	public QueryResult query() throws SQLException {
		// first = 0 and count = 0 make doQuery read every row.
		return doQuery(0, 0, sql);
	}

	/**
	 * 分页查询, 注意first为首行序号, count为查询记录数，而非结束记录序号
	 * @param first 开始查询首行序号
	 * @param count 查询记录数
	 * @return QueryResult
	 * @throws SQLException
	 */
	public QueryResult query(int first, int count) throws SQLException {
		return doQuery(first, count, sql);
	}

	/**
	 * 按Pager分页查询, 并将总记录数、页数等统计写回Pager
	 * @param pg 分页信息
	 * @return QueryResult
	 * @throws SQLException 
	 */
	public QueryResult query(Pager pg) throws SQLException {
		// Runs a separate count query first, so the SQL is executed twice.
		int recordCount = this.queryRecordCount();

		// Example: page 3 with 10 per page gives first = 20; with only 15 records, 15 - 20 < 0
		// resets first to 0.
		int first = (pg.getCurrentPage() - 1) * pg.getRecordPerPage();
		if (first < 0 || recordCount - first < 0) {
			first = 0;
		}

		setPagerStat(first, recordCount, pg);

		return doQuery(first, pg.getRecordPerPage(), sql);
	}

	/**
	 * 唯一值查询, 返回第一条记录, 无记录时返回null
	 * @return 唯一值
	 * @throws SQLException
	 */
	public Object uniqueQuery() throws SQLException {
		// Reads at most one row.
		QueryResult res = doQuery(0, 1, sql);
		return res.getData().size() > 0 ? res.getData().get(0) : null;
	}

	/**
	 * Puts "_" before each uppercase letter except the first, e.g. "userCode" becomes "user_Code";
	 * getFieldsMap lowercases it to "user_code".
	 */
	private static String toDBFieldName(String name) {
		if (name == null || name.length() < 1) {
			return name;
		}
		StringBuilder sb = new StringBuilder();
		char[] cs = name.toCharArray();
		for (int i = 0; i < cs.length; ++i) {
			if (cs[i] >= 'A' && cs[i] <= 'Z' && i != 0) {
				sb.append("_");
			}
			sb.append(cs[i]);
		}
		return sb.toString();
	}

	private Map<String, Field> getFieldsMap() {
		if (entryClass == null) {
			return null;
		}
		Map<String, Field> mp = new HashMap<String, Field>();
		Field[] fds = entryClass.getDeclaredFields();
		for (Field fd : fds) {
			if (fd.isAnnotationPresent(DBField.class)) {
				String v = fd.getAnnotation(DBField.class).value();
				if (v.equals(DBField.AUTO_RESOLVE)) {
					v = toDBFieldName(fd.getName());
				}
				mp.put(v.toLowerCase(), fd);
			}
		}
		return mp;
	}

	private QueryResult doQuery(int tFirst, int count, String tSql) throws SQLException {
		DBDialect.SelectSQL ssql = dialect.select(tSql, tFirst, count);
		final int first = ssql.first;
		PreparedStatement ps = preparedStatement(ssql.sql);

		ResultSet rs = ps.executeQuery();
		ResultSetMetaData rsm = rs.getMetaData();
		String[] cols = new String[rsm.getColumnCount()];
		for (int i = 0; i < cols.length; ++i) {
			String colName = rsm.getColumnName(i + 1);
			// An empty column name falls back to the label; both are lowercased for lookups in
			// fdMap and the result set.
			if (colName.equals("")) {
				colName = rsm.getColumnLabel(i + 1);
			}
			cols[i] = colName.toLowerCase();
		}

		//获得entryClass中代表DB字段的field
		Map<String, Field> fdMap = getFieldsMap();

		List<Object> res = new ArrayList<Object>();
		// n == 0 means no limit; otherwise rows before first are read and skipped, e.g. first =
		// 20, count = 10 keeps rows 20 to 29 and stops after reading 30.
		for (int i = 0, n = first + count; (n == 0 || i < n) && rs.next(); ++i) {
			if (i >= first) {
				res.add(getRowValue(rs, cols, fdMap));
			}
		}
		rs.close();
		ps.close();

		return new QueryResult(res, cols);
	}

	/**
	 * 获取查询总记录数
	 * @return
	 * @throws NumberFormatException
	 * @throws SQLException
	 */
	private int queryRecordCount() throws NumberFormatException, SQLException {
		checkSQL();

		// The trimmed SQL is stored back, so later queries use it as well.
		sql = sql.trim();
		String tql = sql.toLowerCase();

		// Everything from the first " order " onward is cut, because the ordering is not needed
		// for a count; the index from the lowercased copy is applied to the original string of the
		// same text.
		int orderIndex = tql.indexOf(" order ");
		tql = orderIndex != -1 ? sql.substring(0, orderIndex) : sql;
		tql = "select count(0) from (" + tql + ") as z_z";
		Class<?> ec = entryClass;
		// Cleared so doQuery returns the count as a scalar instead of a bean; the finally block
		// restores it even if the query fails.
		entryClass = null;
		try {
			return Integer.parseInt(doQuery(0, 1, tql).getData().get(0) + "");
		} finally {
			entryClass = ec;
		}
	}

	/**
	 * count is the total record count; the current page size is shortened on the last page, e.g.
	 * 25 records, 10 per page, first = 20 gives 5 rows and 3 pages.
	 */
	private void setPagerStat(int first, int count, Pager pg) {
		pg.setRecordCount(count);
		pg.setRecordCountCurrentPage(pg.getRecordPerPage());

		if (first + pg.getRecordPerPage() > count) {
			pg.setRecordCountCurrentPage(count - first);
		}

		int pages = count / pg.getRecordPerPage();
		if (count % pg.getRecordPerPage() != 0) {
			pages++;
		}

		pg.setPageCount(pages);
	}

	private Object getRowValue(ResultSet rs, String[] cols, Map<String, Field> fdMap) {
		try {
			// With an entry class, every column must have a mapped field, and the value is set
			// through the public setter "set" plus the capitalized field name, taking the field's
			// type.
			if (entryClass != null) {
				Object row = entryClass.newInstance();
				for (String colName : cols) {
					Field fd = fdMap.get(colName);
					if (fd == null) {
						throw new RuntimeException("Not found " + entryClass.getName() + " mapping Field for DB column '" + colName
								+ "'");
					}
					String mhName = "set" + fd.getName().substring(0, 1).toUpperCase()
							+ (fd.getName().length() > 1 ? fd.getName().substring(1) : "");
					Method mh = entryClass.getMethod(mhName, fd.getType());

					Object value = rs.getObject(colName);
					try {
						mh.invoke(row, value);
					} catch (Exception ex) {
						throw new RuntimeException("Set value \"" + (value != null ? value.getClass() : "null") + "\" to method \""
								+ mh + "\" error.", ex);
					}
				}
				return row;
			} else {
				// Without an entry class, one column gives its plain value and several columns
				// give an Object[] in column order.
				if (cols.length == 1) {
					return rs.getObject(cols[0]);
				} else {
					Object[] os = new Object[cols.length];
					for (int j = 0; j < cols.length; ++j) {
						os[j] = rs.getObject(cols[j]);
					}
					return os;
				}
			}
		} catch (Exception ex) {
			// Runtime exceptions from the mapping keep their message; checked ones are wrapped.
			if (ex instanceof RuntimeException) {
				throw (RuntimeException) ex;
			}
			throw new RuntimeException("DB ResultSet convert to JavaBean error.", ex);
		}
	}

	private void checkSQL() {
		if (sql == null) {
			throw new RuntimeException("Not set sql parameter.");
		}
	}

	private PreparedStatement preparedStatement(String sqlStr) throws SQLException {
		checkSQL();

		List<Object> values = new ArrayList<Object>();
		Matcher m = KEY_PATTERN.matcher(sqlStr);
		StringBuffer sb = new StringBuffer();

		// Each key becomes one "?" or a comma-separated run for an array or collection, and its
		// values are added in the same order, so placeholder positions match the values list.
		while (m.find()) {
			String key = m.group(0);
			// A key missing from paramMap yields null, which becomes one "?" bound as SQL NULL.
			Object param = paramMap.get(key.substring(1));
			m.appendReplacement(sb, getFlags(param));
			addValues(values, param);
		}
		m.appendTail(sb);
		String tsql = sb.toString();

		StringBuilder debugParams = null;
		if (log.isDebugEnabled()) {
			log.debug("SQL [" + tsql + "]");
			debugParams = new StringBuilder();
		}

		PreparedStatement ps = connection.prepareStatement(tsql);
		for (int i = 0; i < values.size(); ++i) {
			Object tvalue = convert(values.get(i));
			if (log.isDebugEnabled()) {
				debugParams.append("[").append(tvalue).append("]");
			}

			if (tvalue == null) {
				ps.setNull(i + 1, 0);
			} else {
				ps.setObject(i + 1, tvalue);
			}
		}

		if (log.isDebugEnabled() && debugParams.length() > 0) {
			log.debug("SQL param " + debugParams);
		}

		return ps;
	}

	/**
	 * 将 java.util.Date 转换为 java.sql.Date
	 * @param obj
	 * @return
	 */
	private Object convert(Object obj) {
		if (obj == null) {
			return obj;
		}
		
		// Only java.util.Date values are converted; subclasses such as java.sql.Timestamp are also
		// turned into java.sql.Date.
		if (obj instanceof Date) {
			return new java.sql.Date(((Date) obj).getTime());
		} else {
			return obj;
		}
	}

	/**
	 * Example: a list of 3 ids gives "?,?,?"; a single value or a one-element array gives "?". An
	 * empty array or collection also gives "?", while addValues adds no value for it.
	 */
	private String getFlags(Object param) {
		if (param == null) {
			return "?";
		}

		int n = 1;
		if (param.getClass().isArray()) {
			n = Array.getLength(param);
		}
		if (param instanceof Collection<?>) {
			n = ((Collection<?>) param).size();
		}

		if (n == 1) {
			return "?";
		}

		StringBuffer sb = new StringBuffer("?");
		for (int i = 1; i < n; ++i) {
			sb.append(",?");
		}
		return sb.toString();
	}

	/**
	 * Must expand param exactly as getFlags counts it, one value per placeholder.
	 */
	private void addValues(List<Object> values, Object param) {
		if (param == null) {
			values.add(null);
			return;
		}

		if (param.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(param); ++i) {
				values.add(Array.get(param, i));
			}
			return;
		}
		if (param instanceof Collection<?>) {
			values.addAll((Collection<? extends Object>) param);
			return;
		}
		values.add(param);
	}
}
