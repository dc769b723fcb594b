/*
 * Service for employee attendance settings: it lists settings as entities or as Object[] rows,
 * finds an employee's current setting, and adds, edits, deletes or batch-adds them. Most calls
 * forward with this DBService to AttEmplConfHelper; listCalendarType instead runs
 * calendarTypeQuery directly on the session. Write methods run in Spring transactions.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttEmplConfHelper;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttSpecCalendarType;
import com.mivivan.web.pojo.AttWorktimeConf;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttEmplConfService extends DBService {

	/**
	 * HQL that returns every AttSpecCalendarType, unfiltered and ordered by id.
	 */
	private static final String calendarTypeQuery = "from AttSpecCalendarType order by id";

	/** 解密字符串常量 */
	private static String decode(String text) {
		// Each char is XORed with the key for its position mod 5, so the five keys repeat and
		// position 5 reuses key 53.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 114;
				break;
			case 3:
				key = 13;
				break;
			default:
				key = 37;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public List<AttSpecCalendarType> listCalendarType() {
		// Runs on the current session without a transaction annotation and returns the raw,
		// unchecked list.
		return getSession().createQuery(calendarTypeQuery).list();
	}

	@SuppressWarnings("unchecked")
	public List<AttEmplConf> listEmplConf(OrderByBean obb, AttEmplConf cond) {
		return AttEmplConfHelper.listEmplConf(obb, cond, this);
	}

	/**
	 * 获取考勤工作时间设置列表
	 */
	@SuppressWarnings("unchecked")
	public List<AttWorktimeConf> listWorktimeConf() {
		return AttEmplConfHelper.listWorktimeConf(this);
	}

	/**
	 * Overload returning raw rows instead of entities; isWorking and preText are passed to the
	 * helper as extra string filters.
	 */
	public List<Object[]> listEmplConf(OrderByBean obb, AttEmplConf cond, String isWorking, String preText) {
		return AttEmplConfHelper.listEmplConf(obb, cond, isWorking, preText, this);
	}

	public AttEmplConf getCurrAttEmplConf(Integer emplId) {
		return AttEmplConfHelper.getCurrAttEmplConf(emplId, this);
	}

	@Transactional
	public Message batchAdd(AttEmplConf conf, String empls, boolean replaceCurrent) {
		return AttEmplConfHelper.batchAdd(conf, empls, replaceCurrent, this);
	}

	@Transactional
	public Message add(AttEmplConf conf) {
		return AttEmplConfHelper.add(conf, this);
	}

	@Transactional
	public Message edit(AttEmplConf conf) {
		return AttEmplConfHelper.edit(conf, this);
	}

	@Transactional
	public Message delete(AttEmplConf conf) {
		return AttEmplConfHelper.delete(conf, this);
	}
}
