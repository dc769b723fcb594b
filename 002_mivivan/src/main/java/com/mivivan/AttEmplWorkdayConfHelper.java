/*
 * Holds one roster record for each employee and month, with a work time setting, or null for rest,
 * on each of days 1 to 31. importData first runs checkImportData. It then finds the header row by
 * column titles through headerRow and columns, reads cells through value and resolves each day's
 * code with findByCode. list, add, edit, editOne and find work on single rosters keyed by employee
 * id and month text. exportEmplList hands list results to EmplWorkdaySheetProvider.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantAttEmplWorkdayConf;
import com.mivivan.web.constants.ConstantAttEmplWorkdayConf.AttEmplWorkdayColumn;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 员工排班：每个员工每月一行，1至31日各为当天的工时设置(空为休息)；按工时编号导入导出
 */
@SuppressWarnings("unchecked")
public class AttEmplWorkdayConfHelper {

	/**
	 * 导入一个月(yyyy-MM)的排班：表头行含"工号"与日期列(1至31)，日期列填工时编号，空为休息
	 *
	 * @return 导入的员工数
	 */
	public static int importData(List<String[]> ls, String attMonth, DBService service) {
		// Validation runs over the whole table before any row is written. Bad month text, a
		// missing required column or a non-numeric employee number therefore stops the import
		// before anything is saved.
		checkImportData(ls, attMonth);
		int header = headerRow(ls);
		AttEmplWorkdayColumn[] columns = columns(ls.get(header));
		int count = 0;
		for (int r = header + 1; r < ls.size(); r++) {
			String[] line = ls.get(r);
			// Position 0 of listColumn() is read as the employee number and positions 1 to 31 as
			// days 1 to 31. Rows with a blank employee number cell are skipped.
			String emplNo = value(line, columns, ConstantAttEmplWorkdayConf.listColumn().get(0));
			if (emplNo == null) {
				continue;
			}
			EmplInfo empl = (EmplInfo) service.createQuery("from EmplInfo e where e.emplNo = :no")
					.setInteger("no", Integer.parseInt(emplNo)).setMaxResults(1).uniqueResult();
			if (empl == null) {
				// Row numbers in messages count from 1 over the whole table, header included:
				// table index r = 4 is reported as row 5.
				throw new ConfigException("第" + (r + 1) + "行：工号" + emplNo + "不存在");
			}
			// An existing roster for the month is overwritten rather than duplicated.
			AttEmplWorkdayConf conf = find(empl.getId(), attMonth, service);
			if (conf == null) {
				conf = new AttEmplWorkdayConf();
				conf.setEmplInfo(empl);
				conf.setAttMonth(attMonth);
			}
			// All 31 days are rewritten. A blank cell or an absent day column becomes null (rest),
			// so days not in the file clear what was stored. An unknown code throws from
			// findByCode.
			for (int day = 1; day <= 31; day++) {
				String code = value(line, columns, ConstantAttEmplWorkdayConf.listColumn().get(day));
				conf.setDay(day, code == null ? null : findByCode(code, r, service));
			}
			service.saveOrUpdateObject(conf);
			count++;
		}
		return count;
	}

	/**
	 * 检查导入的数据：月份格式、表头中的必需列、工号为数字
	 *
	 * @return 数据行数
	 */
	public static int checkImportData(List<String[]> ls, String attMonth) {
		// Only the shape is checked: four digits, a dash and two digits.
		if (attMonth == null || !attMonth.matches("\\d{4}-\\d{2}")) {
			throw new ConfigException("请选择排班月份(yyyy-MM)");
		}
		// The first headerRow call only tests whether any row qualifies; the index is computed
		// again below.
		if (ls == null || headerRow(ls) < 0) {
			throw new ConfigException("导入文件中没有表头行(工号及日期列)");
		}
		int header = headerRow(ls);
		AttEmplWorkdayColumn[] columns = columns(ls.get(header));
		// The required-column check sees only recognised columns; titles that match no column are
		// ignored.
		AttEmplWorkdayColumn missing = ConstantAttEmplWorkdayConf.checkRequiredExist(known(columns));
		if (missing != null) {
			throw new ConfigException("导入文件缺少列：" + missing.getDescr());
		}
		int count = 0;
		for (int r = header + 1; r < ls.size(); r++) {
			// The count covers only rows with a non-blank employee number, which are the rows
			// importData will try to save.
			String emplNo = value(ls.get(r), columns, ConstantAttEmplWorkdayConf.listColumn().get(0));
			if (emplNo == null) {
				continue;
			}
			if (!emplNo.matches("\\d+")) {
				throw new ConfigException("第" + (r + 1) + "行：工号" + emplNo + "不是数字");
			}
			count++;
		}
		return count;
	}

