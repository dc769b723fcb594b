/*
 * Struts2 action for employee rewards. The list method filters using the request-bound reward and
 * the date1 and date2 bounds. In add and edit, a reward with no exeDate means the form is only
 * being opened, and one with an exeDate means it is being saved. Both behave differently when
 * EmplOrgService.skipChecks is set. The delete method answers with the "message" result instead of
 * "success".
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplReward;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.Date;
import java.util.List;

public class EmplRewardAction extends BaseAction {
	private static final long serialVersionUID = -8015822188323527811L;
	
	private List<EmplReward> rewardList;
	private Date date1;
	private Date date2;
	/**
	 * Bound from the request. It is the filter for list and the record that add, edit and delete
	 * work on.
	 */
	private EmplReward reward;

	private static final String[] STRINGS = new String[] { "success", "message" };

	// The texts are kept XOR-ed with a key that repeats every five characters
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= keyAt(pos);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	private static int keyAt(int pos) {
		switch (pos % 5) {
		case 0:
			return 61;
		case 1:
			return 71;
		case 2:
			return 59;
		case 3:
			return 58;
		default:
			return 85;
		}
	}

	public String list() {
		EmplRewardService service = (EmplRewardService) getService();
		// The action itself is handed over as the first argument, along with the filter reward and
		// the two dates.
		rewardList = service.list(this, reward, date1, date2);
		return STRINGS[0];
	}

	public String add() {
		EmplRewardService service = (EmplRewardService) getService();
		// Runs first, so reward and its emplInfo must not be null when add is called.
		EmplInfo emplInfo = (EmplInfo) service.getObject(EmplInfo.class, reward.getEmplInfo().getId());
		// Without skipChecks, a reward with an exeDate is saved. A successful save replaces it
		// with an empty EmplReward, so the form clears. Either way the loaded employee is attached
		// again, so the form keeps it. With skipChecks set, nothing is saved and no employee is
		// attached.
		if (!EmplOrgService.skipChecks) {
			if (reward.getExeDate() != null) {
				Message message = service.add(reward);
				setMessage(message);
				if (message.isSuccess()) {
					reward = new EmplReward();
				}
			}
			reward.setEmplInfo(emplInfo);
		}
		return STRINGS[0];
	}

	public String edit() {
		EmplRewardService service = (EmplRewardService) getService();
		// Without skipChecks, a missing exeDate means the form is being opened, so the stored
		// reward is loaded by id. Otherwise, and always when skipChecks is set, the bound reward
		// is saved and the result is shown.
		if (!EmplOrgService.skipChecks && reward.getExeDate() == null) {
			reward = (EmplReward) service.getObject(EmplReward.class, reward.getId());
			
		} else {
			Message message = service.edit(reward);
			setMessage(message);
		}
		return STRINGS[0];
	}

	public String delete() {
		EmplRewardService service = (EmplRewardService) getService();
		Message message = service.delete(reward);
		setMessage(message);
		// The "message" result presumably shows just the outcome, since no list is reloaded after
		// the delete.
		return STRINGS[1];
	}

	public List<EmplReward> getRewardList() {
		return rewardList;
	}

	public void setRewardList(List<EmplReward> rewardList) {
		this.rewardList = rewardList;
	}

	public Date getDate1() {
		return date1;
	}

	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	public Date getDate2() {
		return date2;
	}

	public void setDate2(Date date2) {
		this.date2 = date2;
	}

	public EmplReward getReward() {
		return reward;
	}

	public void setReward(EmplReward reward) {
		this.reward = reward;
	}
	
}
