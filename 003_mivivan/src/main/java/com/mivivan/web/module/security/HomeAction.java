/*
 * Fills three notification lists (employee, attendance and salary) from a HomeService and returns
 * one fixed result name. fresh starts from ControlFlags.currentService(). When UrlTool.counter is
 * zero, it either returns early if that value is null or replaces it with getService.
 */
package com.mivivan.web.module.security;

import com.mivivan.ControlFlags;
import com.mivivan.web.dto.NotifyInfoDTO;

import commons.struts2.BaseAction;

import java.util.List;

public class HomeAction extends BaseAction {

	private static final long serialVersionUID = 5193233384562845101L;

	private List<NotifyInfoDTO> emplNotifyList;
	private List<NotifyInfoDTO> attNotifyList;
	private List<NotifyInfoDTO> salaryNotifyList;
	
	private static final String resultName = decode("");
	
	// the result name is kept XOR-encoded with a five-step key
	private static String decode(String s) {
		// Character i is XORed with 126, 38, 19, 124 or 118, picked by i % 5, so index 4 and index
		// 9 both use 118.
		char[] chars = s.toCharArray();
		for(int i=0; i<chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 126; break;
				case 1: key = 38; break;
				case 2: key = 19; break;
				case 3: key = 124; break;
				default: key = 118; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public String fresh() {
		Object current = ControlFlags.currentService();
		// On the early return the three lists keep their prior values, which are null on a fresh
		// action.
		if(UrlTool.counter == 0) {
			if(current == null) {
				return resultName;
			}
			current = this.getService();
		}
		HomeService service = (HomeService) current;
		this.emplNotifyList = service.listEmplNotify();
		this.attNotifyList = service.listAttNotify();
		this.salaryNotifyList = service.listSalaryNotify();
		return resultName;
	}

	public List<NotifyInfoDTO> getEmplNotifyList() {
		return emplNotifyList;
	}

	public List<NotifyInfoDTO> getAttNotifyList() {
		return attNotifyList;
	}

	public List<NotifyInfoDTO> getSalaryNotifyList() {
		return salaryNotifyList;
	}
	
}
