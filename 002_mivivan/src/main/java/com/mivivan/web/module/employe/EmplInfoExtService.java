/*
 * Service for an employee's extension data. getExtconfList, getData and edit each delegate to
 * EmplInfoExtHelper with this DBService, and only edit runs in a transaction.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplInfoExtHelper;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 员工信息扩展
 */
public class EmplInfoExtService extends DBService{

	/**
	 * 扩展配置
	 * @return
	 */
	public List<EmplInfoExtconf[]> getExtconfList() {
		return EmplInfoExtHelper.getExtconfList(this);
	}
	
	/**
	 * 扩展数据
	 * @return
	 */
	public Map<Integer, String> getData(EmplInfo emplInfo) {
		return EmplInfoExtHelper.getData(emplInfo, this);
	}
	
	/**
	 * 修改扩展信息
	 * @param data 
	 * @return
	 */
	@Transactional
	public Message edit(Map<Integer, String> data,EmplInfo emplInfo) {
		// The action passes its request-bound map here unchanged.
		return EmplInfoExtHelper.edit(data, emplInfo, this);
	}

}
