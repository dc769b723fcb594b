/*
 * Lists, adds, edits and deletes salary account items through HQL built from the positional
 * STRINGS table of query fragments, parameter names and message pieces. list filters by a name
 * substring and a kind id, and sorts by kind then id. add and edit first run checkNameUnique, then
 * set the system flag, save the item and write an operation log entry. delete refuses system items
 * and items still referenced by account, configuration or insurance payment detail rows.
 * Rejections are thrown as ConfigException, and each success returns a Message built from the
 * action word, NAME and the success suffix.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工资项目业务处理类
 */
public class SalaryAccountItemService extends DBService {

	public static final String NAME;

	/**
	 * Every method reads this array by index, so reordering or inserting an entry changes which
	 * query fragment, parameter name or message each lookup gets.
	 */
	private static final String[] STRINGS;

	static {
		NAME = "工资项目";
		STRINGS = new String[] {
				"成功", "添加", " order by kind.id asc, id asc", "kind", " and kind.id = :kind",
				"from SalaryAccountItem where 1=1", "name", " and name like :name", "修改", "select d.id from SalaryAccountDet d where d.accountItem.id = :itemId",
				"select d.id from SalaryInsurPayDet d where d.accountItem.id = :itemId", "失败：有薪资制度或员工薪资正在使用该项目", "itemId", "失败：系统项目不能删除", "删除",
				"select d.id from SalaryConfDet d where d.accountItem.id = :itemId", "工资项目名称“", "select id from SalaryAccountItem where name = :name", "id", "”已存在",
				" and id <> :id"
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
					mask = 54;
					break;
				case 1:
					mask = 5;
					break;
				case 2:
					mask = 94;
					break;
				case 3:
					mask = 112;
					break;
				default:
					mask = 40;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	public List<SalaryAccountItem> list(SalaryAccountItem item) {
		PageQuery pageQuery = createPageQuery();
		
		// The "where 1=1" base lets each optional filter append " and ..." without checking
		// whether it is the first condition.
		StringBuffer hql = new StringBuffer(STRINGS[5]);
		try {
			if (item != null) {
				
				if (org.apache.commons.lang.StringUtils.isNotBlank(item.getName())) {
					hql.append(STRINGS[7]);
					// The name is wrapped in % so it matches as a substring: a search for "base"
					// binds "%base%".
					pageQuery.setString(STRINGS[6], "%" + item.getName() + "%");
				}
				
				if (item.getKind() != null) {
					// The kind filter applies only when both the kind object and its id are
					// present; a kind with a null id gives no filter.
					if (item.getKind().getId() != null) {
						hql.append(STRINGS[4]);
						pageQuery.setInteger(STRINGS[3], item.getKind().getId());
					}
				}
				
			}
			// The ordering is appended after all filters because HQL needs the where conditions
			// before order by.
			hql.append(STRINGS[2]);
			pageQuery.setHQL(hql.toString());
			
			return pageQuery.list();
		} catch (ConfigException e) {
			throw e;
		}
	}

	@Transactional
	public Message add(SalaryAccountItem accountItem) {
		String action = STRINGS[1];
		try {
			checkNameUnique(accountItem);
			
			// New items are always stored as non-system, whatever the caller sent; only edit can
			// keep YES.
			accountItem.setIsSystem(new SysCodeItem(ConstantCode.YesNo.NO));
			
			saveObject(accountItem);
			// The log entry is written after the save so that it records the item's id as saved.
			saveObject(OperateLogUtil.createLog(LogModule.SALARY_ACCOUNT_ITEM, accountItem.getId(), action));
		} catch (ConfigException e) {
			throw e;
		}
		return new Message(action + NAME + STRINGS[0], true);
	}

	@Transactional
	public Message edit(SalaryAccountItem accountItem) {
		String action = STRINGS[8];
		try {
			// The stored row is loaded only to read its system flag, name and kind.
			SalaryAccountItem storedItem = (SalaryAccountItem) getObject(SalaryAccountItem.class, accountItem.getId());
			// For system items the stored name and kind override whatever the form sent, so only
			// the other fields change.
			if (storedItem.getSystem()) {
				// 系统类别的名称和类别不可改变
				accountItem.setName(storedItem.getName());
				accountItem.setKind(storedItem.getKind());
				accountItem.setIsSystem(new SysCodeItem(ConstantCode.YesNo.YES));
			} else {
				accountItem.setIsSystem(new SysCodeItem(ConstantCode.YesNo.NO));
			}
			
			// Detaching the loaded copy lets updateObject attach the caller's instance with the
			// same id without Hibernate holding two persistent objects for one row.
			getSession().evict(storedItem);
			checkNameUnique(accountItem);
			
			updateObject(accountItem);
			saveObject(OperateLogUtil.createLog(LogModule.SALARY_ACCOUNT_ITEM, accountItem.getId(), action));
		} catch (ConfigException e) {
			throw e;
		}
		return new Message(action + NAME + STRINGS[0], true);
	}
	
	private void checkNameUnique(SalaryAccountItem accountItem) {
		try {
			String hql = STRINGS[17];
			// When an id is present, the item itself is excluded, so saving an unchanged name
			// passes. Example: editing item 7 named "Bonus" ignores row 7 but fails if row 9 is
			// also "Bonus". add, with a null id, checks all rows.
			if (accountItem.getId() != null) {
				hql += STRINGS[20];
			}
			
			Query query = createQuery(hql).setString(STRINGS[6], accountItem.getName());
			if (accountItem.getId() != null) {
				query.setInteger(STRINGS[18], accountItem.getId());
			}
			// setMaxResults(1) keeps uniqueResult from failing when several duplicates exist, and
			// any hit rejects the name.
			Object o = query.setMaxResults(1).uniqueResult();
			if (o != null) {
				throw new ConfigException(STRINGS[16] + accountItem.getName() + STRINGS[19]);
			}
		} catch (ConfigException e) {
			throw e;
		}
	}
	
	@Transactional
	public Message delete(SalaryAccountItem accountItem) {
		String action = STRINGS[14];
		try {
			SalaryAccountItem storedItem = (SalaryAccountItem) getObject(SalaryAccountItem.class, accountItem.getId());
			// System items can never be deleted.
			if (storedItem.getSystem()) {
				throw new ConfigException(action + NAME + STRINGS[13]);
			}
			
			// The three usage checks run in order, account detail, configuration detail and then
			// insurance payment detail, and each runs only if the previous one found nothing.
			Object usingDetId = createQuery(STRINGS[9]).setInteger(STRINGS[12], storedItem.getId()).setMaxResults(1).uniqueResult();
			if (usingDetId == null) {
				usingDetId = createQuery(STRINGS[15]).setInteger(STRINGS[12], storedItem.getId()).setMaxResults(1).uniqueResult();
			}
			if (usingDetId == null) {
				usingDetId = createQuery(STRINGS[10]).setInteger(STRINGS[12], storedItem.getId()).setMaxResults(1).uniqueResult();
			}
			if (usingDetId != null) {
				throw new ConfigException(action + NAME + STRINGS[11]);
			}
			
			deleteObject(storedItem);
			// The operation log entries for this id are removed after the row itself.
			OperateLogUtil.deleteLog(LogModule.SALARY_ACCOUNT_ITEM, storedItem.getId(), getSession());
		} catch (ConfigException e) {
			throw e;
		}
		return new Message(NAME + action + STRINGS[0], true);
	}
	
}
