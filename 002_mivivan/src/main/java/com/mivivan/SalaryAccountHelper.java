/*
 * Maintains salary accounts and their detail rows: listing with a name filter, add, edit, delete
 * and copy. add and edit both validate the name with checkName and then pass the submitted rows
 * through prepareDets. prepareDets drops rows without a pay item, rejects duplicate items or
 * variable numbers, numbers the remaining rows, sorts them by number and test-evaluates every
 * formula. Only after these checks pass is the account written, then its details through saveDets,
 * then an operate-log entry. Deletion is refused while any salary configuration still points at
 * the account.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.constants.ConstantVar;
import com.mivivan.web.dto.VarItemDTO;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;
import com.mivivan.web.pojo.SalaryAccountItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.js.JSMathFunction;
import commons.js.JSMathFunction.VarValue;
import commons.js.SalaryTaxVar;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

/**
 * 薪资制度：列表、添加、修改(细分项目、公式、变量序号)、删除、复制
 */
public class SalaryAccountHelper {

	/**
	 * Used in every user message, which is built as action + NAME + 成功 or 失败 plus a reason.
	 */
	private static final String NAME = "薪资制度";

	/** 全部工资项目(编辑薪资制度时选择) */
	@SuppressWarnings("unchecked")
	public static List<SalaryAccountItem> accountItemList(DBService db) {
		// Sorting by kind first keeps items of the same kind together in the selection list.
		return db.createQuery("from SalaryAccountItem order by kind.id asc, id asc").list();
	}

	@SuppressWarnings("unchecked")
	public static List<SalaryAccount> list(OrderByBean obb, SalaryAccount account, DBService db) {
		PageQuery query = db.createPageQuery();
		// "1=1" lets the optional name clause always start with " and".
		StringBuilder hql = new StringBuilder("from SalaryAccount where 1=1");
		// A null account or a blank name means no filter; otherwise the name is a substring match.
		if (account != null && StringUtils.isNotBlank(account.getName())) {
			hql.append(" and name like :name");
			query.setString("name", "%" + account.getName() + "%");
		}
		// The ordering comes from obb, with "id asc" passed as its argument.
		query.setHQL(hql.append(" order by ").append(obb.getOrderBy("id asc")).toString());
		return query.list();
	}

