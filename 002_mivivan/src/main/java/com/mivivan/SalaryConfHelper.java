/*
 * Manages employee salary settings and salary adjustment plans, both stored as SalaryConf rows and
 * told apart by isAdjust. For each employee, add requires a begin month later than the last
 * setting's, then ends that setting in the previous month and clears its current flag. A plan
 * points at the employee's last setting through origSalaryConf and starts as not applied; only
 * unapplied plans can be edited or deleted. Both spreadsheet imports build objects row by row and
 * pass them to planAdd or add, so the same checks apply to each row, and the first failing row
 * raises an error that carries its row number. The insurance base adjustment averages frozen
 * monthly sheets and writes that average into the insurance base items of current settings.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.SalaryConfPlanStatus;
import com.mivivan.web.constants.ConstantCode.SalaryItemKind;
import com.mivivan.web.constants.ConstantCode.SalaryMonthPayStatus;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.constants.ConstantSalaryConf;
import com.mivivan.web.constants.ConstantSalaryConf.SalaryConfColumn;
import com.mivivan.web.constants.ConstantSalaryConf.SalaryConfColumnArray;
import com.mivivan.web.dto.SalaryInsurBaseAdjustDTO;
import com.mivivan.web.module.salary.SalaryConfAction;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryConfDet;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SysCodeItem;

import commons.excel.ExcelParser;
import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

/**
 * 员工薪资设定与调薪计划
 * <p>
 * 薪资设定：isAdjust=否，当前记录 isCurrRecord=是，结束月份为空；新的设定结束上一条设定(结束月份为新设定的前一月)。
 * 调薪计划：isAdjust=是，adjustStatus 未应用/已应用，origSalaryConf 为添加计划时员工的薪资设定。
 */
public class SalaryConfHelper {

	/**
	 * The pattern is four digits, a dash and a month from 01 to 12. Because the width is fixed,
	 * comparing two months as strings, as add and planAdd do, gives calendar order.
	 */
	private static final String MONTH_PATTERN = "\\d{4}-(0[1-9]|1[0-2])";

	/** 导入调薪计划：第一行为表头(工号、姓名、薪资等级、开始月份及工资项目名称)，其余每行一个计划 */
	@SuppressWarnings("unchecked")
	public static int importPlan(File file, DBService db) {
		List<String[]> data;
		try {
			// Any read or parse failure is reported as an import error that keeps the cause.
			data = ExcelParser.parse(new FileInputStream(file));
		} catch (Exception e) {
			throw new ConfigException("导入调薪计划失败：" + e.getMessage(), e);
		}
		// At least one row is needed after the header.
		if (data == null || data.size() < 2) {
			throw new ConfigException("导入调薪计划失败：文件中没有数据");
		}
		String[] titles = data.get(0);
		SalaryConfColumn[] cols = new SalaryConfColumn[titles.length];
		// A header cell matches a fixed column by its code or its description; cells that match
		// none stay null in cols and are later read as pay item names.
		for (int i = 0; i < titles.length; i++) {
			for (SalaryConfColumn c : new SalaryConfColumn[] { SalaryConfColumnArray.EMPL_NO, SalaryConfColumnArray.EMPL_NAME,
					SalaryConfColumnArray.SALARY_LEVEL, SalaryConfColumnArray.BEGIN_MONTH }) {
				if (c.getCode().equals(titles[i]) || c.getDescr().equals(titles[i])) {
					cols[i] = c;
				}
			}
		}
		// Only employee number and begin month are required; the salary level column is optional.
		for (SalaryConfColumn c : new SalaryConfColumn[] { SalaryConfColumnArray.EMPL_NO, SalaryConfColumnArray.BEGIN_MONTH }) {
			if (!Arrays.asList(cols).contains(c)) {
				throw new ConfigException("导入调薪计划失败：缺少“" + c.getDescr() + "”列");
			}
		}
		int count = 0;
		// n starts at 1 to skip the header. The reported row number is n + 1, so the first data
		// row is reported as row 2.
		for (int n = 1; n < data.size(); n++) {
			String[] row = data.get(n);
			try {
				SalaryConf plan = new SalaryConf();
				// Cells beyond the shorter of the header and the row are ignored.
				for (int i = 0; i < cols.length && i < row.length; i++) {
					if (cols[i] == SalaryConfColumnArray.EMPL_NO) {
						plan.setEmplInfo(findEmpl(row[i], db));
					} else if (cols[i] == SalaryConfColumnArray.SALARY_LEVEL && StringUtils.isNotBlank(row[i])) {
						plan.setSalaryLevel(findLevel(row[i], db));
					} else if (cols[i] == SalaryConfColumnArray.BEGIN_MONTH) {
						plan.setBeginMonth(row[i]);
					}
				}
				// Defaults come from the employee's latest non-plan setting.
				SalaryConf orig = getLastConf(plan.getEmplInfo().getId(), db);
				List<SalaryConfDet> dets = new ArrayList<SalaryConfDet>();
				// With no earlier setting no details are built; planAdd then rejects the row
				// because the employee has no setting.
				if (orig != null) {
					for (SalaryAccountDet accountDet : orig.getSalaryAccount().getStaticDetSet()) {
						SalaryAccountItem item = accountDet.getAccountItem();
						SalaryConfDet origDet = orig.getDetByAccountItem(item.getId());
						// Each item starts from the old setting's value, or null. A non-blank cell
						// under a header equal to the item's name replaces it, and a non-numeric
						// cell throws NumberFormatException, which is reported as an amount error.
						BigDecimal value = origDet == null ? null : origDet.getConfValue();
						for (int i = 0; i < titles.length && i < row.length; i++) {
							if (cols[i] == null && item.getName().equals(titles[i]) && StringUtils.isNotBlank(row[i])) {
								value = new BigDecimal(row[i]);
							}
						}
						dets.add(newDet(item, value));
					}
				}
				// planAdd validates the begin month, requires it to be later than the current
				// setting's, and fills in the salary account and level when they are missing.
				planAdd(plan, dets, db);
			} catch (ConfigException e) {
				throw new ConfigException("第" + (n + 1) + "行：" + e.getMessage());
			} catch (NumberFormatException e) {
				throw new ConfigException("第" + (n + 1) + "行：金额格式有误");
			}
			count++;
		}
		return count;
	}

