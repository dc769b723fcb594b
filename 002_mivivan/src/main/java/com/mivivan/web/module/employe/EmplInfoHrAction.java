/*
 * Struts2 action that gathers an employee's HR history for one view. list runs four queries
 * through EmplInfoHrService, for leave, contract, transfer and reward records, each with the same
 * "id" argument and the bound emplInfo. The lists are exposed through read-only getters, so they
 * are filled only by list.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplLeave;
import com.mivivan.web.pojo.EmplReward;
import com.mivivan.web.pojo.EmplTransfer;

import commons.struts2.BaseAction;

import java.util.List;

/**
 * 人事信息
 */
public class EmplInfoHrAction extends BaseAction {

	/**
	 * Index 0 is the result name, and index 1 is the second argument given to every query.
	 */
	private static final String[] STRINGS = { "success", "id" };

	private List<EmplLeave> leaveList;
	
	private List<EmplContract> contractList;
	
	private List<EmplTransfer> transferList;
	
	private List<EmplReward> rewardList;

	/**
	 * Bound from the request, and passed unchanged to all four queries.
	 */
	private EmplInfo emplInfo;
	
	/**
	 * Reverses the repeating XOR scrambling applied to string constants.
	 */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 97;
				break;
			case 1:
				k = 115;
				break;
			case 2:
				k = 108;
				break;
			case 3:
				k = 15;
				break;
			default:
				k = 120;
				break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}
	
	/**
	 * 查询员工人事信息
	 * @return
	 */
	public String list() {
		// The configured service must be an EmplInfoHrService, otherwise this cast throws
		// ClassCastException.
		EmplInfoHrService service = (EmplInfoHrService) getService();
		// Unchecked cast, since the service returns List<?> and the element type depends on the
		// class passed in.
		leaveList = (List<EmplLeave>) service.list(EmplLeave.class, STRINGS[1], emplInfo);
		contractList = (List<EmplContract>) service.list(EmplContract.class, STRINGS[1], emplInfo);
		transferList = (List<EmplTransfer>) service.list(EmplTransfer.class, STRINGS[1], emplInfo);
		rewardList = (List<EmplReward>) service.list(EmplReward.class, STRINGS[1], emplInfo);
		return STRINGS[0];
	}
	/**
	 * @return the emplInfo
	 */
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	/**
	 * @param emplInfo the emplInfo to set
	 */
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	/**
	 * @return the leaveList
	 */
	public List<EmplLeave> getLeaveList() {
		return leaveList;
	}
	/**
	 * @return the contractList
	 */
	public List<EmplContract> getContractList() {
		return contractList;
	}
	/**
	 * @return the transferList
	 */
	public List<EmplTransfer> getTransferList() {
		return transferList;
	}
	/**
	 * @return the rewardList
	 */
	public List<EmplReward> getRewardList() {
		return rewardList;
	}

}
