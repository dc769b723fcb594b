/*
 * Holds one page of query result rows together with the column names that label them; both are
 * fixed at construction.
 */
package commons.db;

import java.util.List;

/**
 * 分页查询结果对象
 * 
 */
public class QueryResult {
	
	//查询记录集合
	public final List<?> data;
	
	/** 字段列名 **/
	public final String[] head;
	
	/**
	 * 构造器
	 */
	public QueryResult(List<?> data,String[] head) {
		this.data = data;
		this.head = head;
	}
	
	/**
	 * 获取查询结果集合
	 */
	public List<?> getData(){
		return data;
	}
	
	public String[] getHead() {
		return head;
	}
}