	/**
	 * 按选定的列导入薪资制度 account 的员工薪资设定
	 *
	 * @param titles 每列的列编码(ConstantSalaryConf)，空为不导入的列
	 * @param data 数据行(不含表头)
	 * @param yearMonth 没有开始月份列时的开始月份
	 */
	public static int importConf(String[] titles, List<String[]> data, String yearMonth, SalaryAccount account, DBService db) {
		SalaryConfColumn[] cols = new SalaryConfColumn[titles.length];
		List<SalaryConfColumn> selected = new ArrayList<SalaryConfColumn>();
		for (int i = 0; i < titles.length; i++) {
			if (StringUtils.isNotBlank(titles[i])) {
				// titles holds column codes; blank or unknown codes leave the column null, so it
				// is skipped.
				cols[i] = ConstantSalaryConf.findForCode(titles[i]);
				if (cols[i] != null) {
					selected.add(cols[i]);
				}
			}
		}
		// Returns the first column that the account requires but that was not selected, or null
		// when all are present.
		SalaryConfColumn missing = ConstantSalaryConf.checkRequiredExist(account, selected.toArray(new SalaryConfColumn[0]));
		if (missing != null) {
			throw new ConfigException("导入薪资设定失败：缺少“" + missing.getDescr() + "”列");
		}
		int count = 0;
		// data has no header, so row n is reported as n + 1, counting the first data row as row 1.
		for (int n = 0; n < data.size(); n++) {
			String[] row = data.get(n);
			try {
				SalaryConf conf = new SalaryConf();
				conf.setSalaryAccount(account);
				// yearMonth is the default begin month; a non-blank Month cell replaces it.
				conf.setBeginMonth(yearMonth);
				List<SalaryConfDet> dets = new ArrayList<SalaryConfDet>();
				for (int i = 0; i < cols.length && i < row.length; i++) {
					if (cols[i] == null) {
						continue;
					}
					switch (cols[i].getType()) {
					case EmplInfoNo:
						conf.setEmplInfo(findEmpl(row[i], db));
						break;
					case EmplInfoName:
						// A name lookup only happens if no employee was set from an earlier
						// column, and it takes the first employee with that exact name. An
						// employee-number column placed after the name column still overrides it.
						if (conf.getEmplInfo() == null) {
							conf.setEmplInfo((EmplInfo) db.createQuery("from EmplInfo where name = :name").setString("name", row[i])
									.setMaxResults(1).uniqueResult());
						}
						break;
					case SalaryLevel:
						conf.setSalaryLevel(findLevel(row[i], db));
						break;
					case Month:
						if (StringUtils.isNotBlank(row[i])) {
							conf.setBeginMonth(row[i]);
						}
						break;
					case SalaryAccountDet:
						dets.add(newDet(cols[i].getAccountDet().getAccountItem(),
								StringUtils.isBlank(row[i]) ? null : new BigDecimal(row[i])));
						break;
					}
				}
				if (conf.getEmplInfo() == null) {
					throw new ConfigException("找不到员工");
				}
				// add checks account, level and month format and closes the employee's previous
				// setting.
				add(conf, dets, db);
			} catch (ConfigException e) {
				throw new ConfigException("第" + (n + 1) + "行：" + e.getMessage());
			} catch (NumberFormatException e) {
				throw new ConfigException("第" + (n + 1) + "行：金额格式有误");
			}
			count++;
		}
		return count;
	}

