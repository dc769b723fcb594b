/*
 * Handles employee records: lists with filters, Excel export and import, adding, editing,
 * deleting, and batch photo upload. It also holds the HQL filter builders (dateRange, idFilter and
 * emplFilter) that other helpers in the package reuse. Export and import share one column model:
 * the fixed EmplInfoColumn list plus one column per extension field, coded "ext_" followed by the
 * field id. Adding an employee, whether through add or through import, is first checked against
 * the system licence by checkLicence. Photos are stored through SysFileService, and an old file is
 * deleted only after the new reference has been flushed.
 */
package com.mivivan;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantEmplInfo;
import com.mivivan.web.constants.ConstantEmplInfo.EmplInfoColumn;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.dto.EmplPhoto;
import com.mivivan.web.module.employe.EmplInfoAction;
import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplEducation;
import com.mivivan.web.pojo.EmplHealth;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExt;
import com.mivivan.web.pojo.EmplInfoExtconf;
import com.mivivan.web.pojo.EmplLeave;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.EmplQualification;
import com.mivivan.web.pojo.EmplRelation;
import com.mivivan.web.pojo.EmplResume;
import com.mivivan.web.pojo.EmplReward;
import com.mivivan.web.pojo.EmplTrain;
import com.mivivan.web.pojo.EmplTransfer;
import com.mivivan.web.pojo.EmplWorkHistory;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysCodeKind;
import com.mivivan.web.pojo.SysFileItemMini;

import commons.excel.ExcelGenerator;
import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.spring.ApplicationContextUtil;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

/**
 * 员工信息的处理：组织经理、工号检查、列表查询、Excel导出与导入、新工号、添加、修改、删除、批量上传照片
 */
@SuppressWarnings("unchecked")
public class ExportFlags {

	/** 合同导出读取的遗留标志，保持默认值0 */
	public static int mode;

	/** 扩展字段作为导入导出列时的代码前缀 */
	private static final String EXT_CODE = "ext_";

	/**
	 * This format is used only by toText when exporting dates. Import uses the format passed in by
	 * the caller.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/** 列表可按这些代码字段过滤 */
	private static final String[] CODE_FILTERS = { "sex", "eduLevel", "workArea", "employType", "job", "station" };

	/** 员工的关联记录（删除员工时一并删除） */
	private static final Class<?>[] LINK_CLASSES = { EmplWorkHistory.class, EmplEducation.class, EmplTrain.class,
			EmplRelation.class, EmplQualification.class, EmplResume.class, EmplHealth.class, EmplLeave.class,
			EmplContract.class, EmplTransfer.class, EmplReward.class, EmplInfoExt.class };

	/** 有附件的关联记录 */
	private static final Class<?>[] ATTACH_CLASSES = { EmplEducation.class, EmplTrain.class, EmplQualification.class,
			EmplResume.class, EmplHealth.class, EmplContract.class };

	/**
	 * 组织机构的经理
	 */
	public static EmplInfo getManager(Integer orgId, DBService service) {
		// Returns null when the unit has no manager or the id matches no unit.
		return (EmplInfo) service.createQuery("select o.manager from EmplOrg o where o.id = :orgId")
				.setInteger("orgId", orgId).setMaxResults(1).uniqueResult();
	}

	/**
	 * 工号是否已被使用
	 */
	public static boolean emplNoExists(Integer emplNo, DBService service) {
		if (emplNo == null) {
			return false;
		}
		Object count = service.createQuery("select count(*) from EmplInfo where emplNo = :emplNo")
				.setInteger("emplNo", emplNo).uniqueResult();
		// The count is converted through its string form, so the result type of the count does not
		// matter.
		return Integer.parseInt(count + "") > 0;
	}

	/**
	 * 全部扩展字段
	 */
	public static List<EmplInfoExtconf> listExtConf(DBService service) {
		return service.createQuery("from EmplInfoExtconf order by id").list();
	}

	/**
	 * 导入导出的列：人事资料字段和扩展字段
	 */
	public static List<EmplInfoColumn> listAllColumn(DBService service) {
		List<EmplInfoColumn> list = new ArrayList<EmplInfoColumn>(ConstantEmplInfo.listEmplInfoColumn());
		list.addAll(listExtColumn(service));
		return list;
	}

