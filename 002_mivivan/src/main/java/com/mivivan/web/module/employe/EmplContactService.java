/*
 * Service for employee contact records. list and edit each forward their arguments to
 * EmplContactHelper together with this DBService, which the helper uses for its queries and
 * writes.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplContactHelper;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.io.File;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 联系方式
 */
public class EmplContactService extends DBService {

	public List<EmplInfo> list(EmplInfo emplInfo,OrderByBean orderByBean) {
		return EmplContactHelper.list(emplInfo, orderByBean, this);
	}

	/**
	 * Under a Spring proxy, the helper's writes for the record and its uploaded image run in one
	 * transaction.
	 */
	@Transactional
	public Message edit(EmplInfo emplInfo, File image, String fileName, String contentType) {
		return EmplContactHelper.edit(emplInfo, image, fileName, contentType, this);
	}
}
