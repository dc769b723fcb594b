/*
 * Appends limit first+maxResult, e.g. limit 30 for 20 and 10; a maxResult of 0 or less adds
 * nothing.
 */
package commons.db;

public class DBDialectMySQL implements DBDialect {
	/**
	 * 注意: maxResult表示最大记录数, 而不是结束的记录序号
	 */
	public SelectSQL select(String sql, int first, int maxResult) {
		String resSql = sql + (maxResult>0?" limit "+(first+maxResult):"");
		return new SelectSQL(resSql, first);
	}
}
