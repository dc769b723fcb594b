/*
 * Service for salary levels, called by SalaryLevelAction, whose list, add, edit and delete forward
 * to static SalaryLevelHelper methods (queryLevels, saveLevel, updateLevel, deleteLevel) with this
 * DBService as the handle. The three writes are marked @Transactional.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryLevelHelper;
import com.mivivan.web.pojo.SalaryLevel;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class SalaryLevelService extends DBService {

	public List<SalaryLevel> list(OrderByBean o, SalaryLevel level) {
		return SalaryLevelHelper.queryLevels(o, level, this);
	}

	@Transactional
	public Message add(SalaryLevel level) {
		return SalaryLevelHelper.saveLevel(level, this);
	}

	@Transactional
	public Message edit(SalaryLevel level) {
		return SalaryLevelHelper.updateLevel(level, this);
	}

	@Transactional
	public Message delete(SalaryLevel level) {
		return SalaryLevelHelper.deleteLevel(level, this);
	}
}