	public static Message add(SalaryAccount account, List<SalaryAccountDet> detList, DBService db) {
		String action = "添加";
		// Both checks run before any write, so a ConfigException here leaves nothing saved by this
		// call.
		checkName(account, action, db);
		List<SalaryAccountDet> dets = prepareDets(detList, action);
		// Clearing id and detSet makes saveObject insert a new account without any submitted
		// detail set; details are saved by saveDets once the account has its id.
		account.setId(null);
		account.setDetSet(null);
		db.saveObject(account);
		saveDets(account, dets, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_ACCOUNT, account.getId(), action));
		return new Message(action + NAME + "成功", true);
	}

	public static Message edit(SalaryAccount account, List<SalaryAccountDet> detList, DBService db) {
		String action = "修改";
		checkName(account, action, db);
		List<SalaryAccountDet> dets = prepareDets(detList, action);
		// Only name, descr and insurPayMonth are copied from the form onto the loaded account.
		SalaryAccount raw = (SalaryAccount) db.getObject(SalaryAccount.class, account.getId());
		raw.setName(account.getName());
		raw.setDescr(account.getDescr());
		raw.setInsurPayMonth(account.getInsurPayMonth());
		// 已有的细分项目按工资项目保留(员工薪资设定的导入列引用其编号)，其余的删除
		List<SalaryAccountDet> removed = new ArrayList<SalaryAccountDet>(raw.getDetSet());
		// Matching is by pay item id. For example, with stored rows for items 3 and 5 and
		// submitted rows for 5 and 7: item 5 is updated in place, item 3 is deleted, and item 7 is
		// inserted.
		for (SalaryAccountDet det : dets) {
			SalaryAccountDet old = raw.getDetByItem(det.getAccountItem().getId());
			if (old != null) {
				removed.remove(old);
				old.setValueType(det.getValueType());
				old.setVarNo(det.getVarNo());
				old.setFormula(det.getFormula());
				// Copying the stored id onto det marks it as matched, so the later loop does not
				// insert it again.
				det.setId(old.getId());
			}
		}
		for (SalaryAccountDet det : removed) {
			// The row is taken out of the loaded set as well as deleted, so raw no longer holds it
			// when it is updated.
			raw.getDetSet().remove(det);
			db.deleteObject(det);
		}
		db.updateObject(raw);
		List<SalaryAccountDet> added = new ArrayList<SalaryAccountDet>();
		for (SalaryAccountDet det : dets) {
			// prepareDets cleared every id, so a null id here means no stored row had this pay
			// item.
			if (det.getId() == null) {
				added.add(det);
			}
		}
		saveDets(raw, added, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_ACCOUNT, raw.getId(), action));
		return new Message(action + NAME + "成功", true);
	}

	public static Message delete(SalaryAccount account, DBService db) {
		String action = "删除";
		// Checked before loading so an account in use is never deleted.
		if (hasSalaryConf(account.getId(), db)) {
			throw new ConfigException(action + NAME + "失败：有员工的薪资设定正在使用该薪资制度");
		}
		SalaryAccount raw = (SalaryAccount) db.getObject(SalaryAccount.class, account.getId());
		db.deleteObject(raw);
		// Also removes the account's log entries.
		OperateLogUtil.deleteLog(LogModule.SALARY_ACCOUNT, raw.getId(), db.getSession());
		return new Message(action + NAME + "成功", true);
	}

	/** 复制薪资制度及其细分项目，名称后加“(复制)” */
	public static Message copy(SalaryAccount account, DBService db) {
		String action = "复制";
		SalaryAccount raw = (SalaryAccount) db.getObject(SalaryAccount.class, account.getId());
		SalaryAccount copy = new SalaryAccount();
		copy.setName(raw.getName() + "(复制)");
		copy.setDescr(raw.getDescr());
		copy.setInsurPayMonth(raw.getInsurPayMonth());
		db.saveObject(copy);
		List<SalaryAccountDet> dets = new ArrayList<SalaryAccountDet>();
		// Each detail keeps its pay item, value type, variable number and formula, so formulas
		// that refer to other variable numbers still resolve in the copy.
		for (SalaryAccountDet det : raw.getDetSet()) {
			SalaryAccountDet copyDet = new SalaryAccountDet();
			copyDet.setAccountItem(det.getAccountItem());
			copyDet.setValueType(det.getValueType());
			copyDet.setVarNo(det.getVarNo());
			copyDet.setFormula(det.getFormula());
			dets.add(copyDet);
		}
		saveDets(copy, dets, db);
		db.saveObject(OperateLogUtil.createLog(LogModule.SALARY_ACCOUNT, copy.getId(), action));
		return new Message(action + NAME + "成功：" + copy.getName(), true);
	}

	public static boolean hasSalaryConf(Integer accountId, DBService db) {
		// setMaxResults(1) means at most one id comes back; a non-null result means at least one
		// configuration uses the account.
		return db.createQuery("select id from SalaryConf where salaryAccount.id = :accountId")
				.setInteger("accountId", accountId).setMaxResults(1).uniqueResult() != null;
	}

	/** 名称必填且唯一 */
	private static void checkName(SalaryAccount account, String action, DBService db) {
		if (StringUtils.isBlank(account.getName())) {
			throw new ConfigException(action + NAME + "失败：名称不能为空");
		}
		// When editing, the account's own id is excluded, so saving it under an unchanged name
		// passes.
		Query query = db.createQuery("select id from SalaryAccount where name = :name"
				+ (account.getId() != null ? " and id <> :id" : "")).setString("name", account.getName());
		if (account.getId() != null) {
			query.setInteger("id", account.getId());
		}
		if (query.setMaxResults(1).uniqueResult() != null) {
			throw new ConfigException(action + NAME + "失败：名称“" + account.getName() + "”已存在");
		}
	}

	/**
	 * 选中了工资项目的细分项目：一个工资项目只出现一次；没有变量序号的依次编号；
	 * 按变量序号的顺序计算公式，公式只能引用薪资变量、个人所得税变量和序号在前的细分项目变量
	 */
	private static List<SalaryAccountDet> prepareDets(List<SalaryAccountDet> detList, String action) {
		List<SalaryAccountDet> dets = new ArrayList<SalaryAccountDet>();
		// Insertion-ordered sets used only to detect duplicate pay items and duplicate given
		// variable numbers.
		LinkedHashSet<Integer> items = new LinkedHashSet<Integer>();
		LinkedHashSet<Integer> varNos = new LinkedHashSet<Integer>();
		// Highest variable number supplied by the user; automatic numbers continue from it.
		int maxVarNo = 0;
		if (detList != null) {
			for (SalaryAccountDet det : detList) {
				// Rows with no pay item selected are silently dropped, not rejected.
				if (det == null || det.getAccountItem() == null || det.getAccountItem().getId() == null) {
					continue;
				}
				if (!items.add(det.getAccountItem().getId())) {
					throw new ConfigException(action + NAME + "失败：工资项目重复");
				}
				if (det.getVarNo() != null) {
					if (!varNos.add(det.getVarNo())) {
						throw new ConfigException(action + NAME + "失败：变量序号" + det.getVarNo() + "重复");
					}
					maxVarNo = Math.max(maxVarNo, det.getVarNo());
				}
				if (det.getValueType() == null || det.getValueType().getId() == null) {
					throw new ConfigException(action + NAME + "失败：请选择核算值计算方式");
				}
				// The id is cleared so every row counts as new; edit restores ids for pay items
				// that already exist.
				det.setId(null);
				dets.add(det);
			}
		}
		// Rows without a number get numbers in list order after the highest given one. For
		// example, with given numbers 2 and 5 and two unnumbered rows, those rows become 6 and 7.
		// These numbers cannot collide with given ones.
		for (SalaryAccountDet det : dets) {
			if (det.getVarNo() == null) {
				det.setVarNo(++maxVarNo);
			}
		}
		// After sorting, the list is in variable-number order, which is the order checkFormulas
		// evaluates the rows.
		Collections.sort(dets, new Comparator<SalaryAccountDet>() {
			public int compare(SalaryAccountDet o1, SalaryAccountDet o2) {
				return o1.getVarNo() - o2.getVarNo();
			}
		});
		checkFormulas(dets, action);
		return dets;
	}

	/** 以0代入全部变量试算公式，公式有误(语法、未定义的变量、结果不是数值)时拒绝 */
	private static void checkFormulas(List<SalaryAccountDet> dets, String action) {
		// Every salary variable and every personal income tax variable is seeded with zero, so a
		// formula can reference them in the trial run.
		Map<String, VarValue> vars = new LinkedHashMap<String, VarValue>();
		for (VarItemDTO var : ConstantVar.getVarItemDTOs(ConstantVar.SalaryVar.class)) {
			vars.put(var.getVarName(), new VarValue(BigDecimal.ZERO, var.getVarDesc()));
		}
		vars.putAll(new SalaryTaxVar().setStartAmt(BigDecimal.ZERO).addRate(BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO).toVar());
		for (SalaryAccountDet det : dets) {
			// The variable name of each row is derived from its variable number.
			String var = ConstantVar.SalaryItemVarKey.getVar(det.getVarNo());
			if (ConstantCode.SalaryAccountValueType.EXPRESS.equals(det.getValueType().getId())) {
				if (StringUtils.isBlank(det.getFormula())) {
					throw new ConfigException(action + NAME + "失败：变量" + var + "的公式不能为空");
				}
				Object value;
				try {
					// Only variables of earlier rows are in vars at this point, so a formula that
					// refers to its own row or a later row fails here.
					value = JSMathFunction.eval(vars, det.getFormula());
				} catch (Exception e) {
					throw new ConfigException(action + NAME + "失败：变量" + var + "的公式有误：" + e.getMessage());
				}
				if (!(value instanceof Number)) {
					throw new ConfigException(action + NAME + "失败：变量" + var + "的公式的结果不是数值");
				}
			} else {
				// Rows that are not formula-valued never keep a formula.
				det.setFormula(null);
			}
			// The row's variable is added only after its own check. A formula in row 1 cannot use
			// row 2's variable, but a formula in row 2 can use row 1's.
			vars.put(var, new VarValue(BigDecimal.ZERO, var));
		}
	}

	private static void saveDets(SalaryAccount account, List<SalaryAccountDet> dets, DBService db) {
		for (SalaryAccountDet det : dets) {
			// Each detail is linked to the account before it is saved, so the account must already
			// have been saved.
			det.setSalaryAccount(account);
			db.saveObject(det);
		}
	}
}
