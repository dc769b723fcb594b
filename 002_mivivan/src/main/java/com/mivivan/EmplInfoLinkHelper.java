/*
 * Handles the per-employee record lists (work history, relations, education, training,
 * qualifications, résumé, health) generically through the KINDS table. Each class maps to its
 * display name, log module and import column properties. list, add, edit and delete work on any
 * bean whose class is in KINDS, reading and writing properties by reflection. The optional
 * attachment is handled only when the bean has an attach property. Imports resolve the kind by
 * name, build every bean first and save them only when all rows are valid.
 */
package com.mivivan;

import com.mivivan.web.pojo.EmplEducation;
import com.mivivan.web.pojo.EmplHealth;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplQualification;
import com.mivivan.web.pojo.EmplRelation;
import com.mivivan.web.pojo.EmplResume;
import com.mivivan.web.pojo.EmplTrain;
import com.mivivan.web.pojo.EmplWorkHistory;
import com.mivivan.web.pojo.SysFileItemMini;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

/**
 * 员工的关联信息：工作经历、家庭成员及社会关系、教育经历、培训经历、专业资格、简历、健康记录（后五种可有附件），
 * 以及它们的两种Excel导入格式
 */
@SuppressWarnings("unchecked")
public class EmplInfoLinkHelper {

	/**
	 * 各类关联记录：类、名称、操作日志类型、导入时各列（工号之后）对应的属性
	 */
	private static final Object[][] KINDS = {
			{ EmplWorkHistory.class, "工作经历", LogModule.EMPL_WORK_HISTORY,
					new String[] { "beginDate", "endDate", "company", "job", "leaveCause", "descr" } },
			{ EmplRelation.class, "社会关系", LogModule.EMPL_RELATION,
					new String[] { "name", "relation", "company", "phone", "descr" } },
			{ EmplEducation.class, "教育经历", LogModule.EMPL_EDUCATION,
					new String[] { "beginDate", "endDate", "school", "major", "degree", "descr" } },
			{ EmplTrain.class, "培训经历", LogModule.EMPL_TRAIN,
					new String[] { "beginDate", "endDate", "title", "organ", "address", "getCert", "descr" } },
			{ EmplQualification.class, "专业资格", LogModule.EMPL_QUALIFICATION,
					new String[] { "certName", "certDate", "organ", "descr" } },
			{ EmplResume.class, "简历", LogModule.EMPL_RESUME, new String[] { "descr" } },
			{ EmplHealth.class, "健康记录", LogModule.EMPL_HEALTH,
					new String[] { "checkDate", "hospital", "result", "descr" } } };

	/**
	 * Import dates are always parsed with this fixed pattern; unlike contract import, callers
	 * cannot choose another one.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 员工的某类关联记录，按key排序
	 */
	public static <T> List<T> list(Class<T> c, String key, EmplInfo emplInfo, DBService service) {
		// The class's short name is used as the HQL entity name, and key is appended as raw HQL
		// ordering text.
		return service.getSession()
				.createQuery("from " + ClassUtils.getShortClassName(c) + " where emplInfo.id = :emplId order by " + key)
				.setInteger("emplId", emplInfo.getId()).list();
	}

	/** 添加没有附件的记录 */
	public static Message add(Object bean, DBService service) {
		return add(bean, null, null, null, service);
	}

	/** 修改没有附件的记录 */
	public static Message edit(Object bean, DBService service) {
		return edit(bean, null, null, null, service);
	}

	/** 删除记录及其附件（上传的文件参数不用） */
	public static Message delete(Object bean, File file, String contentType, String fileName, DBService service) {
		// The file parameters are ignored; they exist so that delete has the same signature as add
		// and edit.
		return delete(bean, service);
	}

	/**
	 * 标记格式：每行第一列为记录类别（名称，如“工作经历”），其后为工号和各字段；只导入类别为name的行
	 */
	public static Message importFlagged(List<String[]> data, String name, DBService service) {
		return imports(data, name, true, service);
	}

	/**
	 * 标准格式：第一行为标题行，其后每行为工号和name类记录的各字段
	 */
	public static Message importStandard(List<String[]> data, String name, DBService service) {
		return imports(data, name, false, service);
	}

	/** 添加记录，有上传文件时保存为它的附件 */
	public static Message add(Object bean, File file, String contentType, String fileName, DBService service) {
		// The kind is looked up before saving, so a class missing from KINDS throws before
		// anything is written.
		Object[] kind = kind(bean.getClass());
		service.saveObject(bean);
		// The new id is read from the session after the save and is used both for the attachment
		// link and for the log entry.
		Integer id = (Integer) service.getSession().getIdentifier(bean);
		SysFileItemMini attach = SysFileService.saveFile(file, fileName, contentType, service.getSession(), bean.getClass(), id);
		if (attach != null) {
			setProperty(bean, "attach", attach);
		}
		service.saveObject(OperateLogUtil.createLog((LogModule) kind[2], id, "添加"));
		return new Message("添加" + kind[1] + "成功", true);
	}

