/*
 * Returns the query unchanged, so all paging is left to the returned first offset.
 */
package commons.db;

public class DBDialectDefault implements DBDialect {
	public SelectSQL select(String sql, int first, int maxResult) {
		return new SelectSQL(sql, first);
	}
}
