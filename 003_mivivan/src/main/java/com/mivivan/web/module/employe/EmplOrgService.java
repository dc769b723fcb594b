/*
 * Serves the data operations for organization units (EmplOrg): a list query, a detail map for the
 * edit form, and edit, add and delete. Reads go through the session and helpers inherited from
 * DBService. Each write runs in a transaction and also stores an audit log entry built by
 * AuditLogs. Query text, map keys and result messages are taken from STRINGS, which the two static
 * blocks fill in order when the class loads.
 */
package com.mivivan.web.module.employe;

import com.mivivan.SysConstants;
import com.mivivan.MessageException;
import com.mivivan.DataScope;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SysOperateLog;
import com.mivivan.AuditLogs;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 员工部门服务类
 * 
 */
@SuppressWarnings("unchecked")
public class EmplOrgService extends DBService {

	/**
	 * 获取部门列表
	 */
	public List<EmplOrg> list() {
		return getSession().createQuery(STRINGS[4]).list();
	}

	/**
	 * 部门编辑详情
	 */
	public Map<String, Object> deail(EmplOrg model) {
		// Returns null rather than throwing when no unit has this id, so callers must handle null.
		EmplOrg org = (EmplOrg) getObject(EmplOrg.class, model.getId());
		if (org == null) return null;
		Map<String, Object> json = new HashMap<String, Object>();
		json.put(STRINGS[8], org.getId());
		json.put(STRINGS[12], org.getName());
		json.put(STRINGS[5], org.getDescr());
		json.put(STRINGS[11], org.getOrderBy());
		// An empty string stands in for a missing parent or manager, so all eight keys are always
		// present in the map.
		json.put(STRINGS[9], org.getParent() != null ? org.getParent().getId() : "");
		json.put(STRINGS[10], org.getParent() != null ? org.getParent().getName() : "");
		json.put(STRINGS[7], org.getManager() != null ? org.getManager().getId() : "");
		json.put(STRINGS[6], org.getManager() != null ? org.getManager().getName() : "");
		return json;
	}

	/**
	 * 编辑部门
	 */
	@Transactional
	public Message edit(EmplOrg model) {
		// The audit log and the changed model are handed to updateObject together, inside the one
		// transaction.
		updateObject(AuditLogs.createLog(SysConstants.EMPL_ORG, model.getId(), STRINGS[2]), model);
		return new Message(STRINGS[3], true);
	}

	/**
	 * 添加部门
	 */
	@Transactional
	public Message add(EmplOrg model) {
		// The new id is derived from the parent's id, so model.getParent() must be set before add
		// is called.
		String id = DataScope.generateId(getSession(), model.getParent().getId());
		model.setId(id);
		SysOperateLog log = AuditLogs.createLog(SysConstants.EMPL_ORG, id, STRINGS[0]);
		// The log and the new unit are saved in one call, so both commit or roll back together.
		saveObject(new Object[] { log, model });
		return new Message(STRINGS[1], true);
	}

	/**
	 * 删除部门，存在关联记录时不允许删除
	 */
	@Transactional
	public Message delete(EmplOrg model) {
		model = (EmplOrg) getObject(EmplOrg.class, model.getId());
		if (model == null) throw new MessageException("删除组织机构失败：组织机构不存在");
		// 关联记录数
		Object obj = createQuery(STRINGS[14]).setString(STRINGS[20], model.getId()).uniqueResult();
		// A null count, or a count below 1, means no related records. The count goes through its
		// string form, so any numeric type works: a Long 3 becomes "3", then 3, and the delete is
		// refused.
		Boolean flag = obj == null || Integer.parseInt(obj + "") < 1;
		if (!flag) throw new MessageException(STRINGS[17] + model.getName() + STRINGS[13] + obj + STRINGS[19]);
		// setMaxResults(1) makes this an existence check only; any single row blocks the delete.
		obj = createQuery(STRINGS[16]).setString(STRINGS[20], model.getId()).setMaxResults(1).uniqueResult();
		if (obj != null) throw new MessageException(STRINGS[17] + model.getName() + STRINGS[18]);
		obj = createQuery(STRINGS[21]).setString(STRINGS[20], model.getId()).setMaxResults(1).uniqueResult();
		if (obj != null) throw new MessageException(STRINGS[17] + model.getName() + STRINGS[22]);
		// The log is written before the unit is removed, while the unit can still be read by its
		// id.
		AuditLogs.saveLog(SysConstants.EMPL_ORG, model.getId(), getSession());
		deleteObject(model);
		return new Message(STRINGS[15], true);
	}
	
	/**
	 * STRINGS is assigned only at the end of the second static block; ENCODED has 23 slots.
	 */
	private static final String[] STRINGS, ENCODED = new String[23];

	static {
		ENCODED[0] = "";
		ENCODED[1] = "";
		ENCODED[2] = "";
		ENCODED[3] = "";
		ENCODED[4] = "";
		ENCODED[5] = "";
		ENCODED[6] = "";
		ENCODED[7] = "";
		ENCODED[8] = "";
		ENCODED[9] = "";
		ENCODED[10] = "";
		ENCODED[11] = "";
		ENCODED[12] = "";
		ENCODED[13] = "";
		ENCODED[14] = "";
		ENCODED[15] = "";
		ENCODED[16] = "";
		ENCODED[17] = "";
		ENCODED[18] = "";
		ENCODED[19] = "";
		ENCODED[20] = "";
		ENCODED[21] = "";
		ENCODED[22] = "";
	}

	static {
		for (int i = 0; i < ENCODED.length; i++) {
			char[] cs = ENCODED[i].toCharArray();
			for (int j = 0, len = cs.length; j < len; j++) {
				// Each char is XORed with a key picked by its position modulo 5, cycling through
				// five values; for example, position 6 uses the key 8.
				cs[j] ^= j % 5 == 0 ? 107 : j % 5 == 1 ? 8 : j % 5 == 2 ? 54 : j % 5 == 3 ? 23 : 57;
			}
			ENCODED[i] = new String(cs).intern();
		}
		STRINGS = ENCODED;
	}
}
