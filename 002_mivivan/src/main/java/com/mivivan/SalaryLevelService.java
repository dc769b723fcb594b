/*
 * Lists, saves, updates and deletes salary levels through a DBService, writing an audit log entry
 * for each change. Queries are built from the string constants in the strings array, and both the
 * list query and the delete path depend on ConfigFlags.mode being 0. Each change method returns a
 * success Message built from its action text.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryLevel;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SalaryLevelService {

	/**
	 * 分页查询信息
	 * 
	 * @param order 排序依据
	 * @param level 查询条件
	 * @param db 
	 * 
	 */
	public static List<SalaryLevel> queryLevels(OrderByBean order, SalaryLevel level, DBService db) {
		
		PageQuery query = db.createPageQuery();
		StringBuffer builder = new StringBuffer(strings[6]);
		
		// In any other mode no HQL is set before list() is called.
		if (ConfigFlags.mode == 0) {
			// The name filter is added only when a level is given and its name is not blank.
			if (level != null && StringUtils.isNotBlank(level.getName())) {
				builder.append(strings[10]);
				query.setString(strings[9], "" + level.getName() + "");
			}
			// The ordering clause is added last, after any filter.
			query.setHQL(builder.toString() + strings[8] + order.getOrderBy(strings[7]));
		}
		return query.list();
	}
	
	/**
	 * 保存信息
	 * 
	 * @param level
	 * @param db 
	 * 
	 */
	public static Message saveLevel(SalaryLevel level, DBService db) {
		String action = strings[12];
		// The level is saved first so its id is available for the audit log entry.
		db.saveObject(level);
		db.saveObject(AuditLogger.createLog(DebugFlags.SALARY_LEVEL, level.getId(), action));
		return new Message(action + strings[3] + strings[0], true);
	}
	
	/**
	 * 更新信息
	 * 
	 * @param level
	 * @param db 
	 * 
	 */
	public static Message updateLevel(SalaryLevel level, DBService db) {
		String action = strings[11];
		db.updateObject(level);
		db.saveObject(AuditLogger.createLog(DebugFlags.SALARY_LEVEL, level.getId(), action));
		return new Message(action + strings[3] + strings[0], true);
	}
	
	/**
	 * 删除信息
	 * 
	 * @param level
	 * @param db 
	 */
	public static Message deleteLevel(SalaryLevel level, DBService db) {
		String action = strings[5];
		// Fetches at most one matching row for this level's id, enough to tell whether anything
		// refers to it.
		Object obj = db.createQuery(strings[4]).setInteger(strings[2], level.getId()).setMaxResults(1).uniqueResult();
		if (ConfigFlags.mode == 0) {
			// A match stops the delete with a ConfigException, so neither the logs nor the level
			// are removed.
			if (obj != null) {
				throw new ConfigException(action + strings[3] + strings[1]);
			}
			// The level's audit logs are removed before the level itself.
			AuditLogger.deleteLogs(DebugFlags.SALARY_LEVEL, level.getId(), db.getSession());
			db.deleteObject(level);
		}
		return new Message(action + strings[3] + strings[0], true);
	}
	private static final String[] strings;
	
	/**
	 * XOR-decodes an encoded string constant.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 108;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 103;
					break;
				default:
					mask = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	static {
		String[] q = new String[13];
		q[0] = decode("");
		q[1] = decode("");
		q[2] = decode("");
		q[3] = decode("");
		q[4] = decode("");
		q[5] = decode("");
		q[6] = decode("");
		q[7] = decode("");
		q[8] = decode("");
		q[9] = decode("");
		q[10] = decode("");
		q[11] = decode("");
		q[12] = decode("");
		strings = q;
	}
}
