/*
 * Hands table creation to one shared TableCreater and builds lookups from header column names to
 * column indices.
 */
package code;

import code.table.TableConfig;
import code.table.TableCreater;
import commons.db.Pager;
import commons.db.QueryResult;

import java.util.HashMap;
import java.util.Map;

public class CodeService {
	private TableCreater tableCreater=new TableCreater();
	public QueryResult tableCreate(TableConfig config,Pager pv) {
		return this.tableCreater.create(pv, config);
	}
	
	/**
	 * 获取FieldName与列下标索引的映射
	 * @param head 表头，一维数组
	 * @return
	 */
	public Map<String,Integer> getFieldIndexMap(String[] head){
		Map<String,Integer> res=new HashMap<String, Integer>();
		for(int i=0;i<head.length;i++){
			// Each name is stored in both lower and upper case, so head {"Id"} gives id→0 and ID→0
			// but no "Id" key; a later duplicate name overwrites the earlier index.
			res.put(head[i].toLowerCase(), i);
			res.put(head[i].toUpperCase(), i);
		}
		return res;
	}
}
