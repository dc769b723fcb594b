/*
 * Thin service for employee reward records: each method hands its arguments plus this DBService to
 * a static EmplRewardHelper method and returns the result unchanged, so the helper does all
 * querying and saving through this service.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplRewardHelper;
import com.mivivan.web.pojo.EmplReward;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class EmplRewardService extends DBService {

	public List<EmplReward> list(OrderByBean orderByBean, EmplReward reward, Date exeBegin, Date exeEnd) {
		return EmplRewardHelper.list(orderByBean, reward, exeBegin, exeEnd, this);
	}

	@Transactional
	public Message add(EmplReward emplReward) {
		return EmplRewardHelper.add(emplReward, this);
	}

	@Transactional
	public Message edit(EmplReward reward) {
		return EmplRewardHelper.edit(reward, this);

	}

	@Transactional
	public Message delete(EmplReward reward) {
		return EmplRewardHelper.delete(reward, this);
	}
}