	/** 保险基数类的工资项目 */
	@SuppressWarnings("unchecked")
	public static List<SalaryAccountItem> listInsurBaseAccountItem(DBService db) {
		return db.createQuery("from SalaryAccountItem where kind.id = :kind order by id asc")
				.setInteger("kind", SalaryItemKind.INSUR_BASE).list();
	}

	/**
	 * 保险基数调整：员工(全部或 action 的员工)当前的薪资设定，保险基数项目的新值为 action 的开始、结束月份间已冻结的月薪资表中应发工资的平均值
	 */
	@SuppressWarnings("unchecked")
	public static List<SalaryInsurBaseAdjustDTO> calInsurBaseAdjustDTOList(SalaryConfAction action, DBService db) {
		checkPeriod(action);
		boolean oneEmpl = action.getEmplInfo() != null && action.getEmplInfo().getId() != null;
		// Only current, non-plan settings are included, ordered by employee number, and limited to
		// one employee when action names one.
		Query query = db.createQuery("from SalaryConf c where c.isAdjust.id = :no and c.isCurrRecord.id = :yes"
				+ (oneEmpl ? " and c.emplInfo.id = :emplId" : "") + " order by c.emplInfo.emplNo asc")
				.setInteger("no", YesNo.NO).setInteger("yes", YesNo.YES);
		if (oneEmpl) {
			query.setInteger("emplId", action.getEmplInfo().getId());
		}
		List<SalaryAccountItem> items = listInsurBaseAccountItem(db);
		List<SalaryInsurBaseAdjustDTO> list = new ArrayList<SalaryInsurBaseAdjustDTO>();
		for (SalaryConf conf : (List<SalaryConf>) query.list()) {
			// The average covers only frozen months within the period. A null result means no such
			// month, and the employee is skipped.
			Number avg = (Number) avgQuery("select avg(s.salaStandard)", "", conf.getEmplInfo().getId(), action, db).uniqueResult();
			if (avg == null) {
				continue;
			}
			SalaryInsurBaseAdjustDTO dto = new SalaryInsurBaseAdjustDTO();
			dto.setOldConf(conf);
			// Going through toString keeps the full value before scaling to 2 places, half up; for
			// example, 1234.565 becomes 1234.57.
			dto.setSalaryAvg(new BigDecimal(avg.toString()).setScale(2, BigDecimal.ROUND_HALF_UP));
			for (SalaryAccountItem item : items) {
				// A new value is produced only for insurance base items used by the setting's
				// account, and a DTO is kept only if it has at least one.
				if (conf.getSalaryAccount().getDetByItem(item.getId()) != null) {
					SalaryConfDet det = newDet(item, dto.getSalaryAvg());
					// The detail is linked to the setting but not saved here; adjustInsurBase does
					// the writing.
					det.setSalaryConf(conf);
					dto.getNewDetList().add(det);
				}
			}
			if (dto.getNewDetList().size() > 0) {
				list.add(dto);
			}
		}
		return list;
	}