	/**
	 * 扩展字段作为列
	 */
	public static List<EmplInfoColumn> listExtColumn(DBService service) {
		List<EmplInfoColumn> list = new ArrayList<EmplInfoColumn>();
		for (EmplInfoExtconf conf : listExtConf(service)) {
			// The code of an extension column is EXT_CODE plus the config id, for example "ext_5".
			// Import later strips the prefix to recover the id 5.
			list.add(new EmplInfoColumn(EXT_CODE + conf.getId(), conf.getName()));
		}
		return list;
	}

	/**
	 * 导出Excel：每个人事资料字段一列，每个扩展字段一列，第一行为标题
	 */
	public static byte[] export(List<EmplInfo> list, String sheetName, List<EmplInfoExtconf> extconfList) {
		List<EmplInfoColumn> columns = ConstantEmplInfo.listEmplInfoColumn();
		Map<String, String> extValues = new HashMap<String, String>();
		// All extension values are loaded in one query and indexed by "employeeId_extconfId", for
		// example "12_3". This avoids one query per cell.
		if (!extconfList.isEmpty()) {
			for (EmplInfoExt ext : (List<EmplInfoExt>) ApplicationContextUtil.getCurrentSession()
					.createQuery("from EmplInfoExt").list()) {
				extValues.put(ext.getEmplInfo().getId() + "_" + ext.getExtconf().getId(), ext.getValue());
			}
		}
		List<String[]> rows = new ArrayList<String[]>();
		// The fixed columns come first, then one column per extension config in the order given by
		// extconfList. Every row uses the same layout.
		String[] title = new String[columns.size() + extconfList.size()];
		for (int i = 0; i < columns.size(); i++) {
			title[i] = columns.get(i).getDescr();
		}
		for (int i = 0; i < extconfList.size(); i++) {
			title[columns.size() + i] = extconfList.get(i).getName();
		}
		rows.add(title);
		for (int r = 0; list != null && r < list.size(); r++) {
			EmplInfo empl = list.get(r);
			String[] row = new String[title.length];
			try {
				for (int i = 0; i < columns.size(); i++) {
					// Each fixed column reads its bean property by name. toText then turns code
					// items, units and dates into display text.
					row[i] = toText(PropertyUtils.getProperty(empl, columns.get(i).getProperty()));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			for (int i = 0; i < extconfList.size(); i++) {
				String value = extValues.get(empl.getId() + "_" + extconfList.get(i).getId());
				// An employee with no value for an extension field gets an empty cell.
				row[columns.size() + i] = value == null ? "" : value;
			}
			rows.add(row);
		}
		try {
			return ExcelGenerator.generate(new ExcelGenerator.SheetData(sheetName, rows));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 导入员工：columnCodes为各列对应的字段代码（空为不导入该列），data的第一行为标题行；
	 * 工号已存在的员工在updateWhenExists为true时更新，否则跳过。返回导入（添加或更新）的人数。
	 */
	public static int importEmpl(String[] columnCodes, List<String[]> data, String dateFormat, boolean updateWhenExists,
			DBService service) {
		if (columnCodes == null || data == null || data.size() < 2) {
			throw new ConfigException("没有可导入的数据");
		}
		EmplInfoColumn[] columns = new EmplInfoColumn[columnCodes.length];
		List<EmplInfoColumn> chosen = new ArrayList<EmplInfoColumn>();
		List<EmplInfoColumn> extColumns = listExtColumn(service);
		int emplNoIndex = -1;
		for (int i = 0; i < columnCodes.length; i++) {
			if (StringUtils.isBlank(columnCodes[i])) continue;
			columns[i] = ConstantEmplInfo.findForCode(columnCodes[i]);
			for (EmplInfoColumn col : extColumns) {
				// An extension column whose code matches overrides any fixed column found for the
				// same code. Codes that match nothing leave the slot null and are skipped.
				if (col.getCode().equals(columnCodes[i])) columns[i] = col;
			}
			if (columns[i] == null) continue;
			chosen.add(columns[i]);
			if (columns[i] == ConstantEmplInfo.EmplInfoColumnArray.EMPL_NO) emplNoIndex = i;
		}
		// The check runs only on the columns actually chosen, so an unmapped required column stops
		// the whole import before any row is read.
		EmplInfoColumn missing = ConstantEmplInfo.checkRequiredExist(chosen.toArray(new EmplInfoColumn[chosen.size()]));
		if (missing != null) {
			throw new ConfigException("请选择必须导入的列：" + missing.getDescr());
		}
		// Code items created during this import are shared across rows. A repeated unknown name
		// therefore reuses one new item instead of saving several.
		Map<String, SysCodeItem> newItems = new HashMap<String, SysCodeItem>();
		int num = 0;
		for (int r = 1; r < data.size(); r++) {
			String[] row = data.get(r);
			// Row index r counts from the title row, so the first data row, r = 1, is reported as
			// row 2.
			String line = "第" + (r + 1) + "行：";
			Integer emplNo;
			try {
				emplNo = Integer.valueOf(row[emplNoIndex].trim());
			} catch (Exception e) {
				throw new ConfigException(line + "工号“" + row[emplNoIndex] + "”不是数字");
			}
			EmplInfo empl = (EmplInfo) service.createQuery("from EmplInfo where emplNo = :emplNo")
					.setInteger("emplNo", emplNo).setMaxResults(1).uniqueResult();
			boolean isNew = empl == null;
			// An existing employee number is skipped without counting when updating is off.
			if (!isNew && !updateWhenExists) continue;
			if (isNew) {
				// The licence check runs for each new employee, so an import can stop partway once
				// the limit is reached.
				String refused = checkLicence(service.getSession());
				if (refused != null) throw new ConfigException(line + refused);
				empl = new EmplInfo();
				empl.setStatus(new SysCodeItem(EmplInfoStatus.ON_JOB));
			}
			Map<Integer, String> extData = new HashMap<Integer, String>();
			for (int i = 0; i < columns.length; i++) {
				if (columns[i] == null) continue;
				// Rows shorter than the column list are read as empty strings, and these may fail
				// the required check.
				String value = i < row.length && row[i] != null ? row[i].trim() : "";
				if (columns[i].isRequired() && value.length() == 0) {
					throw new ConfigException(line + columns[i].getDescr() + "不能为空");
				}
				if (columns[i].getCode().startsWith(EXT_CODE)) {
					// Extension values are gathered by config id and saved together after the
					// employee has been saved, because they need its id.
					extData.put(Integer.valueOf(columns[i].getCode().substring(EXT_CODE.length())), value);
				} else {
					setValue(empl, columns[i], value, dateFormat, line, newItems, service);
				}
			}
			service.saveOrUpdateObject(empl);
			EmplInfoExtHelper.saveData(extData, empl, service);
			service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_INFO, empl.getId(), isNew ? "导入员工" : "导入更新员工"));
			num++;
		}
		return num;
	}

	/**
	 * 新员工的工号：最大工号加1
	 */
	public static Integer getNextEmplNo(DBService service) {
		Object max = service.createQuery("select max(emplNo) from EmplInfo").uniqueResult();
		// For example, a maximum employee number of 1057 gives 1058. An empty table gives 1.
		return max == null ? 1 : Integer.parseInt(max + "") + 1;
	}

	/**
	 * 员工列表（分页）：status为在职或离职，条件取自action；all为true时（导出）列出全部，不分页
	 */
	public static List<EmplInfo> list(EmplInfoAction action, Integer status, DBService service, boolean all) {
		PageQuery query = service.createPageQuery();
		StringBuilder hql = new StringBuilder("from EmplInfo where status.id = :status");
		query.setInteger("status", status);
		EmplInfo search = action.getEmplInfo();
		if (search != null) {
			if (search.getEmplNo() != null) {
				hql.append(" and emplNo = :emplNo");
				query.setInteger("emplNo", search.getEmplNo());
			}
			if (StringUtils.isNotBlank(search.getName())) {
				hql.append(" and name like :name");
				query.setString("name", "%" + search.getName().trim() + "%");
			}
			if (search.getEmplOrg() != null && search.getEmplOrg().getId() != null) {
				EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, search.getEmplOrg().getId());
				hql.append(" and emplOrg.code like :orgCode");
				// A code prefix match also lists employees in child units. If the unit is not
				// found, the prefix is just "%", which matches any code.
				query.setString("orgCode", (org == null ? "" : org.getCode()) + "%");
			}
			for (String property : CODE_FILTERS) {
				SysCodeItem item;
				try {
					item = (SysCodeItem) PropertyUtils.getProperty(search, property);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				if (item != null && item.getId() != null) {
					// Each property name doubles as the parameter name, for example " and job.id =
					// :job".
					hql.append(" and ").append(property).append(".id = :").append(property);
					query.setInteger(property, item.getId());
				}
			}
		}
		if (StringUtils.isNotBlank(action.getBirthBegin())) {
			// Only the month and day are compared, as "MM-dd" text. A begin of "03-01" and an end
			// of "03-31" match March birthdays in any year.
			hql.append(" and date_format(birthday, '%m-%d') >= :birthBegin");
			query.setString("birthBegin", action.getBirthBegin().trim());
		}
		if (StringUtils.isNotBlank(action.getBirthEnd())) {
			hql.append(" and date_format(birthday, '%m-%d') <= :birthEnd");
			query.setString("birthEnd", action.getBirthEnd().trim());
		}
		dateRange(hql, query, "firstWorkDate", action.getFirstBegin(), action.getFirstEnd());
		dateRange(hql, query, "regularDate", action.getRegularBegin(), action.getRegularEnd());
		dateRange(hql, query, "incompDate", action.getIncompBegin(), action.getIncompEnd());
		dateRange(hql, query, "terminateDate", action.getTerminateBegin(), action.getTerminateEnd());
		hql.append(" order by ").append(action.getOrderBy("emplNo"));
		query.setHQL(hql.toString());
		// listAll is used for export, so the page limits do not apply.
		return (List<EmplInfo>) (all ? query.listAll() : query.list());
	}

	/**
	 * 添加员工（有照片时保存照片）；没有系统许可或员工数已达许可的上限时不能添加
	 */
	public static Message add(EmplInfo emplInfo, File photo, String fileName, String contentType, DBService service) {
		String refused = checkLicence(service.getSession());
		if (refused != null) {
			return new Message(refused, false);
		}
		if (emplNoExists(emplInfo.getEmplNo(), service)) {
			return new Message("员工编号已存在", false);
		}
		// New employees always start on the job, whatever status was submitted.
		emplInfo.setStatus(new SysCodeItem(EmplInfoStatus.ON_JOB));
		service.saveObject(emplInfo);
		savePhoto(emplInfo, photo, fileName, contentType, service);
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_INFO, emplInfo.getId(), "添加员工"));
		return new Message("添加员工成功", true);
	}

