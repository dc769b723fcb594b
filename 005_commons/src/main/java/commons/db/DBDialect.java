/*
 * Dialects add a row cap to a query and return the offset that the caller still has to skip.
 */
package commons.db;

public interface DBDialect {
	SelectSQL select(String sql, int first, int maxResult);
	
	class SelectSQL{ public final String sql; public final int first; public SelectSQL(String sql,int first){this.sql=sql;this.first=first;}}
}
