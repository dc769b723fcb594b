/*
 * Personnel transfers. Each transfer records the employee's organization, job and station before
 * the move, and the employee is then set to the transfer's new values. For each employee, at most
 * one record is flagged as current through isCurrRecord. add clears the flag on the previous
 * current record, and delete of a current record restores the employee's previous values and flags
 * the newest remaining record. edit reapplies the new values to the employee only for the current
 * record.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.EmplTransfer;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;
import commons.util.StringUtil;

import java.util.Date;
import java.util.List;


/**
 * 人员调动：列表、当前记录、添加、批量调动到一个组织机构、修改、删除。
 * 调动记录保存员工调动前的组织机构、职务和岗位，并把员工改为调动后的值；员工最近的一条调动为当前记录。
 */
@SuppressWarnings("unchecked")
public class EmplTransferHelper {

	/**
	 * 调动列表（分页），可按员工、姓名、调动类型、调动后的组织机构和调动日期查询
	 */
	public static List<EmplTransfer> list(OrderByBean orderByBean, EmplTransfer transfer, Date effectiveBegin,
			Date effectiveEnd, DBService service) {
		PageQuery query = service.createPageQuery();
		// The always-true "1 = 1" lets each optional filter append " and …".
		StringBuilder hql = new StringBuilder("from EmplTransfer where 1 = 1");
		if (transfer != null) {
			ExportFlags.emplFilter(hql, query, transfer.getEmplInfo());
			ExportFlags.idFilter(hql, query, "transType", transfer.getTransType());
			ExportFlags.idFilter(hql, query, "newOrg", transfer.getNewOrg());
		}
		ExportFlags.dateRange(hql, query, "transDate", effectiveBegin, effectiveEnd);
		hql.append(" order by ").append(orderByBean.getOrderBy("transDate desc, id desc"));
		query.setHQL(hql.toString());
		return query.list();
	}

	/**
	 * 员工的当前调动记录
	 */
	public static EmplTransfer getCurrEmplTransfer(Integer emplId, DBService service) {
		// If several records are flagged current, the highest id is taken; the method returns null
		// when none is flagged.
		return (EmplTransfer) service.createQuery("from EmplTransfer where emplInfo.id = :emplId and isCurrRecord.id = :yes order by id desc")
				.setInteger("emplId", emplId).setInteger("yes", YesNo.YES).setMaxResults(1).uniqueResult();
	}

	/**
	 * 调动员工：记下调动前的组织机构、职务和岗位，员工改为调动后的值，这条记录成为当前记录
	 */
	public static Message add(EmplTransfer transfer, DBService service) {
		EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, transfer.getEmplInfo().getId());
		// The previous current record is demoted before the new one is saved, which keeps only one
		// record current.
		EmplTransfer curr = getCurrEmplTransfer(empl.getId(), service);
		if (curr != null) {
			curr.setIsCurrRecord(new SysCodeItem(YesNo.NO));
		}
		transfer.setEmplInfo(empl);
		// The old values are copied from the employee before moveEmpl overwrites them, so delete
		// can restore them.
		transfer.setOldOrg(empl.getEmplOrg());
		transfer.setOldJob(empl.getJob());
		transfer.setOldStation(empl.getStation());
		transfer.setIsCurrRecord(new SysCodeItem(YesNo.YES));
		service.saveObject(transfer);
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_TRANSFER, transfer.getId(), "调动"));
		// The employee was loaded through getObject, and moveEmpl changes its organization, job
		// and station in place.
		moveEmpl(empl, transfer.getNewOrg(), transfer.getNewJob(), transfer.getNewStation());
		return new Message("员工“" + empl.getName() + "”调动成功", true);
	}

	/**
	 * 批量调动：ids为员工序号（以逗号分隔），调到emplOrg，职务和岗位不变，调动日期为今天
	 */
	public static Message batchAdd(String ids, EmplOrg emplOrg, DBService service) {
		EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, emplOrg.getId());
		int num = 0;
		// Each id goes through add, so every employee gets its own record and has its previous
		// current record demoted.
		for (Integer id : StringUtil.strToIds(ids)) {
			EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, id);
			EmplTransfer transfer = new EmplTransfer();
			transfer.setEmplInfo(empl);
			// The transfer date is today without a time part, and the new job and station repeat
			// the current ones, so only the organization changes.
			transfer.setTransDate(DateUtil.toDate(new Date()));
			transfer.setNewOrg(org);
			transfer.setNewJob(empl.getJob());
			transfer.setNewStation(empl.getStation());
			add(transfer, service);
			num++;
		}
		return new Message("已将" + num + "名员工调到“" + org.getName() + "”", true);
	}

	/**
	 * 修改调动的类型、日期、调动后的值和原因；是当前记录时员工也改为调动后的值
	 */
	public static Message edit(EmplTransfer transfer, DBService service) {
		EmplTransfer saved = (EmplTransfer) service.getObject(EmplTransfer.class, transfer.getId());
		saved.setTransType(transfer.getTransType());
		saved.setTransDate(transfer.getTransDate());
		saved.setNewOrg(transfer.getNewOrg());
		saved.setNewJob(transfer.getNewJob());
		saved.setNewStation(transfer.getNewStation());
		saved.setTransReason(transfer.getTransReason());
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_TRANSFER, saved.getId(), "修改调动"), saved);
		// Editing a record that is not current changes history only and leaves the employee as it
		// is.
		if (isCurr(saved)) {
			moveEmpl(saved.getEmplInfo(), saved.getNewOrg(), saved.getNewJob(), saved.getNewStation());
		}
		return new Message("修改调动记录成功", true);
	}

	/**
	 * 删除调动；删除的是当前记录时员工回到调动前的值，上一条调动成为当前记录
	 */
	public static Message delete(EmplTransfer transfer, DBService service) {
		EmplTransfer saved = (EmplTransfer) service.getObject(EmplTransfer.class, transfer.getId());
		EmplInfo empl = saved.getEmplInfo();
		OperateLogUtil.deleteLog(LogModule.EMPL_TRANSFER, saved.getId(), service.getSession());
		service.deleteObject(saved);
		// The current flag is read from the in-memory copy of the record that has just been
		// deleted.
		if (isCurr(saved)) {
			// The employee returns to the values recorded before the deleted transfer.
			moveEmpl(empl, saved.getOldOrg(), saved.getOldJob(), saved.getOldStation());
			// The next current record is chosen by transfer date, newest first, with ties broken
			// by id.
			EmplTransfer last = (EmplTransfer) service.createQuery("from EmplTransfer where emplInfo.id = :emplId order by transDate desc, id desc")
					.setInteger("emplId", empl.getId()).setMaxResults(1).uniqueResult();
			if (last != null) {
				last.setIsCurrRecord(new SysCodeItem(YesNo.YES));
			}
		}
		return new Message("删除调动记录成功", true);
	}

	private static boolean isCurr(EmplTransfer transfer) {
		// A null flag counts as not current.
		return transfer.getIsCurrRecord() != null && YesNo.YES.equals(transfer.getIsCurrRecord().getId());
	}

	private static void moveEmpl(EmplInfo empl, EmplOrg org, SysCodeItem job, SysCodeItem station) {
		empl.setEmplOrg(org);
		empl.setJob(job);
		empl.setStation(station);
	}
}