	/** 修改记录；上传了新附件时替换原附件，否则保留原附件 */
	public static Message edit(Object bean, File file, String contentType, String fileName, DBService service) {
		Object[] kind = kind(bean.getClass());
		Session session = service.getSession();
		Integer id = (Integer) getProperty(bean, "id");
		SysFileItemMini old = null;
		// Only kinds with a writable attach property take part in attachment handling.
		boolean hasAttach = PropertyUtils.isWriteable(bean, "attach");
		if (hasAttach) {
			// The stored copy supplies the current attachment, since the submitted bean lacks it.
			// It is then evicted so that updating the detached bean with the same id does not
			// clash with an instance already in the session.
			Object saved = service.getObject(bean.getClass(), id);
			old = (SysFileItemMini) getProperty(saved, "attach");
			session.evict(saved);
			setProperty(bean, "attach", old);
		}
		service.updateObject(OperateLogUtil.createLog((LogModule) kind[2], id, "修改"), bean);
		// saveFile is called only for kinds with an attachment, and its result replaces the old
		// one only when it is non-null.
		SysFileItemMini attach = hasAttach ? SysFileService.saveFile(file, fileName, contentType, session, bean.getClass(), id) : null;
		if (attach != null) {
			setProperty(bean, "attach", attach);
			// The new reference is flushed before the old file record is deleted.
			session.flush();
			if (old != null) {
				SysFileService.deleteByName(old.getId(), session);
			}
		}
		return new Message("修改" + kind[1] + "成功", true);
	}

	/** 删除记录及其附件 */
	public static Message delete(Object bean, DBService service) {
		Object[] kind = kind(bean.getClass());
		Session session = service.getSession();
		// The record is reloaded by id so that the attachment and the instance to delete come from
		// the database.
		Object saved = service.getObject(bean.getClass(), (Integer) getProperty(bean, "id"));
		SysFileItemMini attach = PropertyUtils.isReadable(saved, "attach") ? (SysFileItemMini) getProperty(saved, "attach") : null;
		OperateLogUtil.deleteLog((LogModule) kind[2], (Integer) getProperty(saved, "id"), session);
		service.deleteObject(saved);
		if (attach != null) {
			session.flush();
			SysFileService.deleteByName(attach.getId(), session);
		}
		return new Message("删除" + kind[1] + "成功", true);
	}

	/** 导入name类记录；先检查全部行，有错误时不导入任何记录 */
	private static Message imports(List<String[]> data, String name, boolean flagged, DBService service) {
		Object[] kind = null;
		for (Object[] k : KINDS) {
			// A kind can be chosen by display name or by class short name; the loop has no break,
			// so the last match is kept.
			if (k[1].equals(name) || ClassUtils.getShortClassName((Class<?>) k[0]).equals(name)) kind = k;
		}
		if (kind == null) {
			return new Message("没有这类记录：" + name, false);
		}
		String[] properties = (String[]) kind[3];
		// first is the employee-number column: in flagged files column 0 holds the kind name, so
		// the number moves to column 1.
		int first = flagged ? 1 : 0;
		List<Object> beans = new ArrayList<Object>();
		// Flagged files have no title row and start at row 0; standard files skip row 0.
		for (int r = flagged ? 0 : 1; data != null && r < data.size(); r++) {
			String[] row = data.get(r);
			if (flagged && (row.length < 1 || !(kind[1].equals(row[0].trim())
					|| ClassUtils.getShortClassName((Class<?>) kind[0]).equals(row[0].trim())))) {
				continue;
			}
			String line = "第" + (r + 1) + "行：";
			String emplNo = row.length > first ? row[first].trim() : "";
			EmplInfo empl = null;
			if (StringUtils.isNumeric(emplNo) && emplNo.length() > 0) {
				empl = (EmplInfo) service.createQuery("from EmplInfo where emplNo = :emplNo")
						.setInteger("emplNo", Integer.parseInt(emplNo)).setMaxResults(1).uniqueResult();
			}
			if (empl == null) {
				// Returning here saves nothing, because beans are only collected until the loop
				// ends.
				return new Message(line + "工号“" + emplNo + "”的员工不存在", false);
			}
			Object bean;
			try {
				bean = ((Class<?>) kind[0]).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			setProperty(bean, "emplInfo", empl);
			for (int i = 0; i < properties.length; i++) {
				// The property at index i reads column first + 1 + i; in a flagged work-history
				// row, column 0 is the kind, column 1 is the number and column 2 is beginDate.
				String value = row.length > first + 1 + i ? row[first + 1 + i].trim() : "";
				if (value.length() == 0) continue;
				// Properties declared as Date are parsed, and every other non-blank cell is set as
				// a trimmed string; blank cells leave the property unset.
				if (Date.class.equals(propertyType(bean, properties[i]))) {
					try {
						setProperty(bean, properties[i], DateUtil.parse(value, DATE_FORMAT));
					} catch (RuntimeException e) {
						return new Message(line + "日期“" + value + "”的格式不对，应为" + DATE_FORMAT, false);
					}
				} else {
					setProperty(bean, properties[i], value);
				}
			}
			beans.add(bean);
		}
		// Saving starts only after every row has passed validation, and each bean is saved before
		// its id is read for the log entry.
		for (Object bean : beans) {
			service.saveObject(bean);
			service.saveObject(OperateLogUtil.createLog((LogModule) kind[2], (Integer) getProperty(bean, "id"), "导入"));
		}
		return new Message("导入" + kind[1] + beans.size() + "条", true);
	}

	private static Object[] kind(Class<?> c) {
		for (Object[] k : KINDS) {
			// Only an exact class match is accepted; any other class throws
			// IllegalArgumentException.
			if (k[0].equals(c)) return k;
		}
		throw new IllegalArgumentException(c.getName());
	}

	private static Class<?> propertyType(Object bean, String property) {
		try {
			return PropertyUtils.getPropertyType(bean, property);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object getProperty(Object bean, String property) {
		try {
			return PropertyUtils.getProperty(bean, property);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void setProperty(Object bean, String property, Object value) {
		try {
			PropertyUtils.setProperty(bean, property, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
