/*
 * Struts2 action for shifts. list and mine first make sure conf exists and has an attMonth,
 * defaulting it to the current date formatted with the pattern in viewNames[1]. list then fills
 * dataList and worktimeConfList from the service, and weekList from DateHelper. mine fills only
 * myWorkdayConf and weekList. Both return viewNames[2]. editOne passes conf to the service for a
 * single update and returns viewNames[0].
 */
package com.mivivan.web.module.att;

import com.mivivan.DateHelper;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttWorktimeConf;

import commons.struts2.BaseAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * シフトAction
 */
public class AttEmplWorkdayConfAction extends BaseAction {

	/** シリアルバージョンID */
	private static final long serialVersionUID = 3644070038242804309L;

	/** 結果名などの文字列 */
	private static final String[] viewNames;

	static {
		// 文字列はXORでマスクされており、クラスロード時に復号する
		String[] encoded = { "", "", "" };
		// viewNames is filled at class load with one entry per string in encoded.
		viewNames = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				// Position modulo 5 picks the mask, so the five values cycle; for example, index 5
				// uses case 0 again.
				switch (i % 5) {
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 70;
					break;
				case 2:
					mask = 12;
					break;
				case 3:
					mask = 73;
					break;
				default:
					mask = 3;
					break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			viewNames[n] = new String(chars).intern();
		}
	}

	/** シフト */
	private AttEmplWorkdayConf conf;

	/** WeekList */
	private List<Integer[]> weekList;

	/** DataList */
	private List<Object[]> dataList;

	/** 勤務時間設定List */
	private List<AttWorktimeConf> worktimeConfList;

	/** 自分のシフト */
	private AttEmplWorkdayConf myWorkdayConf;

	/**
	 * シフト一覧
	 *
	 * @return 結果名
	 */
	public String list() {
		// conf is null when the request carries no conf parameters; an empty object is created so
		// that the attMonth check below can read it.
		boolean chick = conf == null;
		if (chick) {
			conf = new AttEmplWorkdayConf();
		}
		chick = StringUtils.isBlank(conf.getAttMonth());
		if (chick) {
			// The current date is formatted with the pattern held in viewNames[1]. The resulting
			// attMonth string goes both to service.list and to DateHelper.getWeekList.
			conf.setAttMonth(new SimpleDateFormat(viewNames[1]).format(new Date()));
		}
		AttEmplWorkdayConfService service = (AttEmplWorkdayConfService) getService();
		// This must run after the defaulting above, so the service always receives a non-blank
		// attMonth.
		dataList = service.list(conf);
		worktimeConfList = service.listAttWorktimeConf();
		// weekList is derived from the same month string, so the week layout matches the data
		// rows.
		weekList = DateHelper.getWeekList(conf.getAttMonth());
		return viewNames[2];
	}

	/**
	 * 自分のシフト
	 *
	 * @return 結果名
	 */
	public String mine() {
		boolean trick = conf == null;
		if (trick) {
			conf = new AttEmplWorkdayConf();
		}
		// Same defaulting as in list: create conf if absent and fill a blank attMonth with the
		// current month.
		trick = StringUtils.isBlank(conf.getAttMonth());
		if (trick) {
			conf.setAttMonth(new SimpleDateFormat(viewNames[1]).format(new Date()));
		}
		// Only the service's getMyAttEmplWorkdayConf result is loaded here; dataList and
		// worktimeConfList stay unset.
		myWorkdayConf = ((AttEmplWorkdayConfService) getService()).getMyAttEmplWorkdayConf(conf);
		weekList = DateHelper.getWeekList(conf.getAttMonth());
		return viewNames[2];
	}

	/**
	 * シフトを1件更新
	 *
	 * @return 結果名
	 */
	public String editOne() {
		// Any exception from the update is caught and logged. No message is set, and viewNames[0]
		// is returned either way.
		try {
			((AttEmplWorkdayConfService) getService()).editOne(conf);
		} catch (Exception e) {
			log.error("", e);
		}
		return viewNames[0];
	}

	/**
	 * シフトを取得します。
	 *
	 * @return シフト
	 */
	public AttEmplWorkdayConf getConf() {
		return conf;
	}

	/**
	 * シフトを設定します。
	 *
	 * @param conf
	 *            シフト
	 */
	public void setConf(AttEmplWorkdayConf conf) {
		this.conf = conf;
	}

	/**
	 * シリアルバージョンIDを取得します。
	 *
	 * @return シリアルバージョンID
	 */
	public static long getSerialversionuid() {
		// Static accessor that returns the serialVersionUID constant.
		return serialVersionUID;
	}

	/**
	 * WeekListを取得します。
	 *
	 * @return WeekList
	 */
	public List<Integer[]> getWeekList() {
		return weekList;
	}

	/**
	 * DataListを取得します。
	 *
	 * @return DataList
	 */
	public List<Object[]> getDataList() {
		return dataList;
	}

	/**
	 * 勤務時間設定Listを取得します。
	 *
	 * @return 勤務時間設定List
	 */
	public List<AttWorktimeConf> getWorktimeConfList() {
		return worktimeConfList;
	}

	/**
	 * 自分のシフトを取得します。
	 *
	 * @return 自分のシフト
	 */
	public AttEmplWorkdayConf getMyWorkdayConf() {
		return myWorkdayConf;
	}

	/**
	 * 自分のシフトを設定します。
	 *
	 * @param myWorkdayConf
	 *            自分のシフト
	 */
	public void setMyWorkdayConf(AttEmplWorkdayConf myWorkdayConf) {
		this.myWorkdayConf = myWorkdayConf;
	}

}
