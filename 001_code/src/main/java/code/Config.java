/*
 * Holds a named query definition and turns it into final SQL text plus named parameters.
 * generateSql starts from the base SQL with a guaranteed top-level where clause, appends each
 * Where's expression with its own and/or joiner, merges their parameter maps, and ends with the
 * order by. The where-adjusted SQL is cached until setSql replaces the text.
 */
package code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Config {
	private static final Logger log=LoggerFactory.getLogger(Config.class);
	protected String name="未设置";
	protected String sql=null;
	protected String orderBy=null;
	protected String idField=null;
	protected String nameField=null;
	protected List<Where> wheres=null;
	
	public List<Where> getWheres() {
		return wheres;
	}
	public void setWheres(List<Where> wheres) {
		// Appends to an existing list rather than replacing it; when there is none, the argument
		// is copied, and a null argument leaves the list null.
		if(this.wheres!=null)
			this.wheres.addAll(wheres);
		else if(wheres!=null)
			this.wheres=new ArrayList<Where>(wheres);
	}
	public String getIdField() {
		return idField;
	}
	public void setIdField(String idField) {
		this.idField = idField;
	}
	public String getNameField() {
		return nameField;
	}
	public void setNameField(String nameField) {
		this.nameField = nameField;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
		// Clears the cached where-adjusted SQL so it is rebuilt from the new text.
		this.hasWhereSql=null;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	private String hasWhereSql=null;
	private String getHasWhereSql(){
		if(hasWhereSql==null){
			String tsql=sql.toLowerCase();
			// strip parenthesized parts so that only a top-level "where" counts
			while(tsql.indexOf("(")!=-1){
				// Removes innermost parenthesized groups one level per pass: "a (b (c)) where x"
				// becomes "a (b ) where x", then "a  where x". The loop ends when a pass changes
				// nothing, such as on an unmatched "(".
				String stripped=tsql.replaceAll("\\([^\\(]*?\\)", "");
				if(stripped.equals(tsql))
					break;
				tsql=stripped;
			}
			boolean hasWhere=Pattern.compile("\\swhere\\s").matcher(tsql).find();
			log.debug(this.name+" Sql has 'where' = "+hasWhere);
			// With no top-level where, " where 1=1" is appended so every condition can follow
			// uniformly with a leading and/or.
			this.hasWhereSql=hasWhere?sql:(sql+" where 1=1");
		}
		return this.hasWhereSql;
	}
	public SqlData generateSql(){
		StringBuffer res=new StringBuffer(this.getHasWhereSql());
		Map<String, Object> paramMap=new HashMap<String, Object>();
		if(wheres!=null){
			for(Where w:wheres){
				Where.WhereExpression we=w.getExpression();
				// Conditions with a null expression are skipped; a later parameter with the same
				// name overwrites an earlier one.
				if(we!=null){
					res.append(w.isAnd()?" and ":" or ").append(we.expression);
					if(we.paramMap!=null)
						paramMap.putAll(we.paramMap);
				}
			}
		}
		if(this.orderBy!=null)
			res.append(" order by ").append(this.orderBy);
		log.debug(this.name+" Generate Sql ["+res+"]");
		return new SqlData(res.toString(), paramMap);
	}
	
	public static class SqlData{
		public final String sql;
		public final Map<String, Object> paramMap;
		public SqlData(String sql, Map<String, Object> paramMap) {
			this.sql = sql;
			this.paramMap = paramMap;
		}
	}
}
