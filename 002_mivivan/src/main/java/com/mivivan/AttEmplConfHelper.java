/*
 * Keeps attendance settings for each employee as a history chain. save makes a new record the
 * current one. It marks the previous current record as not current, ends it the day before the new
 * begin date and links it through origRecord. delete undoes that link when the current record is
 * removed. add and batchAdd both go through save. edit only rewrites field values on the loaded
 * record and leaves the current flag and the chain alone. One list query returns setting records;
 * the other returns employees, each paired with the current setting that getCurrAttEmplConf finds.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttSpecCalendarType;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;
import commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 员工考勤设置：工时类型(标准工时/排班)、工时设置、考勤日历类型、是否打卡；新增的设置成为当前设置，原设置留作历史
 */
@SuppressWarnings("unchecked")
public class AttEmplConfHelper {

	/**
	 * Starts from a clause that is always true so that each filter can be appended with " and ". A
	 * filter is skipped when cond, its employee or the filter value is absent, so a null cond
	 * lists every record. The default order groups rows by employee number and puts the latest
	 * begin date first for each employee.
	 */
	public static List<AttEmplConf> listEmplConf(OrderByBean obb, AttEmplConf cond, DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from AttEmplConf c where 1 = 1");
		if (cond != null && cond.getEmplInfo() != null && cond.getEmplInfo().getId() != null) {
			hql.append(" and c.emplInfo.id = :empl");
			pageQuery.setInteger("empl", cond.getEmplInfo().getId());
		}
		if (cond != null && cond.getEmplInfo() != null && StringUtils.isNotBlank(cond.getEmplInfo().getName())) {
			hql.append(" and c.emplInfo.name like :name");
			pageQuery.setString("name", "%" + cond.getEmplInfo().getName() + "%");
		}
		if (cond != null && cond.getIsCurrRecord() != null && cond.getIsCurrRecord().getId() != null) {
			hql.append(" and c.isCurrRecord.id = :curr");
			pageQuery.setInteger("curr", cond.getIsCurrRecord().getId());
		}
		pageQuery.setHQL(hql + " order by " + obb.getOrderBy("c.emplInfo.emplNo asc, c.beginDate desc"));
		return pageQuery.list();
	}

	/**
	 * 员工及其当前考勤设置(没有时为null)
	 *
	 * @param isWorking 为"1"时只列在职员工
	 * @param preText 工号或姓名
	 */
	public static List<Object[]> listEmplConf(OrderByBean obb, AttEmplConf cond, String isWorking, String preText,
			DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from EmplInfo e where 1 = 1");
		// Only the exact text "1" restricts the list to on-job employees; null or any other value
		// lists every status.
		if ("1".equals(isWorking)) {
			hql.append(" and e.status.id = :onJob");
			pageQuery.setInteger("onJob", EmplInfoStatus.ON_JOB);
		}
		if (StringUtils.isNotBlank(preText)) {
			// One text parameter is matched against the name and against the employee number
			// converted by HQL str(). The text 12 therefore finds employee numbers 12, 120 or 312,
			// as well as names that contain it.
			hql.append(" and (e.name like :text or str(e.emplNo) like :text)");
			pageQuery.setString("text", "%" + preText.trim() + "%");
		}
		if (cond != null && cond.getWorktimeConf() != null && cond.getWorktimeConf().getId() != null) {
			// The work time filter looks only at the current record. An employee whose older,
			// non-current record used that work time is not listed.
			hql.append(" and exists (select c.id from AttEmplConf c where c.emplInfo = e and c.isCurrRecord.id = :yes"
					+ " and c.worktimeConf.id = :conf)");
			pageQuery.setInteger("yes", YesNo.YES).setInteger("conf", cond.getWorktimeConf().getId());
		}
		pageQuery.setHQL(hql + " order by " + obb.getOrderBy("e.emplNo asc"));
		List<EmplInfo> empls = pageQuery.list();
		List<Object[]> result = new ArrayList<Object[]>();
		if (empls != null) {
			// Each employee costs one more query through getCurrAttEmplConf. Each entry is
			// {EmplInfo, AttEmplConf or null}, kept in the order of the employee query.
			for (EmplInfo empl : empls) {
				result.add(new Object[] { empl, getCurrAttEmplConf(empl.getId(), service) });
			}
		}
		return result;
	}

	public static List<AttWorktimeConf> listWorktimeConf(DBService service) {
		return service.createQuery("from AttWorktimeConf order by code").list();
	}

	/** 员工的当前考勤设置 */
	public static AttEmplConf getCurrAttEmplConf(Integer emplId, DBService service) {
		// setMaxResults(1) stops uniqueResult from failing if several records are flagged current.
		// There is no order clause, so which of them comes back is up to the database. Returns
		// null when the employee has no current record.
		return (AttEmplConf) service.createQuery("from AttEmplConf c where c.emplInfo.id = :empl and c.isCurrRecord.id = :yes")
				.setInteger("empl", emplId).setInteger("yes", YesNo.YES).setMaxResults(1).uniqueResult();
	}

