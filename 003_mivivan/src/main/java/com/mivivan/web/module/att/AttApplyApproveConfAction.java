/*
 * Struts2 action that maintains the approval settings for attendance applications. The form or
 * search object conf and the result list confList reach the request and the view through their
 * getters and setters. Each action method casts getService() to AttApplyApproveConfService, hands
 * conf to it and, where a Message comes back, stores it with setMessage. list, add and edit return
 * viewNames[0]; delete returns viewNames[1]. add and edit treat a missing applyType as a request
 * to show the form rather than to save.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.pojo.AttApplyApproveConf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

/**
 * 勤怠申請承認設定Action
 */
public class AttApplyApproveConfAction extends BaseAction {

	/** シリアルバージョンID */
	private static final long serialVersionUID = -6495408562295908840L;

	/** 結果名などの文字列 */
	private static final String[] viewNames;

	static {
		// 文字列はXORでマスクされており、クラスロード時に復号する
		String[] encoded = { "", "" };
		// viewNames is filled once, when the class loads, with one entry for each string in
		// encoded.
		viewNames = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				// The mask is chosen by character position modulo 5, so the five values repeat
				// every five characters; for example, index 7 uses case 2. XOR with the same mask
				// twice gives back the starting character.
				switch (i % 5) {
				case 0:
					mask = 82;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 4;
					break;
				case 3:
					mask = 88;
					break;
				default:
					mask = 52;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			viewNames[n] = new String(chars).intern();
		}
	}

	/** 勤怠申請承認設定List */
	private List<AttApplyApproveConf> confList;

	/** 勤怠申請承認設定 */
	private AttApplyApproveConf conf;

	/**
	 * 勤怠申請承認設定List
	 *
	 * @return 結果名
	 */
	public String list() {
		AttApplyApproveConfService service = (AttApplyApproveConfService) getService();
		// conf serves as the search condition and is passed on as it is, even when the request
		// supplied none.
		confList = service.list(conf);
		return viewNames[0];
	}

	/**
	 * 勤怠申請承認設定Add
	 *
	 * @return 結果名
	 */
	public String add() {
		AttApplyApproveConfService service = (AttApplyApproveConfService) getService();

		// With no conf or no applyType the request is taken as the first display of the add form,
		// and nothing is saved.
		boolean block = conf == null || conf.getApplyType() == null;
		if (block) {
			return viewNames[0];
		}
		Message message = service.add(conf);
		setMessage(message);
		if (message.isSuccess()) {
			// conf is cleared only when the save succeeded, so the form comes back empty; on
			// failure the entered values stay for correction.
			conf = null;
		}
		return viewNames[0];
	}

	/**
	 * 勤怠申請承認設定Edit
	 *
	 * @return 結果名
	 */
	public String edit() {
		AttApplyApproveConfService service = (AttApplyApproveConfService) getService();
		// Without applyType, edit reloads the stored record by conf's id for display; with it,
		// edit saves. A request reaching edit is expected to carry conf with at least its id.
		boolean block = conf.getApplyType() == null;
		if (block) {
			conf = (AttApplyApproveConf) service.getObject(AttApplyApproveConf.class, conf.getId());
			return viewNames[0];
		}
		setMessage(service.edit(conf));
		return viewNames[0];
	}

	/**
	 * 勤怠申請承認設定Delete
	 *
	 * @return 結果名
	 */
	public String delete() {
		AttApplyApproveConfService service = (AttApplyApproveConfService) getService();
		Message message = service.delete(conf);
		setMessage(message);
		// Unlike the other methods, delete returns viewNames[1].
		return viewNames[1];
	}

	/**
	 * 勤怠申請承認設定Listの取得
	 *
	 * @return 勤怠申請承認設定List
	 */
	public List<AttApplyApproveConf> getConfList() {
		return confList;
	}

	/**
	 * 勤怠申請承認設定Listの設定
	 *
	 * @param confList
	 *            勤怠申請承認設定List
	 */
	public void setConfList(List<AttApplyApproveConf> confList) {
		this.confList = confList;
	}

	/**
	 * 勤怠申請承認設定の取得
	 *
	 * @return 勤怠申請承認設定
	 */
	public AttApplyApproveConf getConf() {
		return conf;
	}

	/**
	 * 勤怠申請承認設定の設定
	 *
	 * @param conf
	 *            勤怠申請承認設定
	 */
	public void setConf(AttApplyApproveConf conf) {
		this.conf = conf;
	}

}
