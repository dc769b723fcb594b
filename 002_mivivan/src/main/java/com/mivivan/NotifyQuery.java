/*
 * Builds the home page to-do notices as NotifyInfoDTOs, each holding a message plus a title,
 * namespace and action for its link. Each public method starts a new list: employee notices (this
 * month's new hires, contract end, probation end, birthday), salary months awaiting review, and
 * applications waiting for the current user's approval. addEmplWarn and addApproving run one query
 * per kind and append to the list passed in, and notify fills the DTO fields.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantCode.AttLeaveApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttOvertimeApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttTravelApplyStatus;
import com.mivivan.web.constants.ConstantCode.EmplContractStatus;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.constants.ConstantCode.SalaryMonthPayStatus;
import com.mivivan.web.constants.ConstantSysConfig.EmplConfig;
import com.mivivan.web.dto.NotifyInfoDTO;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 首页待办
 */
public class NotifyQuery {

	/** 本月入职的员工；合同到期、试用到期、生日在提醒天数（员工设置1-3）之后的员工 */
	public static List<NotifyInfoDTO> listEmplNotify(DBService service) {
		List<NotifyInfoDTO> list = new ArrayList<NotifyInfoDTO>();
		Date now = new Date();
		// Counts on-job employees whose incompDate lies between the first and last day of the
		// current month; count(*) always yields a row, so the result is not null.
		Number count = (Number) service.createQuery("select count(*) from EmplInfo e where e.status.id = :onJob"
				+ " and e.incompDate between :begin and :end")
				.setInteger("onJob", EmplInfoStatus.ON_JOB)
				.setDate("begin", DateUtil.getMonthFirstDay(now))
				.setDate("end", DateUtil.getMonthLastDay(now)).uniqueResult();
		// A count of zero adds no notice.
		if (count.intValue() > 0) {
			list.add(notify("本月新入职员工" + count + "人", "新员工", "/employe", "emplInfo_listOn"));
		}
		// distinct keeps an employee to one notice per day even if several of their available
		// contracts end on that same date.
		addEmplWarn(list, service, EmplConfig.EMPL_CONTRACT_END_WARN, "select distinct c.emplInfo from EmplContract c"
				+ " where c.status.id = " + EmplContractStatus.AVAILABLE + " and c.emplInfo.status.id = :onJob"
				+ " and c.endDate = :day", "合同到期", "的合同到期日");
		addEmplWarn(list, service, EmplConfig.EMPL_TRY_END_WARN, "from EmplInfo e where e.status.id = :onJob"
				+ " and e.regularDate = :day", "试用到期", "的试用到期日");
		// Only month and day are compared, so the birth year does not matter.
		addEmplWarn(list, service, EmplConfig.EMPL_BIRTHDAY_WARN, "from EmplInfo e where e.status.id = :onJob"
				+ " and month(e.birthday) = month(:day) and day(e.birthday) = day(:day)", "生日", "的生日");
		return list;
	}

	/** 设置的每个提醒天数（逗号分隔）：那天到期或过生日的在职员工，各一条，链接到员工页面 */
	@SuppressWarnings("unchecked")
	private static void addEmplWarn(List<NotifyInfoDTO> list, DBService service, int key, String hql, String title,
			String what) {
		// A missing setting becomes an empty string, which yields no parts. Otherwise the value is
		// split on commas and spaces, so "7, 30" gives "7" and "30".
		for (String days : StringUtils.split(StringUtils.defaultString(SysConfigCache.getValueString(key)), ", ")) {
			// isNumeric rejects signs and decimals, so a part like "-3" is skipped instead of
			// failing in parseInt.
			if (!StringUtils.isNumeric(days)) {
				continue;
			}
			// The target day is today plus the setting, e.g. "7" gives the date seven days ahead;
			// setDate binds only the date part for the equality tests.
			Date day = DateUtil.addDays(new Date(), Integer.parseInt(days));
			List<EmplInfo> empls = service.createQuery(hql).setInteger("onJob", EmplInfoStatus.ON_JOB)
					.setDate("day", day).list();
			for (EmplInfo empl : empls) {
				// Each matching employee gets its own notice, showing the name, the label, the
				// date as yyyy-MM-dd and the day count. It links to the employee detail page with
				// detail=1 and the employee id.
				list.add(notify(empl.getName() + what + "：" + DateUtil.format(day, "yyyy-MM-dd") + "（" + days + "天后）",
						title, "/employe", "emplInfo_detail").addParam("detail", "1")
						.addParam("emplInfo.id", String.valueOf(empl.getId())));
			}
		}
	}

	/** 待审核冻结的月份工资 */
	@SuppressWarnings("unchecked")
	public static List<NotifyInfoDTO> listSalaryNotify(DBService service) {
		List<NotifyInfoDTO> list = new ArrayList<NotifyInfoDTO>();
		// Months come back in ascending order, with one notice per month whose pay record is
		// UN_CHECK.
		List<String> months = service.createQuery("select p.salaryMonth from SalaryMonthPay p where p.status.id = :status"
				+ " order by p.salaryMonth").setInteger("status", SalaryMonthPayStatus.UN_CHECK).list();
		for (String month : months) {
			list.add(notify(month + "月工资已申请冻结，待审核", "工资审核", "/salary", "salaryMonth_manage")
					.addParam("salaryMonth", month));
		}
		return list;
	}

	/** 待我审批的请假、加班、出差申请 */
	public static List<NotifyInfoDTO> listAttNotify(DBService service) {
		List<NotifyInfoDTO> list = new ArrayList<NotifyInfoDTO>();
		EmplInfo me = CurrentUser.getEmplInfo();
		if (me == null) {
			return list;
		}
		addApproving(list, service, "AttLeaveApply", AttLeaveApplyStatus.APPROVING, me, "请假申请", null);
		addApproving(list, service, "AttOvertimeApply", AttOvertimeApplyStatus.APPROVING, me, "加班申请",
				"attOvertimeApply_approveList");
		addApproving(list, service, "AttTravelApply", AttTravelApplyStatus.APPROVING, me, "出差申请",
				"attTravelApply_approveList");
		return list;
	}

	private static void addApproving(List<NotifyInfoDTO> list, DBService service, String entity, Integer status,
			EmplInfo me, String title, String action) {
		// The entity name is inserted into the HQL, so it must be an entity with status and
		// attApproveLog.approver. The count covers approving applications whose current approve
		// log names this employee.
		Number count = (Number) service.createQuery("select count(*) from " + entity + " a where a.status.id = :status"
				+ " and a.attApproveLog.approver.id = :me")
				.setInteger("status", status).setInteger("me", me.getId()).uniqueResult();
		if (count.intValue() > 0) {
			// A null action, as for leave, also leaves the namespace null, so the notice carries
			// no link; overtime and travel link under /att.
			list.add(notify(count + "条" + title + "待您审批", title, action == null ? null : "/att", action));
		}
	}

	private static NotifyInfoDTO notify(String info, String title, String namespace, String action) {
		NotifyInfoDTO dto = new NotifyInfoDTO(info);
		dto.setTitle(title);
		dto.setNamespace(namespace);
		dto.setAction(action);
		return dto;
	}
}
