/*
 * Fetches a SysFileItem by id: a null or blank id yields null, and any other id is trimmed first,
 * so " 42 " is looked up as "42".
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysFileItem;

import commons.hibernate.DBService;

import org.apache.commons.lang.xwork.StringUtils;

public class SysFileItemService extends DBService {

	public SysFileItem getSysFileItem(String id) {
		if (StringUtils.isBlank(id)) {
			return null;
		}
		return (SysFileItem) this.getObject(SysFileItem.class, id.trim());
	}

}
