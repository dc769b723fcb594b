/*
 * Web action for employee rewards. list filters by the reward and the date1/date2 range. add and
 * edit pass the submitted reward to EmplRewardService, and both also check TotalLeave.flowFlag.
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

	private static final String[] STRINGS;

	static {
		// 按位置循环异或解码字符串
		String[] encoded = {"", ""};
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 102;
						break;
					case 1:
						mask = 75;
						break;
					case 2:
						mask = 85;
						break;
					case 3:
						mask = 125;
						break;
					default:
						mask = 20;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			STRINGS[index] = new String(chars).intern();
		}
	}
	
	public String list() {
		// Uses reward, date1 and date2, which are declared further down and set through their
		// setters.
		rewardList = ((EmplRewardService)super.getService()).list(reward,date1,date2);
		return STRINGS[0];
	}

	public String add() {
		int flag = TotalLeave.flowFlag;
		EmplRewardService s = (EmplRewardService) super.getService();
		// The employee is loaded before saving, so reward.getEmplInfo() must be non-null. It is
		// then put back on the form afterwards.
		EmplInfo emplInfo=(EmplInfo) s.getObject(EmplInfo.class, reward.getEmplInfo().getId());
		// Saving needs an execution date and a zero flowFlag. On success, reward is reset to a
		// blank entry.
		if(reward.getExeDate()!=null && flag == 0){
			Message msg = s.add(reward);
			super.setMessage(msg);
			if(msg.isSuccess()){
				reward = new EmplReward();
			}
		}
		// 新增后保留所选员工
		if(flag == 0){
			reward.setEmplInfo(emplInfo);
		}
		return STRINGS[0];
	}

	public String edit() {
		int flag = TotalLeave.flowFlag;
		EmplRewardService s = (EmplRewardService) super.getService();
		// A missing execution date with flag 0 means the form is being opened, so the stored
		// reward is loaded. Every other case saves through s.edit, including every call made with
		// a nonzero flag.
		if(reward.getExeDate()==null && flag == 0){
			reward = s.getObject(EmplReward.class, reward.getId());
		}else{
			super.setMessage(s.edit(reward));
		}
		
		return STRINGS[0];
	}
	
	public String delete(){
		setMessage(((EmplRewardService)super.getService()).delete(reward));
		// delete returns STRINGS[1], a different result name from the other methods.
		return STRINGS[1];
	}

	private EmplReward reward;
	
	private Date date1;
	private Date date2;
	
	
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