	/**
	 * 修改员工（在职状态、离职日期和照片保持不变，上传了照片时替换照片）
	 */
	public static Message edit(EmplInfo emplInfo, File photo, String fileName, String contentType, DBService service) {
		EmplInfo old = (EmplInfo) service.getObject(EmplInfo.class, emplInfo.getId());
		// The submitted object replaces the stored one. Status, termination date and photo are
		// copied from the stored row so that the form cannot change them.
		emplInfo.setStatus(old.getStatus());
		emplInfo.setTerminateDate(old.getTerminateDate());
		emplInfo.setPhoto(old.getPhoto());
		// The loaded copy is evicted so the detached emplInfo with the same id can be attached by
		// the update. Hibernate does not allow two objects with one id in a session.
		service.getSession().evict(old);
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_INFO, emplInfo.getId(), "修改员工"), emplInfo);
		savePhoto(emplInfo, photo, fileName, contentType, service);
		return new Message("修改员工“" + emplInfo.getName() + "”成功", true);
	}

	/**
	 * 删除员工及其关联记录、扩展信息和附件；是系统用户的员工不能删除
	 */
	public static Message delete(EmplInfo emplInfo, DBService service) {
		Session session = service.getSession();
		EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, emplInfo.getId());
		Object user = service.createQuery("select id from SysUser where emplInfo.id = :emplId")
				.setInteger("emplId", empl.getId()).setMaxResults(1).uniqueResult();
		if (user != null) {
			return new Message("员工“" + empl.getName() + "”是系统用户，不能删除", false);
		}
		// Attachment ids are collected before the bulk deletes remove the rows that reference
		// them.
		List<String> files = new ArrayList<String>();
		for (Class<?> c : ATTACH_CLASSES) {
			files.addAll(session.createQuery("select attach.id from " + c.getSimpleName() + " where emplInfo.id = :emplId")
					.setInteger("emplId", empl.getId()).list());
		}
		for (Class<?> c : LINK_CLASSES) {
			session.createQuery("delete from " + c.getSimpleName() + " where emplInfo.id = :emplId")
					.setInteger("emplId", empl.getId()).executeUpdate();
		}
		// References to this employee as a unit manager are cleared before the employee row is
		// removed.
		session.createQuery("update EmplOrg set manager = null where manager.id = :emplId")
				.setInteger("emplId", empl.getId()).executeUpdate();
		if (empl.getPhoto() != null) {
			files.add(empl.getPhoto().getId());
		}
		OperateLogUtil.deleteLog(LogModule.EMPL_INFO, empl.getId(), session);
		service.deleteObject(empl);
		// Flushing pushes the row deletes to the database before the stored files are removed.
		session.flush();
		for (String file : files) {
			SysFileService.deleteByName(file, session);
		}
		return new Message("删除员工“" + empl.getName() + "”成功", true);
	}

	/**
	 * 批量上传照片：每个EmplPhoto的id为员工序号，返回保存的照片数
	 */
	public static int batchPic(List<EmplPhoto> data, DBService service) {
		int num = 0;
		for (int i = 0; data != null && i < data.size(); i++) {
			EmplPhoto p = data.get(i);
			// Entries without an employee id or a file are skipped. The count covers only photos
			// that were actually saved.
			if (p == null || p.getId() == null || p.getPhoto() == null) continue;
			EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, p.getId());
			if (empl != null && savePhoto(empl, p.getPhoto(), p.getPhotoFileName(), p.getPhotoContentType(), service)) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 保存员工（已在会话中）的照片，替换原有照片；没有上传文件时返回false
	 */
	static boolean savePhoto(EmplInfo empl, File photo, String fileName, String contentType, DBService service) {
		Session session = service.getSession();
		// saveFile returns null when there is nothing to store. In that case the current photo is
		// left as it is.
		SysFileItemMini file = SysFileService.saveFile(photo, fileName, contentType, session, EmplInfo.class, empl.getId());
		if (file == null) {
			return false;
		}
		SysFileItemMini old = empl.getPhoto();
		empl.setPhoto(file);
		// The new photo reference is flushed before the old file is deleted, so the employee never
		// points at a deleted file.
		session.flush();
		if (old != null) {
			SysFileService.deleteByName(old.getId(), session);
		}
		return true;
	}

	/**
	 * 员工许可检查：没有系统许可或员工数已达上限时返回拒绝的原因，否则返回null
	 */
	static String checkLicence(Session session) {
		if (SystemInfoLoader.systemInfo == null) {
			return "没有有效的系统许可，不能添加员工";
		}
		if (!LicenseChecker.isEmplWithinLimit(session)) {
			return "员工人数已达到系统许可的上限（" + SystemInfoLoader.systemInfo.getEmplCount() + "人），不能添加员工";
		}
		return null;
	}

	static void dateRange(StringBuilder hql, PageQuery query, String property, Date begin, Date end) {
		// Named parameters are built from the property with dots replaced by underscores. For
		// example, "emplInfo.birthday" gives ":emplInfo_birthdayBegin" and
		// ":emplInfo_birthdayEnd".
		String param = property.replace('.', '_');
		if (begin != null) {
			hql.append(" and ").append(property).append(" >= :").append(param).append("Begin");
			query.setDate(param + "Begin", begin);
		}
		if (end != null) {
			hql.append(" and ").append(property).append(" <= :").append(param).append("End");
			query.setDate(param + "End", end);
		}
	}

	/** 关联对象有序号时的查询条件：property.id为其序号 */
	static void idFilter(StringBuilder hql, PageQuery query, String property, Object bean) {
		Object id;
		try {
			// The id is read reflectively, so any bean with an id property can be used. A null
			// bean or a null id adds no condition.
			id = bean == null ? null : PropertyUtils.getProperty(bean, "id");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (id != null) {
			hql.append(" and ").append(property).append(".id = :").append(property.replace('.', '_'));
			// The id is cast to Integer, so the property must hold an Integer.
			query.setInteger(property.replace('.', '_'), (Integer) id);
		}
	}

	/** 员工记录按员工（有序号时）和员工姓名查询 */
	static void emplFilter(StringBuilder hql, PageQuery query, EmplInfo empl) {
		idFilter(hql, query, "emplInfo", empl);
		if (empl != null && StringUtils.isNotBlank(empl.getName())) {
			hql.append(" and emplInfo.name like :name");
			query.setString("name", "%" + empl.getName().trim() + "%");
		}
	}

	private static String toText(Object value) {
		if (value == null) return "";
		if (value instanceof SysCodeItem) return ((SysCodeItem) value).getCodeName();
		if (value instanceof EmplOrg) return ((EmplOrg) value).getName();
		// Dates are formatted as yyyy-MM-dd. Any other value falls back to toString.
		if (value instanceof Date) return DateUtil.format((Date) value, DATE_FORMAT);
		return value.toString();
	}

	/** 按列的类型设置导入的值：代码项按名称查找（没有时在该代码分类中添加），组织机构按名称或全称查找 */
	private static void setValue(EmplInfo empl, EmplInfoColumn column, String value, String dateFormat, String line,
			Map<String, SysCodeItem> newItems, DBService service) {
		Object obj = null;
		// An empty cell leaves obj null for every column type, so importing a blank clears that
		// field on an existing employee.
		if (column.getType() == EmplInfoColumn.EmplInfoColumnType.SysCodeItem) {
			if (value.length() > 0) {
				obj = findCodeItem(column.getSysCodeKindId(), value, newItems, service);
			}
		} else if (column.getType() == EmplInfoColumn.EmplInfoColumnType.EmplOrg) {
			if (value.length() > 0) {
				// The match is on either the short name or the full name. When several units
				// match, the one with the lowest code is used.
				obj = service.createQuery("from EmplOrg where name = :name or fullName = :name order by code")
						.setString("name", value).setMaxResults(1).uniqueResult();
				if (obj == null) throw new ConfigException(line + "组织机构“" + value + "”不存在");
			}
		} else if (value.length() > 0) {
			Class<?> type;
			try {
				type = PropertyUtils.getPropertyType(empl, column.getProperty());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			try {
				if (Date.class.equals(type)) {
					// Parse failures for dates and integers are reported with the row and column
					// as a format error.
					obj = DateUtil.parse(value, dateFormat);
				} else if (Integer.class.equals(type)) {
					obj = Integer.valueOf(value);
				} else {
					obj = value;
				}
			} catch (Exception e) {
				throw new ConfigException(line + column.getDescr() + "“" + value + "”的格式不对");
			}
		}
		try {
			PropertyUtils.setProperty(empl, column.getProperty(), obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static SysCodeItem findCodeItem(Integer kindId, String name, Map<String, SysCodeItem> newItems,
			DBService service) {
		// The cached items of the kind are searched first by exact code name. Only names not found
		// there create a new available item.
		List<SysCodeItem> items = SysCodeCache.getItems(kindId);
		for (int i = 0; items != null && i < items.size(); i++) {
			if (name.equals(items.get(i).getCodeName())) return items.get(i);
		}
		SysCodeItem item = newItems.get(kindId + "_" + name);
		if (item == null) {
			item = new SysCodeItem();
			item.setCodeName(name);
			SysCodeKind kind = new SysCodeKind();
			kind.setId(kindId);
			item.setSysCodeKind(kind);
			item.setRecordStatus(EnumRecordStatus.AVAILABLE.getCodeInt());
			service.saveObject(item);
			// The key is the kind id and the name, for example "4_Engineer", so the same name
			// under different kinds gets separate items.
			newItems.put(kindId + "_" + name, item);
		}
		return item;
	}
}
