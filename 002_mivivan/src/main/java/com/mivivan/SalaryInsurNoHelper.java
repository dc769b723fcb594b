/*
 * Keeps one salary-card and insurance-number record per employee, with per-type account numbers
 * attached as detail rows. importNo maps header codes to columns, finds each row's employee by
 * work number and fills that employee's existing or new record. edit does the same from a form.
 * Both go through save, which persists the record, reconciles its per-type numbers and writes an
 * operation log. listEmplInsur pairs each on-job employee with their record, and delete removes
 * one record and its log; failures are thrown as ConfigException, so a bad import row stops the
 * import at that row.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantSalaryNo;
import com.mivivan.web.constants.ConstantSalaryNo.SalaryNoColumn;
import com.mivivan.web.constants.ConstantSalaryNo.SalaryNoColumnArray;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SalaryInsurNo;
import com.mivivan.web.pojo.SalaryInsurNoDet;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 员工的工资卡号、成本中心与各类保险号(薪资&五险一金号类型)
 */
public class SalaryInsurNoHelper {

	private static final String NAME = "员工保险号";

	/**
	 * 导入：headers 为每列的列编码(ConstantSalaryNo，空为不导入的列)，rows 为数据行；按工号添加或更新
	 */
	public static int importNo(String[] headers, List<String[]> rows, DBService db) {
		// cols is indexed like headers; a blank or unknown code leaves a null slot so that column
		// is skipped on every row, while selected holds only the recognised columns for the
		// required-column check.
		SalaryNoColumn[] cols = new SalaryNoColumn[headers.length];
		List<SalaryNoColumn> selected = new ArrayList<SalaryNoColumn>();
		for (int i = 0; i < headers.length; i++) {
			if (StringUtils.isNotBlank(headers[i])) {
				cols[i] = ConstantSalaryNo.findForCode(headers[i]);
				if (cols[i] != null) {
					selected.add(cols[i]);
				}
			}
		}
		// A non-null result names the missing column and refuses the import before any row is
		// read.
		SalaryNoColumn missing = ConstantSalaryNo.checkRequiredExist(selected.toArray(new SalaryNoColumn[0]));
		if (missing != null) {
			throw new ConfigException("导入" + NAME + "失败：缺少“" + missing.getDescr() + "”列");
		}
		int count = 0;
		for (int n = 0; n < rows.size(); n++) {
			String[] row = rows.get(n);
			EmplInfo empl = null;
			// isNumeric accepts the empty string, hence the extra blank check; if several cells
			// carry the work-number code, the last numeric one decides, and a value beyond int
			// range makes parseInt throw.
			for (int i = 0; i < cols.length && i < row.length; i++) {
				if (cols[i] == SalaryNoColumnArray.EMPL_NO && StringUtils.isNumeric(row[i]) && StringUtils.isNotBlank(row[i])) {
					empl = (EmplInfo) db.createQuery("from EmplInfo where emplNo = :emplNo")
							.setInteger("emplNo", Integer.parseInt(row[i])).setMaxResults(1).uniqueResult();
				}
			}
			// Rows are reported counting from 1, e.g. rows.get(0) is reported as row 1.
			if (empl == null) {
				throw new ConfigException("导入" + NAME + "失败：第" + (n + 1) + "行的员工不存在");
			}
			// Reusing the employee's existing record makes re-importing the same work number
			// update it rather than add a second one.
			SalaryInsurNo no = findByEmpl(empl.getId(), db);
			if (no == null) {
				no = new SalaryInsurNo();
				no.setEmplInfo(empl);
			}
			// Insertion order keeps the per-type numbers in column order; a blank cell is still
			// put here so that save deletes that type's stored number.
			Map<String, String> accNos = new LinkedHashMap<String, String>();
			for (int i = 0; i < cols.length && i < row.length; i++) {
				if (cols[i] == null) {
					continue;
				}
				// Only columns present in the file are set, so on an existing record fields
				// without a column keep their stored values.
				if (cols[i] == SalaryNoColumnArray.card_no) {
					no.setCardNo(row[i]);
				} else if (cols[i] == SalaryNoColumnArray.card_Bank) {
					no.setCardBank(row[i]);
				} else if (cols[i] == SalaryNoColumnArray.cost_Center) {
					no.setCostCenter(row[i]);
				} else if (cols[i] == SalaryNoColumnArray.descr) {
					no.setDescr(row[i]);
				} else if (cols[i].getNoType() != null) {
					accNos.put(cols[i].getNoType().getId().toString(), row[i]);
				}
			}
			save(no, accNos, db);
			count++;
		}
		return count;
	}

