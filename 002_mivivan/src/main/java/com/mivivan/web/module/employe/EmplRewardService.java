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

	public List<EmplReward> list(OrderByBean o, EmplReward e, Date eb, Date ee) {
		return EmplRewardHelper.list(o, e, eb, ee, this);
	}

	@Transactional
	public Message add(EmplReward emplReward) {
		return EmplRewardHelper.add(emplReward, this);
	}

	@Transactional
	public Message edit(EmplReward r) {
		return EmplRewardHelper.edit(r, this);

	}

	@Transactional
	public Message delete(EmplReward r) {
		return EmplRewardHelper.delete(r, this);
	}
}
