/*
 * Queries and changes EmplInfoExtconf definitions through Hibernate. list builds HQL from a base
 * query plus optional name, description and field-type filters, and binds one parameter for each
 * clause added. add and edit first run validate; if it fails, they return an unsuccessful Message
 * without saving. add and edit build a SysOperateLog entry for LogModule.EMPL_INFO_EXTCONF, and
 * delete removes that module's log entries. Each change runs under @Transactional.
 */
package com.mivivan.web.module.employe;

import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.ValueUtil;
import com.mivivan.web.constants.ConstantCode.EmplifoExtconfFieldType;
import com.mivivan.web.pojo.EmplInfoExtconf;
import com.mivivan.web.pojo.SysOperateLog;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class EmplInfoExtconfService extends DBService {
	/**
	 * HQL fragments, parameter names and message parts, looked up by index throughout; for
	 * example, strings[13] is the failure text for a select field with no options.
	 */
	private static final String[] strings = new String[] { " and name like :name",
			"from EmplInfoExtconf where 1 = 1", " order by id", " and fieldType.id = :fieldType",
			"name", "fieldType", " and descr like :descr", "descr", "删除", "成功",
			"delete from EmplInfoExt where extconf.id = :extconfId", "extconfId", "添加",
			"失败：下拉框的备选值不能为空", "扩展字段", "修改" };

	/**
	 * Entity label placed inside success messages; for example, add builds strings[12] + label +
	 * strings[9].
	 */
	private String label = strings[14];

	// the strings are stored XOR-masked with a five-char key
	private static String[] decode(String[] values) {
		int[] key = { 99, 77, 35, 21, 57 };
		for (int i = 0; i < values.length; i++) {
			char[] chars = values[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			}
			values[i] = new String(chars).intern();
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	public List<EmplInfoExtconf> list(EmplInfoExtconf extconf) {
		PageQuery query = super.createPageQuery();

		// The always-true 1 = 1 lets every optional filter begin with and, whichever filters are
		// present.
		StringBuffer hql = new StringBuffer(strings[1]);
		if (extconf != null) {
			if (StringUtils.isNotBlank(extconf.getName())) {
				hql.append(strings[0]);
				// Wrapped in % for a substring LIKE match, so the name abc binds %abc%.
				query.setString(strings[4], "%" + extconf.getName()
						+ "%");
			}
			if (StringUtils.isNotBlank(extconf.getDescr())) {
				hql.append(strings[6]);
				query.setString(strings[7], "%" + extconf.getDescr()
						+ "%");
			}
			if (extconf.getFieldType() != null
					&& extconf.getFieldType().getId() != null) {
				hql.append(strings[3]);
				// This filter applies only when both the field type and its id are set; order by
				// id is appended last in every case.
				query.setInteger(strings[5], extconf.getFieldType().getId());
			}
		}
		hql.append(strings[2]);
		query.setHQL(hql.toString());
		return query.list();
	}

	@Transactional
	public Message add(EmplInfoExtconf extconf) {
		String action = strings[12];
		if (!validate(extconf))
			return new Message(action + strings[13], false);
		// The save comes before the log so that the log takes its id from the saved entity.
		saveObject(extconf);
		SysOperateLog log = OperateLogUtil.createLog(LogModule.EMPL_INFO_EXTCONF,
				extconf.getId(), action);
		saveObject(log);
		return new Message(action + label + strings[9], true);
	}

	@Transactional
	public Message edit(EmplInfoExtconf extconf) {
		String action = strings[15];
		if (!validate(extconf))
			return new Message(action + strings[13], false);
		SysOperateLog log = OperateLogUtil.createLog(LogModule.EMPL_INFO_EXTCONF,
				extconf.getId(), action);
		// The log entry and the changed definition are passed together in one call inside this
		// transaction.
		updateObject(log, extconf);
		return new Message(action + label + strings[9], true);
	}

	@Transactional
	public Message delete(EmplInfoExtconf extconf) {
		String action = strings[8];
		// The extension values that point at this definition are removed by bulk HQL first, then
		// its logs, then the definition itself.
		createQuery(strings[10])
				.setInteger(strings[11], extconf.getId()).executeUpdate();
		OperateLogUtil.deleteLog(LogModule.EMPL_INFO_EXTCONF, extconf.getId(),
				this.getSession());
		deleteObject(extconf);
		return new Message(action + label + strings[9], true);
	}

	private boolean validate(EmplInfoExtconf extconf) {
		// Any type other than SELECT drops initValues and passes, so those types are stored with
		// no option list.
		if (!EmplifoExtconfFieldType.SELECT.equals(extconf.getFieldType().getId())) {//如果不是下拉框
			extconf.setInitValues(null);
			return true;
		}
		String initValues = ValueUtil.cleanValues(extconf
				.getInitValues());//对下拉框备选值做处理
		// If the cleaned text is blank, validation fails and the caller returns strings[13]
		// unsaved.
		if (StringUtils.isBlank(initValues))
			return false;
		// The cleaned text replaces the submitted text before the caller saves.
		extconf.setInitValues(initValues);
		return true;
	}
}
