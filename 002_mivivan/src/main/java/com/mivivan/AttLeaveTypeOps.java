/*
 * Lists, adds and edits leave types. add and edit both clear the yearly-quota fields when the type
 * is not a yearly kind, rebuild the set of matching employees, then store the type together with
 * an operation log entry. edit takes the record type, and for system types also the var number and
 * name, from the stored row.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.constants.EnumRecordType;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 请假类型：查询、新增、修改(含适用人员)
 */
public class AttLeaveTypeOps {

	/**
	 * The name filter is a substring match; the default order is varNo ascending.
	 */
	@SuppressWarnings("unchecked")
	public static List<AttLeaveType> list(OrderByBean obb, AttLeaveType type, DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from AttLeaveType t where 1 = 1");
		if (type != null && StringUtils.isNotBlank(type.getName())) {
			hql.append(" and t.name like :name");
			pageQuery.setString("name", "%" + type.getName() + "%");
		}
		pageQuery.setHQL(hql.toString() + " order by " + obb.getOrderBy("t.varNo asc"));
		return pageQuery.list();
	}

	public static Message add(AttLeaveType type, String matchEmplIds, DBService service) {
		// New types are always stored as available and custom, whatever the caller set.
		clearYearFields(type);
		type.setRecordStatus(EnumRecordStatus.AVAILABLE.getCodeInt());
		type.setRecordType(EnumRecordType.CUSTOM.getCodeInt());
		type.setMatchEmplSet(matchEmpls(type, matchEmplIds));
		// The type is saved first so its generated id is present for the log entry.
		service.saveObject(type);
		service.saveObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_TYPE, type.getId(), "新增"));
		return new Message("请假类型新增成功", true);
	}

	public static Message edit(AttLeaveType type, String matchEmplIds, DBService service) {
		// 系统类型的变量号和名称不可修改
		Object[] saved = (Object[]) service.createQuery("select t.recordType, t.varNo, t.name from AttLeaveType t where t.id = :id")
				.setInteger("id", type.getId()).uniqueResult();
		// The record type always comes from the stored row, so an edit cannot switch a type
		// between custom and system; the row must exist or saved is null.
		type.setRecordType((Integer) saved[0]);
		if (EnumRecordType.SYSTEM.getCodeInt().equals(type.getRecordType())) {
			type.setVarNo((Integer) saved[1]);
			type.setName((String) saved[2]);
		}
		clearYearFields(type);
		type.setMatchEmplSet(matchEmpls(type, matchEmplIds));
		service.updateObject(OperateLogUtil.createLog(LogModule.ATT_LEAVE_TYPE, type.getId(), "修改"), type);
		return new Message("请假类型修改成功", true);
	}

	/** 不是年度类假期时清空年度额度的字段 */
	private static void clearYearFields(AttLeaveType type) {
		// getIsYearKind() must not be null. Example: a non-yearly type loses its unit, expression,
		// type and end day even if the form sent them.
		if (ConstantCode.YesNo.NO.equals(type.getIsYearKind().getId())) {
			type.setYearUnit(null);
			type.setYearExpr(null);
			type.setYearType(null);
			type.setYearEndday(null);
		}
	}

	/** 不是适用全部人员时的适用人员 */
	private static Set<EmplInfo> matchEmpls(AttLeaveType type, String matchEmplIds) {
		// Only isAll equal to 0 together with non-blank ids yields a set; a null or non-zero
		// isAll, or blank ids, gives null.
		if (type.getIsAll() == null || type.getIsAll() != 0 || StringUtils.isBlank(matchEmplIds)) {
			return null;
		}
		Set<EmplInfo> empls = new HashSet<EmplInfo>();
		for (Integer id : StringUtil.strToIds(matchEmplIds)) {
			// Each employee carries only its id, enough to stand for the stored row in the
			// association.
			EmplInfo empl = new EmplInfo();
			empl.setId(id);
			empls.add(empl);
		}
		return empls;
	}
}
