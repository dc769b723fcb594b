/*
 * Runs the SQL produced by a TableConfig through the Spring DBUtil bean, pages the query with the
 * given Pager, and returns the result. Failures surface as CodeException, and the finally block
 * closes the DBUtil.
 */
package code.table;

import code.CodeException;
import code.Config;
import code.util.SpringUtil;
import commons.db.DBUtil;
import commons.db.Pager;
import commons.db.QueryResult;

public class TableCreater {
	/**
	 * 创建查询结果表
	 */
	public QueryResult create(Pager pv,TableConfig config){
		DBUtil dbu=(DBUtil)SpringUtil.getBean(SpringUtil.DBUTIL_NAME);
		try{
			Config.SqlData sd=config.generateSql();
			return dbu.createOperator(sd.sql).setParameter(sd.paramMap).query(pv);
		}catch(Exception e){
			// A CodeException is rethrown as is, so it is not wrapped a second time.
			if(e instanceof CodeException){
				throw (CodeException)e;
			}else{
				throw new CodeException("查询数据库发生异常！",e);
			}
		}finally{
			dbu.close();
		}
	}
	
}