	/** action 的员工在开始、结束月份间已冻结的每月应发工资：[月份, 应发工资] */
	@SuppressWarnings("unchecked")
	public static List<Object[]> salaryAvgDetail(SalaryConfAction action, DBService db) {
		checkPeriod(action);
		// This uses the same filter as the average and lists it month by month; action must name
		// an employee.
		return avgQuery("select s.salaryMonth, s.salaStandard", " order by s.salaryMonth asc", action.getEmplInfo().getId(), action, db).list();
	}

	/** 把新的保险基数写入员工当前的薪资设定 */
	public static int adjustInsurBase(List<SalaryInsurBaseAdjustDTO> list, DBService db) {
		int count = 0;
		for (SalaryInsurBaseAdjustDTO dto : list) {
			// Entries without a stored setting are skipped and are not counted.
			if (dto == null || dto.getOldConf() == null || dto.getOldConf().getId() == null) {
				continue;
			}
			// The setting is reloaded so its details are found by pay item.
			SalaryConf conf = (SalaryConf) db.getObject(SalaryConf.class, dto.getOldConf().getId());
			for (SalaryConfDet newDet : dto.getNewDetList()) {
				if (newDet == null || newDet.getAccountItem() == null || newDet.getConfValue() == null) {
					continue;
				}
				SalaryConfDet det = conf.getDetByAccountItem(newDet.getAccountItem().getId());
				// If the item has no detail yet, a new one is inserted; otherwise the existing
				// detail's value is overwritten.
				if (det == null) {
					det = newDet(newDet.getAccountItem(), newDet.getConfValue());
					det.setSalaryConf(conf);
					db.saveObject(det);
				} else {
					det.setConfValue(newDet.getConfValue());
				}
			}
			db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_CONF, conf.getId(), "调整保险基数"));
			// The count is of settings processed, not of details changed.
			count++;
		}
		return count;
	}

	@SuppressWarnings("unchecked")
	public static List<SalaryAccount> listSalaryAccount(DBService db) {
		return db.createQuery("from SalaryAccount order by id asc").list();
	}

	@SuppressWarnings("unchecked")
	public static List<SalaryLevel> listSalaryLevel(DBService db) {
		return db.createQuery("from SalaryLevel order by orderBy asc, levelNum asc, id asc").list();
	}

	/** 员工的薪资设定历史，开始月份从近到远 */
	@SuppressWarnings("unchecked")
	public static List<SalaryConf> listHistory(EmplInfo empl, DBService db) {
		// Adjustment plans are left out; only real settings form the history.
		return db.createQuery("from SalaryConf where emplInfo.id = :emplId and isAdjust.id = :no order by beginMonth desc")
				.setInteger("emplId", empl.getId()).setInteger("no", YesNo.NO).list();
	}

	/** 调薪计划(按员工姓名、员工、状态查询) */
	@SuppressWarnings("unchecked")
	public static List<SalaryConf> planList(OrderByBean obb, SalaryConf conf, DBService db) {
		PageQuery query = db.createPageQuery();
		// Only adjustment plans are listed, filtered by employee id, a substring of the employee
		// name, and status.
		StringBuilder hql = new StringBuilder("from SalaryConf c where c.isAdjust.id = :yes");
		query.setInteger("yes", YesNo.YES);
		if (conf != null && conf.getEmplInfo() != null) {
			if (conf.getEmplInfo().getId() != null) {
				hql.append(" and c.emplInfo.id = :emplId");
				query.setInteger("emplId", conf.getEmplInfo().getId());
			}
			if (StringUtils.isNotBlank(conf.getEmplInfo().getName())) {
				hql.append(" and c.emplInfo.name like :name");
				query.setString("name", "%" + conf.getEmplInfo().getName() + "%");
			}
		}
		if (conf != null && conf.getAdjustStatus() != null && conf.getAdjustStatus().getId() != null) {
			hql.append(" and c.adjustStatus.id = :status");
			query.setInteger("status", conf.getAdjustStatus().getId());
		}
		query.setHQL(hql.append(" order by ").append(obb.getOrderBy("c.beginMonth desc, c.id desc")).toString());
		return query.list();
	}

	/**
	 * 在职员工及其当前的薪资设定：[EmplInfo, SalaryConf 或 null]
	 *
	 * @param cond 查询条件：员工姓名、工号，薪资制度，薪资等级
	 * @param incompBegin 入职日期起(yyyy-MM-dd)
	 * @param incompEnd 入职日期止(yyyy-MM-dd)
	 */
	@SuppressWarnings("unchecked")
	public static List<Object[]> listEmplConf(OrderByBean obb, SalaryConf cond, String incompBegin, String incompEnd, DBService db) {
		PageQuery query = db.createPageQuery();
		// Only on-the-job employees are listed; the optional filters narrow this further.
		StringBuilder hql = new StringBuilder("from EmplInfo e where e.status.id = :onJob");
		query.setInteger("onJob", EmplInfoStatus.ON_JOB);
		if (cond != null && cond.getEmplInfo() != null && StringUtils.isNotBlank(cond.getEmplInfo().getName())) {
			hql.append(" and e.name like :name");
			query.setString("name", "%" + cond.getEmplInfo().getName() + "%");
		}
		if (cond != null && cond.getEmplInfo() != null && cond.getEmplInfo().getEmplNo() != null) {
			hql.append(" and e.emplNo = :emplNo");
			query.setInteger("emplNo", cond.getEmplInfo().getEmplNo());
		}
		if (StringUtils.isNotBlank(incompBegin)) {
			hql.append(" and e.incompDate >= :begin");
			query.setDate("begin", DateUtil.parse(incompBegin, "yyyy-MM-dd"));
		}
		if (StringUtils.isNotBlank(incompEnd)) {
			hql.append(" and e.incompDate <= :end");
			query.setDate("end", DateUtil.parse(incompEnd, "yyyy-MM-dd"));
		}
		if (cond != null && cond.getSalaryAccount() != null && cond.getSalaryAccount().getId() != null) {
			// Each subquery has its own parameter names, so both can be added to the same query.
			hql.append(" and exists (select s.id from SalaryConf s where s.emplInfo = e and s.isCurrRecord.id = :yes"
					+ " and s.salaryAccount.id = :accountId)");
			query.setInteger("yes", YesNo.YES).setInteger("accountId", cond.getSalaryAccount().getId());
		}
		if (cond != null && cond.getSalaryLevel() != null && cond.getSalaryLevel().getId() != null) {
			hql.append(" and exists (select s.id from SalaryConf s where s.emplInfo = e and s.isCurrRecord.id = :currYes"
					+ " and s.salaryLevel.id = :levelId)");
			query.setInteger("currYes", YesNo.YES).setInteger("levelId", cond.getSalaryLevel().getId());
		}
		query.setHQL(hql.append(" order by ").append(obb.getOrderBy("e.emplNo asc")).toString());
		List<Object[]> rows = new ArrayList<Object[]>();
		List<EmplInfo> empls = query.list();
		if (empls != null) {
			for (EmplInfo empl : empls) {
				// Each listed employee gets a separate query for its current non-plan setting, and
				// null is stored when there is none.
				rows.add(new Object[] { empl, db.createQuery("from SalaryConf where emplInfo.id = :emplId and isAdjust.id = :no"
						+ " and isCurrRecord.id = :yes").setInteger("emplId", empl.getId()).setInteger("no", YesNo.NO)
						.setInteger("yes", YesNo.YES).setMaxResults(1).uniqueResult() });
			}
		}
		return rows;
	}

	/** 员工最后(开始月份最晚)的薪资设定 */
	public static SalaryConf getLastConf(Integer emplId, DBService db) {
		// The latest setting is the one with the greatest beginMonth string, which with yyyy-MM
		// values is the latest month.
		return (SalaryConf) db.createQuery("from SalaryConf where emplInfo.id = :emplId and isAdjust.id = :no order by beginMonth desc")
				.setInteger("emplId", emplId).setInteger("no", YesNo.NO).setMaxResults(1).uniqueResult();
	}

	/** 只能为在职员工添加薪资设定 */
	public static void addCheck(EmplInfo selected, DBService db) {
		if (selected == null || selected.getId() == null) {
			throw new ConfigException("请选择员工");
		}
		EmplInfo empl = (EmplInfo) db.getObject(EmplInfo.class, selected.getId());
		if (empl == null) {
			throw new ConfigException("员工不存在");
		}
		// A missing status also counts as not on the job.
		if (empl.getStatus() == null || !EmplInfoStatus.ON_JOB.equals(empl.getStatus().getId())) {
			throw new ConfigException("员工" + empl.getName() + "不在职，不能设定薪资");
		}
	}

	/** 添加薪资设定：开始月份须晚于上一条设定，上一条设定在新设定的前一月结束 */
	public static Message add(SalaryConf conf, List<SalaryConfDet> detList, DBService db) {
		String action = "添加员工薪资设定";
		// Rejects a missing employee, account or level, and a begin month that does not match
		// yyyy-MM.
		checkFields(conf, action);
		SalaryConf last = getLastConf(conf.getEmplInfo().getId(), db);
		if (last != null) {
			// An equal or earlier begin month is rejected. Otherwise the previous setting ends in
			// the month before the new one begins and stops being current.
			if (conf.getBeginMonth().compareTo(last.getBeginMonth()) <= 0) {
				throw new ConfigException(action + "失败：开始月份须晚于上一条薪资设定的开始月份" + last.getBeginMonth());
			}
			last.setEndMonth(prevMonth(conf.getBeginMonth()));
			last.setIsCurrRecord(new SysCodeItem(YesNo.NO));
			db.updateObject(last);
		}
		// These fields are reset so the object is always inserted as a fresh, current, non-plan
		// setting, whatever the caller sent.
		conf.setId(null);
		conf.setEndMonth(null);
		conf.setOrigSalaryConf(null);
		conf.setAdjustStatus(null);
		conf.setIsAdjust(new SysCodeItem(YesNo.NO));
		conf.setIsCurrRecord(new SysCodeItem(YesNo.YES));
		db.saveObject(conf);
		saveDets(conf, detList, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_CONF, conf.getId(), action));
		return new Message(action + "成功", true);
	}

	public static void planAddCheck(SalaryConf planSalaryConf) {
		if (planSalaryConf.getEmplInfo() == null || planSalaryConf.getEmplInfo().getId() == null) {
			throw new ConfigException("请选择员工");
		}
		checkMonth(planSalaryConf.getBeginMonth(), "调薪计划");
	}

	/** 添加调薪计划：员工须已有薪资设定，计划的开始月份须晚于它；未填的薪资制度、等级取当前设定的 */
	public static Message planAdd(SalaryConf planSalaryConf, List<SalaryConfDet> detailList, DBService db) {
		String action = "添加调薪计划";
		planAddCheck(planSalaryConf);
		// The plan is tied to the latest setting at the time it is added; that setting is kept as
		// origSalaryConf.
		SalaryConf orig = getLastConf(planSalaryConf.getEmplInfo().getId(), db);
		if (orig == null) {
			throw new ConfigException(action + "失败：员工还没有薪资设定");
		}
		if (planSalaryConf.getBeginMonth().compareTo(orig.getBeginMonth()) <= 0) {
			throw new ConfigException(action + "失败：开始月份须晚于当前薪资设定的开始月份" + orig.getBeginMonth());
		}
		// An account or level missing from the plan is taken from the current setting.
		if (planSalaryConf.getSalaryAccount() == null || planSalaryConf.getSalaryAccount().getId() == null) {
			planSalaryConf.setSalaryAccount(orig.getSalaryAccount());
		}
		if (planSalaryConf.getSalaryLevel() == null || planSalaryConf.getSalaryLevel().getId() == null) {
			planSalaryConf.setSalaryLevel(orig.getSalaryLevel());
		}
		planSalaryConf.setId(null);
		planSalaryConf.setOrigSalaryConf(orig);
		planSalaryConf.setIsAdjust(new SysCodeItem(YesNo.YES));
		planSalaryConf.setAdjustStatus(new SysCodeItem(SalaryConfPlanStatus.NOT_APPLY));
		// A plan is never the current record while it is unapplied.
		planSalaryConf.setIsCurrRecord(new SysCodeItem(YesNo.NO));
		db.saveObject(planSalaryConf);
		saveDets(planSalaryConf, detailList, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_CONF, planSalaryConf.getId(), action));
		return new Message(action + "成功", true);
	}

	public static void planEditCheck(SalaryConf plan) {
		if (plan.getId() == null) {
			throw new ConfigException("请选择调薪计划");
		}
		checkMonth(plan.getBeginMonth(), "调薪计划");
	}

	/** 修改未应用的调薪计划：薪资等级、开始月份和项目值 */
	public static Message planEdit(SalaryConf planSalaryConf, List<SalaryConfDet> detailList, DBService db) {
		String action = "修改调薪计划";
		planEditCheck(planSalaryConf);
		// Throws if the id is not a plan or the plan has already been applied.
		SalaryConf raw = loadPlan(planSalaryConf.getId(), action, db);
		// The begin month is compared with the setting captured when the plan was added, not with
		// the employee's present latest setting.
		if (planSalaryConf.getBeginMonth().compareTo(raw.getOrigSalaryConf().getBeginMonth()) <= 0) {
			throw new ConfigException(action + "失败：开始月份须晚于当前薪资设定的开始月份" + raw.getOrigSalaryConf().getBeginMonth());
		}
		raw.setBeginMonth(planSalaryConf.getBeginMonth());
		// The level changes only when one is given, and the account is never changed here.
		if (planSalaryConf.getSalaryLevel() != null && planSalaryConf.getSalaryLevel().getId() != null) {
			raw.setSalaryLevel(planSalaryConf.getSalaryLevel());
		}
		// All existing details are deleted and the submitted list is saved, so an item missing
		// from the list loses its value.
		replaceDets(raw, detailList, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_CONF, raw.getId(), action));
		return new Message(action + "成功", true);
	}

	public static void editCheck(SalaryConf conf) {
		if (conf.getId() == null) {
			throw new ConfigException("请选择员工薪资设定");
		}
		checkFields(conf, "修改员工薪资设定");
	}

	/** 修改薪资设定的薪资制度、等级和项目值 */
	public static Message edit(SalaryConf conf, List<SalaryConfDet> detailList, DBService db) {
		String action = "修改员工薪资设定";
		editCheck(conf);
		SalaryConf raw = (SalaryConf) db.getObject(SalaryConf.class, conf.getId());
		// Plans cannot be edited here; an id that belongs to a plan is reported as not found.
		if (raw == null || raw.getAdjust()) {
			throw new ConfigException(action + "失败：薪资设定不存在");
		}
		raw.setSalaryAccount(conf.getSalaryAccount());
		raw.setSalaryLevel(conf.getSalaryLevel());
		// The begin month is validated by editCheck but not changed; only account, level and
		// details are updated.
		replaceDets(raw, detailList, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_CONF, raw.getId(), action));
		return new Message(action + "成功", true);
	}

	/** 删除未应用的调薪计划，返回删除的条数 */
	public static int delete(SalaryConf conf, DBService db) {
		SalaryConf raw = (SalaryConf) db.getObject(SalaryConf.class, conf.getId());
		// A missing id or a real setting returns 0 instead of throwing.
		if (raw == null || !raw.getAdjust()) {
			return 0;
		}
		// Called only for its checks: an applied plan throws instead of being deleted.
		loadPlan(raw.getId(), "删除调薪计划", db);
		db.deleteObject(raw);
		OperateLogUtil.deleteLog(LogModule.SALARY_CONF, raw.getId(), db.getSession());
		return 1;
	}

	private static SalaryConf loadPlan(Integer id, String action, DBService db) {
		SalaryConf raw = (SalaryConf) db.getObject(SalaryConf.class, id);
		if (raw == null || !raw.getAdjust()) {
			throw new ConfigException(action + "失败：调薪计划不存在");
		}
		// Every plan created by planAdd has an adjustStatus, so getId can be called on it.
		if (SalaryConfPlanStatus.APPLIED.equals(raw.getAdjustStatus().getId())) {
			throw new ConfigException(action + "失败：调薪计划已应用");
		}
		return raw;
	}

	private static void checkFields(SalaryConf conf, String action) {
		if (conf.getEmplInfo() == null || conf.getEmplInfo().getId() == null) {
			throw new ConfigException(action + "失败：请选择员工");
		}
		if (conf.getSalaryAccount() == null || conf.getSalaryAccount().getId() == null) {
			throw new ConfigException(action + "失败：请选择薪资制度");
		}
		if (conf.getSalaryLevel() == null || conf.getSalaryLevel().getId() == null) {
			throw new ConfigException(action + "失败：请选择薪资等级");
		}
		checkMonth(conf.getBeginMonth(), action);
	}

	private static void checkMonth(String month, String action) {
		if (month == null || !month.matches(MONTH_PATTERN)) {
			throw new ConfigException(action + "失败：开始月份的格式应为yyyy-MM");
		}
	}

	private static void checkPeriod(SalaryConfAction action) {
		// Both months must match yyyy-MM; their order is not checked here.
		if (action.getBeginMonth() == null || !action.getBeginMonth().matches(MONTH_PATTERN)
				|| action.getEndMonth() == null || !action.getEndMonth().matches(MONTH_PATTERN)) {
			throw new ConfigException("请输入计算平均工资的开始月份和结束月份(yyyy-MM)");
		}
	}

	/**
	 * The select and order fragments are spliced in so that the average and the month listing
	 * share one filter. That filter is one employee, months compared as strings between begin and
	 * end inclusive, and only months whose monthly pay record is frozen.
	 */
	private static Query avgQuery(String select, String order, Integer emplId, SalaryConfAction action, DBService db) {
		return db.createQuery(select + " from SalaryMonthSheet s where s.emplInfo.id = :emplId"
				+ " and s.salaryMonth >= :begin and s.salaryMonth <= :end"
				+ " and s.salaryMonth in (select p.salaryMonth from SalaryMonthPay p where p.status.id = :freeze)"
				+ order)
				.setInteger("emplId", emplId).setString("begin", action.getBeginMonth())
				.setString("end", action.getEndMonth()).setInteger("freeze", SalaryMonthPayStatus.FREEZE);
	}

	/**
	 * The first day of the month is parsed and one month is subtracted, so a January begin month
	 * gives December of the previous year.
	 */
	private static String prevMonth(String month) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.parse(month + "-01", "yyyy-MM-dd"));
		cal.add(Calendar.MONTH, -1);
		return DateUtil.format(cal.getTime(), "yyyy-MM");
	}

	private static EmplInfo findEmpl(String emplNo, DBService db) {
		EmplInfo empl = null;
		// StringUtils.isNumeric returns true for an empty string, so the blank check is also
		// needed before parseInt.
		if (StringUtils.isNumeric(emplNo) && StringUtils.isNotBlank(emplNo)) {
			empl = (EmplInfo) db.createQuery("from EmplInfo where emplNo = :emplNo").setInteger("emplNo", Integer.parseInt(emplNo))
					.setMaxResults(1).uniqueResult();
		}
		// A non-numeric number and an unknown number give the same error.
		if (empl == null) {
			throw new ConfigException("工号" + emplNo + "的员工不存在");
		}
		return empl;
	}

	private static SalaryLevel findLevel(String name, DBService db) {
		// If several levels share the name, only the first returned is used.
		SalaryLevel level = (SalaryLevel) db.createQuery("from SalaryLevel where name = :name").setString("name", name)
				.setMaxResults(1).uniqueResult();
		if (level == null) {
			throw new ConfigException("薪资等级“" + name + "”不存在");
		}
		return level;
	}

	private static SalaryConfDet newDet(SalaryAccountItem item, BigDecimal value) {
		SalaryConfDet det = new SalaryConfDet();
		det.setAccountItem(item);
		det.setConfValue(value);
		return det;
	}

	private static void replaceDets(SalaryConf conf, List<SalaryConfDet> detList, DBService db) {
		// A bulk delete removes every detail of this setting before the new list is saved.
		db.createQuery("delete from SalaryConfDet where salaryConf.id = :confId").setInteger("confId", conf.getId()).executeUpdate();
		saveDets(conf, detList, db);
	}

	/** 保存选择了工资项目的项目值 */
	private static void saveDets(SalaryConf conf, List<SalaryConfDet> detList, DBService db) {
		if (detList == null) {
			return;
		}
		for (SalaryConfDet det : detList) {
			// Rows without a pay item are skipped, so unselected items produce no detail.
			if (det == null || det.getAccountItem() == null || det.getAccountItem().getId() == null) {
				continue;
			}
			// Clearing the id makes every detail an insert, even when it came from another
			// setting.
			det.setId(null);
			det.setSalaryConf(conf);
			db.saveObject(det);
		}
	}
}
