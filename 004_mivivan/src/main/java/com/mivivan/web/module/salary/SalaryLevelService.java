/*
 * Lists, adds, edits and deletes salary levels with HQL fragments read by index from STRINGS. list
 * optionally filters by a name substring and sorts by orderBy, levelNum and id. add and edit save
 * the level as given and write an operation log entry. delete refuses a level that any SalaryConf
 * still references; otherwise it removes the level's log entries and then the level, all in one
 * transaction.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.pojo.SalaryLevel;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工资级别
 */
public class SalaryLevelService extends DBService {

	public static final String NAME;

	private static final String[] STRINGS;

	static {
		NAME = "薪资等级";
		STRINGS = new String[] {
				"name", " order by orderBy asc, levelNum asc, id asc", " and name like :name", "from SalaryLevel where 1=1", "成功",
				"修改", "添加", "失败：有员工的薪资设定正在使用该等级", "levelId", "删除",
				"select id from SalaryConf where salaryLevel.id = :levelId"
		};
	}

	/**
	 * Reverses the XOR masking applied to the string constants.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 14;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 124;
					break;
				default:
					mask = 94;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	public List<SalaryLevel> list(SalaryLevel level) {
		PageQuery pageQuery = createPageQuery();

		StringBuffer hql = new StringBuffer(STRINGS[3]);

		// A null level or a blank name returns every level.
		if (level != null && StringUtils.isNotBlank(level.getName())) {
			hql.append(STRINGS[2]);
			pageQuery.setString(STRINGS[0], "%" + level.getName() + "%");
		}

		hql.append(STRINGS[1]);
		pageQuery.setHQL(hql.toString());

		return pageQuery.list();
	}

	@Transactional
	public Message add(SalaryLevel level) {
		String action = STRINGS[6];
		// Unlike account items, no name uniqueness check is made before saving.
		saveObject(level);
		saveObject(OperateLogUtil.createLog(LogModule.SALARY_LEVEL, level.getId(), action));

		return new Message(action + NAME + STRINGS[4], true);
	}

	@Transactional
	public Message edit(SalaryLevel level) {
		String action = STRINGS[5];
		// The caller's object is written as given, with no stored copy read first, so every field
		// comes from the form.
		updateObject(level);
		saveObject(OperateLogUtil.createLog(LogModule.SALARY_LEVEL, level.getId(), action));
		return new Message(action + NAME + STRINGS[4], true);
	}


	@Transactional
	public Message delete(SalaryLevel level) {
		String action = STRINGS[9];
		try {
			// setMaxResults(1) makes this a pure existence check: one referencing SalaryConf is
			// enough to reject.
			Object usingConfId = createQuery(STRINGS[10])
					.setInteger(STRINGS[8], level.getId()).setMaxResults(1).uniqueResult();
			if (usingConfId != null) {
				throw new ConfigException(action + NAME + STRINGS[7]);
			}
			// Log entries are removed before the level row, the reverse of the order used for
			// account items.
			OperateLogUtil.deleteLog(LogModule.SALARY_LEVEL, level.getId(), getSession());
			deleteObject(level);
			return new Message(action + NAME + STRINGS[4], true);
		} catch (ConfigException e) {
			throw e;
		}
	}

}
