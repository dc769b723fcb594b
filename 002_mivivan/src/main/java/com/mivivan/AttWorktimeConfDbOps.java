/*
 * Maintains work-time settings and their time periods. list builds a paged HQL query from an
 * optional name filter (substring) and code filter (exact). add and edit first reject a code held
 * by another setting via codeUsed, then store the setting and rebuild its periods through
 * savePeriods. edit removes every stored period with a bulk delete before inserting the new ones.
 * delete refuses while any employee attendance setting or roster day still refers to the setting.
 */
package com.mivivan;

import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.AttWorktimePeriod;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 工时设置：上班时间段、迟到早退旷工缺勤的脚本
 */
@SuppressWarnings("unchecked")
public class AttWorktimeConfDbOps {

	public static List<AttWorktimeConf> list(OrderByBean obb, AttWorktimeConf cond, DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from AttWorktimeConf c where 1 = 1");
		if (cond != null && StringUtils.isNotBlank(cond.getName())) {
			hql.append(" and c.name like :name");
			pageQuery.setString("name", "%" + cond.getName() + "%");
		}
		if (cond != null && StringUtils.isNotBlank(cond.getCode())) {
			hql.append(" and c.code = :code");
			pageQuery.setString("code", cond.getCode());
		}
		// When no sort is chosen, code ascending is used.
		pageQuery.setHQL(hql + " order by " + obb.getOrderBy("c.code asc"));
		return pageQuery.list();
	}

	/** 新增；编号(排班导入用)不能重复 */
	public static Message add(AttWorktimeConf conf, List<AttWorktimePeriod> periodList, DBService service) {
		if (codeUsed(conf, service)) {
			return new Message("工时编号" + conf.getCode() + "已存在", false);
		}
		// The period set is cleared before the first save; savePeriods attaches the periods once
		// conf is saved.
		conf.setPeriodSet(null);
		service.saveObject(conf);
		savePeriods(conf, periodList, service);
		return new Message("工时设置已新增", true);
	}

	/** 修改；时间段整体替换 */
	public static Message edit(AttWorktimeConf conf, List<AttWorktimePeriod> periodList, DBService service) {
		// The duplicate check excludes conf's own id, so keeping the current code is not a clash.
		if (codeUsed(conf, service)) {
			return new Message("工时编号" + conf.getCode() + "已存在", false);
		}
		AttWorktimeConf saved = (AttWorktimeConf) service.getObject(AttWorktimeConf.class, conf.getId());
		saved.setName(conf.getName());
		saved.setCode(conf.getCode());
		saved.setDescr(conf.getDescr());
		saved.setColor(conf.getColor());
		saved.setStatus(conf.getStatus());
		saved.setLateScript(conf.getLateScript());
		saved.setEarlyScript(conf.getEarlyScript());
		saved.setKuangScript(conf.getKuangScript());
		saved.setAbsentScript(conf.getAbsentScript());
		// Bulk delete bypasses the entity's period set; savePeriods then replaces that set so the
		// object matches the table.
		service.createQuery("delete from AttWorktimePeriod p where p.conf.id = :conf").setInteger("conf", saved.getId())
				.executeUpdate();
		savePeriods(saved, periodList, service);
		return new Message("工时设置已修改", true);
	}

	/** 删除；员工考勤设置或排班在用时不能删除 */
	public static Message delete(AttWorktimeConf conf, DBService service) {
		// One count over the roster's thirty-one day columns, day1 to day31, all compared with the
		// same id parameter.
		StringBuffer roster = new StringBuffer("select count(*) from AttEmplWorkdayConf w where w.day1.id = :id");
		for (int day = 2; day <= 31; day++) {
			roster.append(" or w.day").append(day).append(".id = :id");
		}
		Number used = (Number) service.createQuery("select count(*) from AttEmplConf c where c.worktimeConf.id = :id")
				.setInteger("id", conf.getId()).uniqueResult();
		Number rostered = (Number) service.createQuery(roster.toString()).setInteger("id", conf.getId()).uniqueResult();
		// Both counts together must be zero; e.g. 0 employee settings and 2 roster rows still
		// block the delete.
		if (used.intValue() + rostered.intValue() > 0) {
			return new Message("工时设置已用于员工考勤设置或排班，不能删除", false);
		}
		service.deleteObject(service.getObject(AttWorktimeConf.class, conf.getId()));
		return new Message("工时设置已删除", true);
	}

	private static void savePeriods(AttWorktimeConf conf, List<AttWorktimePeriod> periodList, DBService service) {
		LinkedHashSet<AttWorktimePeriod> periods = new LinkedHashSet<AttWorktimePeriod>();
		if (periodList != null) {
			for (AttWorktimePeriod period : periodList) {
				// Rows missing a begin or end time are skipped silently, as are null entries.
				if (period == null || period.getBeginTime() == null || period.getEndTime() == null) {
					continue;
				}
				// Clearing the id makes each period a new row, even if the form sent an old id.
				period.setId(null);
				period.setConf(conf);
				service.saveObject(period);
				periods.add(period);
			}
		}
		conf.setPeriodSet(periods);
	}

	private static boolean codeUsed(AttWorktimeConf conf, DBService service) {
		// A blank code never counts as a duplicate, so several settings may have no code.
		if (StringUtils.isBlank(conf.getCode())) {
			return false;
		}
		Number count = (Number) service.createQuery("select count(*) from AttWorktimeConf c where c.code = :code and c.id <> :id")
				.setString("code", conf.getCode()).setInteger("id", conf.getId() == null ? 0 : conf.getId()).uniqueResult();
		return count.intValue() > 0;
	}
}
