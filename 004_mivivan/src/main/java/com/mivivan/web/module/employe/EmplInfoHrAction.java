/*
 * Struts action that shows one employee's personnel history. list asks EmplInfoHrService for the
 * leave, contract, transfer and reward records of the bound emplInfo, each sorted by the same key
 * forwards[1]. The results are exposed through read-only getters before forwards[0] is returned.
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
 * 职员人事动态信息
 */
@SuppressWarnings("unused")
public class EmplInfoHrAction extends BaseAction {

	private List<EmplLeave> leaveList;
	private List<EmplContract> contractList;
	private List<EmplTransfer> transferList;
	private List<EmplReward> rewardList;
	private EmplInfo emplInfo;
	/**
	 * Slot 0 is the result name that list returns; slot 1 is passed to the service as the property
	 * to sort by.
	 */
	private static final String forwards[] = decode(new String[] { "", "" });

	// the strings are stored XOR-masked with a five-char key
	private static String[] decode(String[] values) {
		int[] key = { 123, 8, 94, 16, 4 };
		for (int i = 0; i < values.length; i++) {
			char[] chars = values[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// The key index wraps with j % 5; each decoded value is interned and written back
				// into the same array.
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			}
			values[i] = new String(chars).intern();
		}
		return values;
	}

	public String list() {
		EmplInfoHrService service = (EmplInfoHrService) getService();
		// The service returns List<?>, so each result is cast unchecked to the list type that
		// matches the class passed in; all four queries need emplInfo and its id to be set.
		leaveList = (List<EmplLeave>)service.list(EmplLeave.class , forwards[1], emplInfo);
		contractList = (List<EmplContract>)service.list(EmplContract.class , forwards[1], emplInfo);
		transferList = (List<EmplTransfer>)service.list(EmplTransfer.class , forwards[1], emplInfo);
		rewardList = (List<EmplReward>)service.list(EmplReward.class , forwards[1], emplInfo);
		return forwards[0];
	}
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	public List<EmplLeave> getLeaveList() {
		return leaveList;
	}
	public List<EmplContract> getContractList() {
		return contractList;
	}
	public List<EmplTransfer> getTransferList() {
		return transferList;
	}
	public List<EmplReward> getRewardList() {
		return rewardList;
	}
}
