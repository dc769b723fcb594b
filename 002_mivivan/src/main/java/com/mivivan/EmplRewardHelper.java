/*
 * Reward and punishment records. list builds a paged HQL query from optional employee, type and
 * execution-date filters using the shared ExportFlags helpers. add, edit and delete change the
 * record and write or remove its operation-log entries through OperateLogUtil.
 */
package com.mivivan;

import com.mivivan.web.pojo.EmplReward;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.List;


/**
 * 员工奖惩：列表（按执行日期范围）、添加、修改、删除
 */
@SuppressWarnings("unchecked")
public class EmplRewardHelper {

	/**
	 * 奖惩列表（分页），可按员工、姓名、奖惩、类型和执行日期查询
	 */
	public static List<EmplReward> list(OrderByBean orderByBean, EmplReward reward, Date exeBegin, Date exeEnd,
			DBService service) {
		PageQuery query = service.createPageQuery();
		// The always-true "1 = 1" lets each optional filter simply append " and …".
		StringBuilder hql = new StringBuilder("from EmplReward where 1 = 1");
		if (reward != null) {
			ExportFlags.emplFilter(hql, query, reward.getEmplInfo());
			ExportFlags.idFilter(hql, query, "rewardPunish", reward.getRewardPunish());
			ExportFlags.idFilter(hql, query, "exeType", reward.getExeType());
		}
		ExportFlags.dateRange(hql, query, "exeDate", exeBegin, exeEnd);
		// Without a chosen ordering, the newest execution date comes first, and ties are broken by
		// the highest id.
		hql.append(" order by ").append(orderByBean.getOrderBy("exeDate desc, id desc"));
		query.setHQL(hql.toString());
		return query.list();
	}

	public static Message add(EmplReward reward, DBService service) {
		service.saveObject(reward);
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_REWARD, reward.getId(), "添加奖惩"));
		return new Message("添加奖惩记录成功", true);
	}

	/**
	 * 修改奖惩的日期、奖惩、类型和说明（员工不变）
	 */
	public static Message edit(EmplReward reward, DBService service) {
		// Only the date, reward/punishment, type and description are copied onto the stored
		// record, so its employee cannot change.
		EmplReward saved = (EmplReward) service.getObject(EmplReward.class, reward.getId());
		saved.setExeDate(reward.getExeDate());
		saved.setRewardPunish(reward.getRewardPunish());
		saved.setExeType(reward.getExeType());
		saved.setDescr(reward.getDescr());
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_REWARD, saved.getId(), "修改奖惩"), saved);
		return new Message("修改奖惩记录成功", true);
	}

	public static Message delete(EmplReward reward, DBService service) {
		EmplReward saved = (EmplReward) service.getObject(EmplReward.class, reward.getId());
		// The record's log entries are removed before the record itself.
		OperateLogUtil.deleteLog(LogModule.EMPL_REWARD, saved.getId(), service.getSession());
		service.deleteObject(saved);
		return new Message("删除奖惩记录成功", true);
	}
}