	/**
	 * 为多个员工(逗号分隔的员工编号)新增同样的设置
	 *
	 * @param replaceCurrent 为true时已有当前设置的员工也新增(原设置成为历史)，否则跳过这些员工
	 */
	public static Message batchAdd(AttEmplConf conf, String emplIds, boolean replaceCurrent, DBService service) {
		int count = 0;
		// Each id gets a fresh copy of conf, so every employee receives a separate new record.
		// When replaceCurrent is false, employees that already have a current setting are skipped
		// and not counted: for ids "3,5,8" where 5 has a current setting, the message reports 2.
		for (Integer emplId : StringUtil.strToIds(emplIds)) {
			if (!replaceCurrent && getCurrAttEmplConf(emplId, service) != null) {
				continue;
			}
			AttEmplConf one = copy(conf);
			one.setEmplInfo(new EmplInfo());
			one.getEmplInfo().setId(emplId);
			save(one, service);
			count++;
		}
		return new Message("已为" + count + "名员工新增考勤设置", true);
	}

	public static Message add(AttEmplConf conf, DBService service) {
		if (conf.getEmplInfo() == null || conf.getEmplInfo().getId() == null) {
			return new Message("请选择员工", false);
		}
		save(conf, service);
		return new Message("员工考勤设置已新增", true);
	}

	public static Message edit(AttEmplConf conf, DBService service) {
		// There is no save call; the values are set on the loaded object itself. A work time or
		// calendar type with a null id is stored as null, which clears the association.
		AttEmplConf saved = (AttEmplConf) service.getObject(AttEmplConf.class, conf.getId());
		saved.setWorktimeType(conf.getWorktimeType());
		saved.setWorktimeConf(empty(conf.getWorktimeConf()) ? null : conf.getWorktimeConf());
		saved.setIsNeedSign(conf.getIsNeedSign());
		saved.setSignIP(conf.getSignIP());
		saved.setCalendarType(empty(conf.getCalendarType()) ? null : conf.getCalendarType());
		saved.setBeginDate(conf.getBeginDate());
		saved.setEndDate(conf.getEndDate());
		return new Message("员工考勤设置已修改", true);
	}

	/** 删除；删除的是当前设置时，它的原设置重新成为当前设置 */
	public static Message delete(AttEmplConf conf, DBService service) {
		// orig is read before the bulk update. That update clears origRecord on every record that
		// points at the one being deleted, so no row keeps a link to it.
		AttEmplConf saved = (AttEmplConf) service.getObject(AttEmplConf.class, conf.getId());
		AttEmplConf orig = saved.getOrigRecord();
		service.createQuery("update AttEmplConf c set c.origRecord = null where c.origRecord.id = :id")
				.setInteger("id", saved.getId()).executeUpdate();
		// The predecessor becomes current again, with its end date cleared, only when the deleted
		// record was current and had one. Example: A ended on day 9 because B began on day 10, so
		// deleting B makes A current and open-ended again. Deleting a non-current record changes
		// no flags.
		if (orig != null && YesNo.YES.equals(saved.getIsCurrRecord().getId())) {
			orig.setIsCurrRecord(new SysCodeItem(YesNo.YES));
			orig.setEndDate(null);
		}
		service.deleteObject(saved);
		return new Message("员工考勤设置已删除", true);
	}

	/** 新的设置成为当前设置；原当前设置在新设置开始的前一天结束 */
	private static void save(AttEmplConf conf, DBService service) {
		// The existing current record is demoted before the new one is flagged current. With a
		// begin date on day 10 the old record ends on day 9; with no begin date its end date stays
		// as it was.
		AttEmplConf curr = getCurrAttEmplConf(conf.getEmplInfo().getId(), service);
		if (curr != null) {
			curr.setIsCurrRecord(new SysCodeItem(YesNo.NO));
			if (conf.getBeginDate() != null) {
				curr.setEndDate(DateUtil.addDays(conf.getBeginDate(), -1));
			}
			conf.setOrigRecord(curr);
		}
		if (empty(conf.getWorktimeConf())) {
			conf.setWorktimeConf(null);
		}
		if (empty(conf.getCalendarType())) {
			conf.setCalendarType(null);
		}
		conf.setIsCurrRecord(new SysCodeItem(YesNo.YES));
		service.saveObject(conf);
	}

	/**
	 * Copies only the setting values. The id, employee, current flag and origRecord stay unset
	 * because batchAdd and save fill them for each employee.
	 */
	private static AttEmplConf copy(AttEmplConf conf) {
		AttEmplConf one = new AttEmplConf();
		one.setWorktimeType(conf.getWorktimeType());
		one.setWorktimeConf(conf.getWorktimeConf());
		one.setIsNeedSign(conf.getIsNeedSign());
		one.setSignIP(conf.getSignIP());
		one.setCalendarType(conf.getCalendarType());
		one.setBeginDate(conf.getBeginDate());
		one.setEndDate(conf.getEndDate());
		return one;
	}

	private static boolean empty(AttWorktimeConf conf) {
		return conf == null || conf.getId() == null;
	}

	private static boolean empty(AttSpecCalendarType type) {
		return type == null || type.getId() == null;
	}
}
