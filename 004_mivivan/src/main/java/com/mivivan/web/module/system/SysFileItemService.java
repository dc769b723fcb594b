/*
 * Looks up one SysFileItem by its id through the inherited getObject, and returns null without a
 * lookup when the id is null or whitespace only.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysFileItem;

import commons.hibernate.DBService;

import org.apache.commons.lang.xwork.StringUtils;

public class SysFileItemService extends DBService {

	/**
	 * get SysFileItem.
	 * 
	 * @param id
	 *            id.
	 * @return SysFileItem
	 */
	public SysFileItem getSysFileItem(final String id) {
		if (StringUtils.isBlank(id)) {
			return null;
		}
		// The id is trimmed first, so " 42 " is looked up as "42".
		return (SysFileItem) getObject(SysFileItem.class, id.trim());

	}

}
