/*
 * Hibernate-backed service for salary account items that covers filtered listing, add, edit and
 * delete, each change followed by an audit log entry. Add and edit both pass through
 * checkUniqueName, which rejects a name already used by another item with a MessageException.
 * Items flagged as system keep their name and kind on edit and cannot be deleted. Delete also
 * refuses while any of three reference queries finds a row with the item's id.
 */
package com.mivivan.web.module.salary;

import com.mivivan.AuditLogs;
import com.mivivan.MessageException;
import com.mivivan.SysConstants;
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

public class SalaryAccountItemService extends DBService {


	/**
	 * Display name joined into every result and error message built below.
	 */
	public static final String NAME = decode("");

	private static final String[] strings;

	static {
		strings = new String[] { decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode("") };
	}

	// 字符串以异或方式存放，类加载时解码
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length <= 1) {
			chars[0] ^= keyAt(0);
		} else {
			for (int index = 0; index < chars.length; index++) {
				chars[index] ^= keyAt(index);
			}
		}
		return new String(chars).intern();
	}

	private static char keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 96;
		case 1:
			return 93;
		case 2:
			return 11;
		case 3:
			return 117;
		default:
			return 114;
		}
	}

	/**
	 * The query starts from a base string, gets one clause per supplied filter, and ends with a
	 * fixed suffix; a null item lists without filters.
	 */
	@SuppressWarnings("unchecked")
	public List<SalaryAccountItem> list(SalaryAccountItem salaryAccountItem) {
		PageQuery pageQuery = super.createPageQuery();
		StringBuffer hqlBuffer = new StringBuffer(strings[10]);

		if (salaryAccountItem != null) {
			if (StringUtils.isNotBlank(salaryAccountItem.getName())) {
				hqlBuffer.append(strings[9]); 
				pageQuery.setString(strings[2], "" + salaryAccountItem.getName() + "");
			}
			// Both the kind and its id must be present before the kind filter is added.
			if (salaryAccountItem.getKind() != null) {
				if (salaryAccountItem.getKind().getId() != null) {
					hqlBuffer.append(strings[12]);
					pageQuery.setInteger(strings[8], salaryAccountItem.getKind()
							.getId());
				}
			}
		}
		pageQuery.setHQL(hqlBuffer.toString() + strings[11]);

		return pageQuery.list();
	}

	@Transactional
	public Message add(SalaryAccountItem salaryAccountItem) {
		// The name is checked before anything is written, so a duplicate leaves nothing saved; new
		// items are always marked non-system.
		String operationName = strings[6];
		checkUniqueName(salaryAccountItem);
		salaryAccountItem.setIsSystem(new SysCodeItem(ConstantCode.YesNo.NO));
		saveObject(salaryAccountItem);
		// The audit entry is written after the item is saved and records the item's id.
		saveObject(AuditLogs.log(SysConstants.SALARY_ACCOUNT_ITEM, salaryAccountItem
				.getId(), operationName));
		return new Message(operationName + NAME + strings[7], true);

	}

	@Transactional
	public Message edit(SalaryAccountItem salaryAccountItem) {
		String operationName = strings[20];
		SalaryAccountItem original = (SalaryAccountItem) getObject(
				SalaryAccountItem.class, salaryAccountItem.getId());

		// The stored row, not the submitted data, decides whether the item is a system item, so a
		// client cannot change that flag.
		if (original.getSystem()) { // 系统定义的项目保留原名称和类别
			salaryAccountItem.setName(original.getName());
			salaryAccountItem.setKind(original.getKind());
			salaryAccountItem.setIsSystem(new SysCodeItem(
					ConstantCode.YesNo.YES));
		} else { 
			salaryAccountItem.setIsSystem(new SysCodeItem(ConstantCode.YesNo.NO));
		}

		// The loaded copy shares the submitted item's id, and Hibernate rejects updating a second
		// instance with the same id in one session, so it is evicted first.
		this.getSession().evict(original);
		checkUniqueName(salaryAccountItem);
		updateObject(salaryAccountItem);
		saveObject(AuditLogs.log(SysConstants.SALARY_ACCOUNT_ITEM, salaryAccountItem
				.getId(), operationName));
		return new Message(operationName + NAME + strings[7], true);
	}

	/**
	 * When editing, the item's own id is excluded so keeping the current name does not count as a
	 * duplicate.
	 */
	private void checkUniqueName(SalaryAccountItem salaryAccountItem) {
		String hql = strings[1];
		if (salaryAccountItem.getId() != null) {
			hql += strings[5]; 
		}
		Query query = createQuery(hql).setString(strings[2],
				salaryAccountItem.getName());
		if (salaryAccountItem.getId() != null) {
			query.setInteger(strings[4], salaryAccountItem.getId());
		}
		// The result is capped at one row so uniqueResult cannot fail when several rows share the
		// name.
		Object sai = query.setMaxResults(1)
				.uniqueResult();
		if (sai != null) {
			throw new MessageException(strings[3] + salaryAccountItem.getName()
					+ strings[0]);
		}
	}

	@Transactional
	public Message delete(SalaryAccountItem salaryAccountItem) {
		String operationName = strings[19];
		SalaryAccountItem original = (SalaryAccountItem) getObject(
				SalaryAccountItem.class, salaryAccountItem.getId());
		if (original.getSystem()) { 
			throw new MessageException(operationName + NAME + strings[13]); 
		}

		// Each reference query runs only if the one before it found nothing; the first hit stops
		// the chain and blocks the delete.
		Object obj = createQuery(strings[15]).setInteger(strings[18], original.getId()).setMaxResults(1)
			.uniqueResult();
		if (obj == null) {
			
			obj = createQuery(strings[17])
			.setInteger(strings[18], original.getId()).setMaxResults(1)
			.uniqueResult();
		}

				if (obj == null) {
			
			obj = createQuery(strings[14])
			.setInteger(strings[18], original.getId()).setMaxResults(1)
			.uniqueResult();
		}

		if (obj != null) {
			throw new MessageException(operationName + NAME + strings[16]); 
		}

		deleteObject(original);
		// The original's id is read after deleteObject and logged through the current session.
		AuditLogs.saveLog(SysConstants.SALARY_ACCOUNT_ITEM, original.getId(), this.getSession());
		return new Message(NAME + operationName + strings[7], true);

	}
}