	/** 导出员工及其排班(list的结果)：工号、姓名和当月每天的工时编号 */
	public static byte[] exportEmplList(List<Object[]> ls, String attMonth) {
		// The day count comes from DateUtil.getMonthDays for the parsed month. Any failure while
		// building the sheet is rethrown as ConfigException with the cause kept.
		int days = DateUtil.getMonthDays(DateUtil.parse(attMonth, "yyyy-MM"));
		try {
			return new EmplWorkdaySheetProvider(attMonth, days, ls).generate();
		} catch (Exception e) {
			throw new ConfigException("导出排班表出错", e);
		}
	}

	/** 当前用户某月的排班 */
	public static AttEmplWorkdayConf getMyAttEmplWorkdayConf(AttEmplWorkdayConf cond, DBService service) {
		// The employee always comes from CurrentUser; only the month is taken from cond.
		return find(CurrentUser.getEmplInfo().getId(), cond.getAttMonth(), service);
	}

	public static List<AttWorktimeConf> listAttWorktimeConf(DBService service) {
		return service.createQuery("from AttWorktimeConf order by code").list();
	}

	/**
	 * 员工(isWorking时只含在职员工)及其某月的排班(没有时为null)
	 */
	public static List<Object[]> list(OrderByBean obb, AttEmplWorkdayConf conf, boolean isWorking, DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from EmplInfo e where 1 = 1");
		if (isWorking) {
			hql.append(" and e.status.id = :onJob");
			pageQuery.setInteger("onJob", EmplInfoStatus.ON_JOB);
		}
		EmplInfo cond = conf.getEmplInfo();
		// emplNo is matched exactly, while name is a substring match. conf must not be null,
		// because its employee and month are read without a check.
		if (cond != null && cond.getEmplNo() != null) {
			hql.append(" and e.emplNo = :no");
			pageQuery.setInteger("no", cond.getEmplNo());
		}
		if (cond != null && StringUtils.isNotBlank(cond.getName())) {
			hql.append(" and e.name like :name");
			pageQuery.setString("name", "%" + cond.getName() + "%");
		}
		// A null obb falls back to employee number order.
		pageQuery.setHQL(hql + " order by " + (obb == null ? "e.emplNo asc" : obb.getOrderBy("e.emplNo asc")));
		List<EmplInfo> empls = pageQuery.list();
		List<Object[]> result = new ArrayList<Object[]>();
		if (empls != null) {
			for (EmplInfo empl : empls) {
				// Each employee costs one find query. Each entry is {EmplInfo, roster or null} for
				// the month in conf.
				result.add(new Object[] { empl, find(empl.getId(), conf.getAttMonth(), service) });
			}
		}
		return result;
	}

	public static Message add(AttEmplWorkdayConf conf, DBService service) {
		// A lookup enforces one roster per employee and month, so a second add for the same month
		// is refused.
		if (find(conf.getEmplInfo().getId(), conf.getAttMonth(), service) != null) {
			return new Message("该员工" + conf.getAttMonth() + "已有排班", false);
		}
		for (int day = 1; day <= 31; day++) {
			// A day object with no id, as bound from an empty selection, is stored as null,
			// meaning rest.
			if (conf.getDay(day) != null && conf.getDay(day).getId() == null) {
				conf.setDay(day, null);
			}
		}
		service.saveObject(conf);
		return new Message("排班已新增", true);
	}

	public static Message edit(AttEmplWorkdayConf conf, DBService service) {
		AttEmplWorkdayConf saved = (AttEmplWorkdayConf) service.getObject(AttEmplWorkdayConf.class, conf.getId());
		for (int day = 1; day <= 31; day++) {
			AttWorktimeConf worktime = conf.getDay(day);
			// Every day is replaced, so a day left out of the submission becomes rest. The stored
			// employee and month are kept.
			saved.setDay(day, worktime == null || worktime.getId() == null ? null : worktime);
		}
		return new Message("排班已修改", true);
	}