	/**
	 * 在职员工及其保险号：[EmplInfo, SalaryInsurNo 或 null]
	 *
	 * @param no 查询条件：员工姓名、工号
	 * @param begin 入职日期起(yyyy-MM-dd)
	 * @param end 入职日期止(yyyy-MM-dd)
	 */
	@SuppressWarnings("unchecked")
	public static List<Object[]> listEmplInsur(OrderByBean obb, SalaryInsurNo no, String begin, String end, DBService db) {
		PageQuery query = db.createPageQuery();
		// Only on-job employees are listed; each optional filter appends its clause and binds its
		// parameter together so the HQL and the bindings stay matched.
		StringBuilder hql = new StringBuilder("from EmplInfo e where e.status.id = :onJob");
		query.setInteger("onJob", EmplInfoStatus.ON_JOB);
		if (no != null && no.getEmplInfo() != null && StringUtils.isNotBlank(no.getEmplInfo().getName())) {
			hql.append(" and e.name like :name");
			// The name matches as a substring: the search text may appear anywhere in the name.
			query.setString("name", "%" + no.getEmplInfo().getName() + "%");
		}
		if (no != null && no.getEmplInfo() != null && no.getEmplInfo().getEmplNo() != null) {
			hql.append(" and e.emplNo = :emplNo");
			query.setInteger("emplNo", no.getEmplInfo().getEmplNo());
		}
		if (StringUtils.isNotBlank(begin)) {
			hql.append(" and e.incompDate >= :begin");
			query.setDate("begin", DateUtil.parse(begin, "yyyy-MM-dd"));
		}
		if (StringUtils.isNotBlank(end)) {
			hql.append(" and e.incompDate <= :end");
			query.setDate("end", DateUtil.parse(end, "yyyy-MM-dd"));
		}
		// obb builds the order clause and is given e.emplNo asc as its default.
		query.setHQL(hql.append(" order by ").append(obb.getOrderBy("e.emplNo asc")).toString());
		List<Object[]> rows = new ArrayList<Object[]>();
		List<EmplInfo> empls = query.list();
		if (empls != null) {
			for (EmplInfo empl : empls) {
				// Each employee costs one more query, and the second element is null when the
				// employee has no record yet.
				rows.add(new Object[] { empl, findByEmpl(empl.getId(), db) });
			}
		}
		return rows;
	}

	/**
	 * 添加或修改：no 有编号时修改该记录，否则修改员工已有的记录或添加
	 *
	 * @param map 保险号类型编号 → 保险号，空的保险号删除
	 */
	public static Message edit(SalaryInsurNo no, Map<String, String> map, DBService db) {
		// An id picks that stored record directly; otherwise the employee's existing record is
		// reused, or a new one is bound to the employee loaded by id, so an employee keeps one
		// record.
		SalaryInsurNo raw = null;
		if (no.getId() != null) {
			raw = (SalaryInsurNo) db.getObject(SalaryInsurNo.class, no.getId());
		} else if (no.getEmplInfo() != null && no.getEmplInfo().getId() != null) {
			raw = findByEmpl(no.getEmplInfo().getId(), db);
			if (raw == null) {
				raw = new SalaryInsurNo();
				raw.setEmplInfo((EmplInfo) db.getObject(EmplInfo.class, no.getEmplInfo().getId()));
			}
		}
		// Reached when neither an id nor an employee id was given, when the id matched nothing, or
		// when the record has no employee.
		if (raw == null || raw.getEmplInfo() == null) {
			throw new ConfigException("保存" + NAME + "失败：请选择员工");
		}
		// All four plain fields are overwritten, so a blank form field clears the stored value,
		// unlike the import, which touches only its own columns.
		raw.setCardNo(no.getCardNo());
		raw.setCardBank(no.getCardBank());
		raw.setCostCenter(no.getCostCenter());
		raw.setDescr(no.getDescr());
		save(raw, map, db);
		return new Message("保存" + NAME + "成功", true);
	}

	public static Message delete(SalaryInsurNo no, DBService db) {
		// A missing record throws rather than returning a failure message; the record is deleted
		// first and its operation log after.
		SalaryInsurNo raw = (SalaryInsurNo) db.getObject(SalaryInsurNo.class, no.getId());
		if (raw == null) {
			throw new ConfigException("删除" + NAME + "失败：记录不存在");
		}
		db.deleteObject(raw);
		OperateLogUtil.deleteLog(LogModule.SALARY_INSUR_NO, raw.getId(), db.getSession());
		return new Message("删除" + NAME + "成功", true);
	}

	/**
	 * setMaxResults(1) keeps uniqueResult from failing if an employee has several records; null
	 * when there is none.
	 */
	private static SalaryInsurNo findByEmpl(Integer emplId, DBService db) {
		return (SalaryInsurNo) db.createQuery("from SalaryInsurNo where emplInfo.id = :emplId").setInteger("emplId", emplId)
				.setMaxResults(1).uniqueResult();
	}

	/** 保存记录及其保险号 */
	private static void save(SalaryInsurNo no, Map<String, String> accNos, DBService db) {
		// isNew must be read before saveOrUpdateObject assigns the id; it decides both whether
		// existing details are searched and which log action is written.
		boolean isNew = no.getId() == null;
		db.saveOrUpdateObject(no);
		if (accNos != null) {
			for (Map.Entry<String, String> e : accNos.entrySet()) {
				// Blank keys are skipped; a non-numeric key makes Integer.valueOf throw.
				if (StringUtils.isBlank(e.getKey())) {
					continue;
				}
				Integer typeId = Integer.valueOf(e.getKey());
				// A new record has no details yet, so the lookup is skipped.
				SalaryInsurNoDet det = isNew ? null : no.getDetByTypeId(typeId);
				// A blank value removes that type's detail from the set and the database, or does
				// nothing if none exists.
				if (StringUtils.isBlank(e.getValue())) {
					if (det != null) {
						no.getDetSet().remove(det);
						db.deleteObject(det);
					}
				} else if (det == null) {
					det = new SalaryInsurNoDet();
					det.setInsurNo(no);
					// The type is referenced by id only, without loading it.
					det.setNoType(new SysCodeItem(typeId));
					det.setAccNo(e.getValue());
					db.saveObject(det);
				} else {
					// An existing detail is changed in place on the loaded object.
					det.setAccNo(e.getValue());
				}
			}
		}
		// The log is written after the details, labelled add or modify from isNew.
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_INSUR_NO, no.getId(), isNew ? "添加" : "修改"));
	}
}
