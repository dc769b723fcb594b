/*
 * Struts2 action for employee reward and penalty records that passes its bound reward, date range
 * and list to EmplRewardService, found through getService(). Each of the add and edit methods
 * serves two purposes: with no execution date on the submitted reward it only prepares the form,
 * otherwise it saves through the service. The outcome of each call goes into the action message.
 * Delete returns the first decoded result string, while the other three methods return the second.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplReward;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.Date;
import java.util.List;

/**
 * 员工的奖惩信息Action
 */
public class EmplRewardAction extends BaseAction {

	private static final long serialVersionUID = -8015822188323527811L;
	
	/**
	 * Filled by list() for the page to render; the setter lets the framework bind it too.
	 */
	private List<EmplReward> rewardList;

	
	/**
	 * Filter bounds passed to the service in list(), bound through the date1 and date2 accessors
	 * rather than through their own names.
	 */
	private Date startDate;
	private Date endDate;
	private EmplReward reward;

	private static final String[] strings;

	static {
		strings = new String[] { decode(""), decode("") };
	}

	// 字符串以异或方式存放，类加载时解码
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length <= 1) {
			chars[0] ^= keyAt(0);
		} else {
			for (int index = 0; index < chars.length; index++) {
				chars[index] ^= keyAt(index);
			}
		}
		return new String(chars).intern();
	}

	/**
	 * The key repeats every five characters, so index 7 uses the same key as index 2 (7 % 5 = 2).
	 */
	private static char keyAt(int index) {
		switch (index % 5) {
		case 0:
			return 88;
		case 1:
			return 54;
		case 2:
			return 4;
		case 3:
			return 13;
		default:
			return 114;
		}
	}

	/**
	 * The reward doubles as the search filter here, together with the two dates.
	 */
	public String list(){
		rewardList = ((EmplRewardService) getService()).list(reward, startDate, endDate);
		return strings[1];
	}

	/**
	 * 添加奖惩；没有执行日期时只回填员工信息。
	 * @return
	 */
	public String add() {
		EmplRewardService emplRewardService = (EmplRewardService) getService();
		EmplInfo emplInfo= (EmplInfo) emplRewardService.getObject(EmplInfo.class, reward.getEmplInfo().getId());
		// An empty execution date means the form is only being opened, so nothing is saved and
		// only the employee is filled in below.
		if (reward.getExeDate() == null) {
		} else {
			Message message = emplRewardService.add(reward);
			setMessage(message);
			if (message.isSuccess()) {
				// On success a fresh reward replaces the saved one so the form comes back blank,
				// but it still gets the employee set below.
				reward = new EmplReward();
			}
		}
		
		// The employee was loaded before the save so it can be attached whichever branch ran.
		reward.setEmplInfo(emplInfo);
		return strings[1];
	}

	/**
	 * 没有执行日期时加载记录，否则保存修改。
	 * @return
	 */
	public String edit() {
		EmplRewardService emplRewardService = (EmplRewardService) getService();
		// Without an execution date the request only loads the stored record by id into the form;
		// with one the bound reward is saved as the edit.
		if (reward.getExeDate() == null) {
			reward = (EmplReward) emplRewardService.getObject(EmplReward.class,
					reward.getId());
		} else {
			setMessage(emplRewardService.edit(reward));
		}
		return strings[1];
	}

	public String delete() {
		EmplRewardService emplRewardService = (EmplRewardService) getService();
		Message message = emplRewardService.delete(reward);
		setMessage(message);
		// A different result string from the other methods, so the framework can route a delete
		// separately.
		return strings[0];
	}

	//getter和setter
	public List<EmplReward> getRewardList() {
		return rewardList;
	}

	public void setRewardList(List<EmplReward> rewardList) {
		this.rewardList = rewardList;
	}

	public Date getDate1() {
		return startDate;
	}

	public void setDate1(Date date1) {
		this.startDate = date1;
	}

	public Date getDate2() {
		return endDate;
	}

	public void setDate2(Date date2) {
		this.endDate = date2;
	}

	public EmplReward getReward() {
		return reward;
	}

	public void setReward(EmplReward reward) {
		this.reward = reward;
	}

}