	/**
	 * 修改一个员工某月中提交的那几天(工时设置id为空时为休息)；没有排班时新建
	 */
	public static void editOne(AttEmplWorkdayConf wdc, DBService service) {
		// Unlike edit, only days carrying a non-null object change. An object with an id is loaded
		// and assigned, one with a null id clears the day, and a null day keeps its stored value.
		// Example: day 3 sent with id 7 and day 5 sent with a null id set day 3 and clear day 5,
		// and every other day stays as it was.
		AttEmplWorkdayConf saved = find(wdc.getEmplInfo().getId(), wdc.getAttMonth(), service);
		if (saved == null) {
			saved = new AttEmplWorkdayConf();
			saved.setEmplInfo(wdc.getEmplInfo());
			saved.setAttMonth(wdc.getAttMonth());
			// A roster that did not exist is saved first, so the day changes below are made on a
			// stored record.
			service.saveObject(saved);
		}
		for (int day = 1; day <= 31; day++) {
			AttWorktimeConf worktime = wdc.getDay(day);
			if (worktime != null) {
				saved.setDay(day, worktime.getId() == null ? null
						: (AttWorktimeConf) service.getObject(AttWorktimeConf.class, worktime.getId()));
			}
		}
	}

	public static Message delete(AttEmplWorkdayConf conf, DBService service) {
		service.deleteObject(service.getObject(AttEmplWorkdayConf.class, conf.getId()));
		return new Message("排班已删除", true);
	}

	/** 员工某月的排班 */
	public static AttEmplWorkdayConf find(Integer emplId, String attMonth, DBService service) {
		// setMaxResults(1) makes uniqueResult return one record, or null, even if several exist
		// for the month.
		return (AttEmplWorkdayConf) service.createQuery("from AttEmplWorkdayConf w where w.emplInfo.id = :empl and w.attMonth = :month")
				.setInteger("empl", emplId).setString("month", attMonth).setMaxResults(1).uniqueResult();
	}

	private static AttWorktimeConf findByCode(String code, int row, DBService service) {
		// row is the table index counted from 0; it is used only for the message, which counts
		// from 1.
		AttWorktimeConf conf = (AttWorktimeConf) service.createQuery("from AttWorktimeConf c where c.code = :code")
				.setString("code", code).setMaxResults(1).uniqueResult();
		if (conf == null) {
			throw new ConfigException("第" + (row + 1) + "行：工时编号" + code + "不存在");
		}
		return conf;
	}

	/** 表头行：含必需列(工号)的第一行 */
	private static int headerRow(List<String[]> ls) {
		// Each row is tried as the header by mapping its cells to columns. The first row whose
		// recognised columns pass checkRequiredExist is returned; -1 means no row does.
		for (int r = 0; r < ls.size(); r++) {
			if (ConstantAttEmplWorkdayConf.checkRequiredExist(known(columns(ls.get(r)))) == null) {
				return r;
			}
		}
		return -1;
	}

	/** 表头每一列对应的排班列(按列标题)，不认识的列为null */
	private static AttEmplWorkdayColumn[] columns(String[] header) {
		// A null header gives an empty mapping. Each trimmed cell is compared with every column
		// description; if two columns shared a description, the later one in listColumn() would be
		// kept.
		AttEmplWorkdayColumn[] columns = new AttEmplWorkdayColumn[header == null ? 0 : header.length];
		for (int i = 0; i < columns.length; i++) {
			for (AttEmplWorkdayColumn column : ConstantAttEmplWorkdayConf.listColumn()) {
				if (column.getDescr().equals(StringUtils.trim(header[i]))) {
					columns[i] = column;
				}
			}
		}
		return columns;
	}

	/** 认识的列 */
	private static AttEmplWorkdayColumn[] known(AttEmplWorkdayColumn[] columns) {
		List<AttEmplWorkdayColumn> known = new ArrayList<AttEmplWorkdayColumn>();
		for (AttEmplWorkdayColumn column : columns) {
			if (column != null) {
				known.add(column);
			}
		}
		return known.toArray(new AttEmplWorkdayColumn[known.size()]);
	}

	private static String value(String[] line, AttEmplWorkdayColumn[] columns, AttEmplWorkdayColumn column) {
		// The loop stops at the shorter of the mapping and the line, so a short line gives null
		// for columns past its end. Matching uses ==, so column must be the same instance that
		// columns took from listColumn(). The first matching position wins, and blank cells come
		// back as null.
		for (int i = 0; i < columns.length && line != null && i < line.length; i++) {
			if (columns[i] == column) {
				return StringUtils.trimToNull(line[i]);
			}
		}
		return null;
	}
}
