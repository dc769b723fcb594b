/*
 * Static query, create, update and delete operations for salary account items, each running HQL
 * through the DBService it is given. Create and update reject a duplicate name through
 * checkNameUnique, which throws ConfigException. Update and delete load the stored row first, so
 * that a system item keeps its name and kind and cannot be deleted. Each successful write also
 * records an AuditLogger entry and returns a success Message. The query text, parameter names and
 * message pieces come from STRINGS.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

public class SalaryAccountService {

	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode("")
	};

	// 还原经过逐字符异或处理的字符串
	private static String decode(String text) {
		// Uses the same XOR-by-index-modulo-5 scheme as RequestClientUtil but with masks 3, 22,
		// 111, 20 and 12, so index 7, for example, uses 111.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 3;
					break;
				case 1:
					mask = 22;
					break;
				case 2:
					mask = 111;
					break;
				case 3:
					mask = 20;
					break;
				default:
					mask = 12;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * 查询薪资账套项目(所有)
	 * @param orderBy
	 * @param param
	 * @param dbService
	 * @return 薪资账套项目
	 */
	public static List<SalaryAccountItem> searchAccountItems(
			OrderByBean orderBy, SalaryAccountItem param, DBService dbService) {
		PageQuery page = dbService.createPageQuery();
		StringBuffer hql = new StringBuffer(STRINGS[12]);
		// A filter is appended only for a non-blank name, or for a kind that has an id, and each
		// filter binds its own parameter. Ordering is appended last, and orderBy is dereferenced
		// without a null check.
		if (param != null) {
			if (StringUtils.isNotBlank(param.getName())) {
				hql.append(STRINGS[13]);
				page.setString(STRINGS[11], "" + param.getName() + "");
			}
			if (param.getKind() != null && param.getKind().getId() != null) {
				hql.append(STRINGS[15]);
				page.setInteger(STRINGS[16], param.getKind().getId());
			}
		}
		page.setHQL(hql .toString() + STRINGS[10] + orderBy.getOrderBy(STRINGS[14]));
		return page.list();
	}
	
	
	/**
	 * 添加薪资账套项目
	 * @param accountItem
	 * @param dbService
	 * @return 操作成功的消息
	 */
	public static Message addAccountItem(SalaryAccountItem accountItem, DBService dbService) {
		String operation = STRINGS[0];
		checkNameUnique(accountItem, dbService);
		//将accountItem的isSystem属性设置为否，用户创建的账套项目可以删除
		accountItem.setIsSystem(new SysCodeItem(YesNo.NO));
		dbService.saveObject(accountItem);
		dbService.saveObject(AuditLogger.log(
				DebugFlags.SALARY_ACCOUNT_ITEM,
				accountItem.getId(), 
				operation));
		return new Message (operation + STRINGS[2] + STRINGS[1], true);
	}

	/**
	 * 检验账套名称的唯一性
	 * @param accountItem
	 * @param dbService
	 */
	private static void checkNameUnique(SalaryAccountItem accountItem, DBService dbService) {
		StringBuilder existsNameHql = new StringBuilder(STRINGS[18]);
		// When the item already has an id, an extra clause is appended and the id is bound as a
		// second parameter. A new item binds only the name.
		if (accountItem.getId() != null) {
			existsNameHql.append(STRINGS[20]);
		}
		Query query = dbService
			.createQuery(existsNameHql.toString())
			.setString(STRINGS[11], accountItem.getName());
		if (accountItem.getId() != null) {
			query.setInteger(STRINGS[21], accountItem.getId());
		}
		// setMaxResults(1) keeps uniqueResult from failing when several rows match. Any row
		// returned means the name is taken.
		Object existsName = query
			.setMaxResults(1)
			.uniqueResult();
		if (existsName != null) {
			throw new ConfigException(STRINGS[19] + accountItem.getName() + STRINGS[22]);
		}
	}
	
	/**
	 * 更新薪资账套项目
	 * @param item
	 * @param dbService
	 * @return 操作成功的消息
	 */
	public static Message updateAccountItem(SalaryAccountItem item, DBService dbService) {
		String operation = STRINGS[17];
		// The result of getObject is used without a null check, so item.getId() must refer to a
		// stored row.
		SalaryAccountItem raw = (SalaryAccountItem) dbService.getObject(SalaryAccountItem.class, item.getId());
		//要检测的账套项目属于系统自动生成账套，则其项目名称和类别不允许修改
		if(raw.getSystem()) {
			item.setName(raw.getName());
			item.setKind(raw.getKind());
			//此时将system修改为是，标识这是一个系统账套
			item.setIsSystem(new SysCodeItem(YesNo.YES));
		}
		//用户自己创建的账套，其system属性设置为否，可以删除
		else {
			item.setIsSystem(new SysCodeItem(YesNo.NO));
		}
		// raw shares its id with item, so it is detached before updateObject(item). Otherwise the
		// session would hold two instances of the same row.
		dbService.getSession().evict(raw); // 取消raw在session中的状态
		// The check runs after the name may have been reset from raw, so a system item is checked
		// against its stored name.
		checkNameUnique(item, dbService);
		dbService.updateObject(item);
		dbService.saveObject(AuditLogger.log(
				DebugFlags.SALARY_ACCOUNT_ITEM,
				item.getId(), 
				operation));
		return new Message(operation + STRINGS[2] + STRINGS[1], true);
	}
	
	/**
	 * 删除薪资账套项目
	 * @param accountItem
	 * @param dbService
	 * @return 操作成功的消息
	 */
	public static Message deleteAccountItem(SalaryAccountItem accountItem, DBService dbService) {
		String operation = STRINGS[7];
		Object exists;
		SalaryAccountItem rawObj = (SalaryAccountItem) dbService.getObject(SalaryAccountItem.class, accountItem.getId());
		//如果薪资账套被定义为系统项目，则无法删除
		if (rawObj.getSystem()) {
			throw new ConfigException(operation + STRINGS[2] + STRINGS[6]);
		}
		//依次执行三个查询，任一查询有结果则不能删除
		exists = dbService.createQuery(STRINGS[4])
		.setInteger(STRINGS[8], rawObj.getId())
		.setMaxResults(1)
		.uniqueResult();
		
		// Each later query runs only while no earlier one has found a row, so the checks stop at
		// the first hit. All three bind the item's id under the same parameter name.
		if (exists == null) {
			exists = dbService.createQuery(STRINGS[3])
			.setInteger(STRINGS[8], rawObj.getId())
			.setMaxResults(1)
			.uniqueResult();
		}
		
		if (exists == null) {
			exists = dbService.createQuery(STRINGS[5])
			.setInteger(STRINGS[8], rawObj.getId())
			.setMaxResults(1)
			.uniqueResult();
		}
			
		if (exists != null) {
			throw new ConfigException(operation + STRINGS[2] + STRINGS[9]);
		}
		dbService.deleteObject(rawObj);
		// Unlike add and update, the audit entry here is written through logInSession with the
		// current session, after the delete has been issued.
		AuditLogger.logInSession(DebugFlags.SALARY_ACCOUNT_ITEM, rawObj.getId(), dbService.getSession());
		return new Message(STRINGS[2] + operation + STRINGS[1], true);
	}
}
