/*
 * Manages code items that belong to writable code kinds. It lists the writable kinds, and lists
 * items by building a query from optional filters. Adding or editing an item first reloads its
 * kind and rejects any kind that is not writable, then saves the item and an operation log in one
 * transactional method. It can enable or disable items in batches and rebuild SysCodeCache. Every
 * query text and message fragment comes from the STRINGS table by index.
 */
package com.mivivan.web.module.system;

import com.mivivan.ConfigException;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantBase.SysCodeKindType;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysCodeKind;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;
import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;

public class SysCodeService extends DBService {
	@SuppressWarnings("unchecked")
	public List<SysCodeKind> listKind(){
		// Selects the kinds whose type equals the bound value, ordered by id.
		Query query = super.createQuery(STRINGS[18]);
		query.setInteger(STRINGS[9], SysCodeKindType.WRITABLE);
		return query.list();
	}

	public List<SysCodeItem> list(SysCodeItem param){
		// The base query already filters on :type, so type is bound unconditionally. Each filter
		// that is present appends its own " and ..." clause and binds its parameter. For example,
		// name "abc" with kind 3 becomes "... and codeName like :codeName and sysCodeKind.id =
		// :kindId order by ...", bound with "%abc%". A null param lists every item of a writable
		// kind.
		StringBuilder hql = new StringBuilder(STRINGS[12]);
		PageQuery pq = super.createPageQuery();

		pq.setInteger(STRINGS[9], SysCodeKindType.WRITABLE);

		if (param != null) {
			if (StringUtils.isNotBlank(param.getCodeName())) {
				hql.append(STRINGS[11]);
				// The % wildcards on both sides make this a substring match. Blank names skip the
				// filter.
				pq.setString(STRINGS[16], "%"+param.getCodeName()+"%");
			}

			if (param.getSysCodeKind() != null && param.getSysCodeKind().getId() != null) {
				hql.append(STRINGS[15]);
				pq.setInteger(STRINGS[14], param.getSysCodeKind().getId());
			}

			if (param.getRecordStatus() != null) {
				hql.append(STRINGS[13]);
				pq.setInteger(STRINGS[2], param.getRecordStatus());
			}
		}

		// The ordering goes last so that it follows every appended where clause.
		hql.append(STRINGS[17]);
		return pq.setHQL(hql.toString()).list();
	}

	private void bindWritableKind(SysCodeItem param){
		// Expects param to carry a kind with an id. The loaded kind replaces the submitted one
		// before the check, so the item is saved against the stored kind.
		SysCodeKind kind = (SysCodeKind) super.getObject(SysCodeKind.class, param.getSysCodeKind().getId());
		param.setSysCodeKind(kind);
		if (!kind.getType().equals(SysCodeKindType.WRITABLE)) {
			throw new ConfigException(STRINGS[1] + kind.getName() + STRINGS[0]);
		}
	}

	@Transactional
	public Message add(SysCodeItem param) {
		String action = STRINGS[22];

		this.bindWritableKind(param);
		// New items always start as AVAILABLE, whatever status was submitted.
		param.setRecordStatus(EnumRecordStatus.AVAILABLE.getCodeInt());
		super.saveObject(param);

		super.saveObject(OperateLogUtil.createLog(LogModule.SYS_CODE_ITEM, param.getId(), action));
		return new Message(action + STRINGS[19] + param.getCodeName() + STRINGS[20], true);
	}

	@Transactional
	public Message edit(SysCodeItem param) {
		String action = STRINGS[21];

		// Unlike add, edit keeps the status the caller submitted.
		this.bindWritableKind(param);
		super.updateObject(param);

		super.saveObject(OperateLogUtil.createLog(LogModule.SYS_CODE_ITEM, param.getId(), action));
		return new Message(action + STRINGS[19] + param.getCodeName() + STRINGS[20], true);
	}

	@Transactional
	@SuppressWarnings("unchecked")
	public Message able(String ids, boolean able) {
		String msgAction = able ? STRINGS[7] : STRINGS[6];

		// split drops trailing empty entries, so "1,2," parses. An inner empty entry, as in
		// "1,,2", makes new Integer throw NumberFormatException.
		String[] idArr = ids.split(",");
		Integer[] idsArr = new Integer[idArr.length];

		int i = 0;
		for (String id : idArr) {
			idsArr[i++] = new Integer(id);
		}

		// Keeps only the requested ids whose kind is writable. For example, with "4,7,9", where 7
		// belongs to another kind type, the update touches 4 and 9 and count is 2. If nothing
		// matches, no update runs and count stays 0.
		Query query = super.createQuery(STRINGS[3]);
		query.setParameterList(STRINGS[10], idsArr);
		query.setInteger(STRINGS[9], SysCodeKindType.WRITABLE);
		List<SysCodeItem> list = query.list();

		int count = 0;
		if(list != null && list.size() > 0){
			query = super.createQuery(STRINGS[8]);

			query.setInteger(STRINGS[2], able ? EnumRecordStatus.AVAILABLE.getCodeInt() : EnumRecordStatus.DISABLE.getCodeInt());
			// only the items found as writable are updated
			query.setParameterList(STRINGS[10], list);

			count = query.executeUpdate();
		}
		return new Message(STRINGS[4] + msgAction + "" + count + STRINGS[5], true);
	}

	public void reinitSysCode(){
		SysCodeCache.init(super.getSession());
	}

	// Strings are stored XOR-encoded and decoded once when the class loads.
	private static final String[] STRINGS;

	static {
		// Code reads entries only by position, so reordering or inserting entries breaks every
		// lookup.
		STRINGS = new String[] {
				"]不可维护", "代码类型[", "recordStatus", "select id from SysCodeItem where id in (:ids) and sysCodeKind.type = :type",
				"成功", "条代码", "停用", "启用", "update SysCodeItem set recordStatus = :recordStatus where id in (:ids)", "type",
				"ids", " and codeName like :codeName", "from SysCodeItem where sysCodeKind.type = :type", " and recordStatus = :recordStatus",
				"kindId", " and sysCodeKind.id = :kindId", "codeName", " order by sysCodeKind.id, id", "from SysCodeKind where type = :type order by id",
				"[", "]成功", "修改代码", "新增代码"
		};
	}

	/**
	 * XORs each char with a key picked by its index mod 5, in a repeating five-value cycle.
	 * Because XOR undoes itself, the same function both encodes and decodes. The result is
	 * interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 29;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 42;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 20;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
