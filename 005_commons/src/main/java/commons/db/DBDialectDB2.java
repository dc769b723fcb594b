/*
 * Caps rows with fetch first: first=20 and maxResult=10 fetch 30 rows, which leaves 20 to skip.
 */
package commons.db;

public class DBDialectDB2 implements DBDialect {
	public SelectSQL select(String sql, int first, int maxResult) {
		String resSql = sql + (maxResult>0?" fetch first "+(first+maxResult)+" rows only":"");
		return new SelectSQL(resSql, first);
	}
}
