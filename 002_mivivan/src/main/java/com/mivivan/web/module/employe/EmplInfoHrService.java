package com.mivivan.web.module.employe;

import com.mivivan.EmplInfoHrHelper;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;

import java.util.List;

/**
 * 人事信息
 */
public class EmplInfoHrService extends DBService {

	/**
	 * 查询员工人事信息
	 * @param c 类型
	 * @param hql hql
	 * @param emplInfo 用户信息
	 * @return
	 */
	public List<?> list(Class<?> c,String hql,EmplInfo emplInfo) {
		return EmplInfoHrHelper.list(c,hql, emplInfo, this);
	}
	
}
