/*
 * Manages code items and their kinds. Each action calls SysCodeService. add, edit and able change
 * data and then call reinitSysCode, so other code sees the change. The kind list is reloaded
 * before the form is shown again.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysCodeKind;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 代码管理
 * 
 */
public class SysCodeAction extends BaseAction {

	private static final long serialVersionUID = -5754254853007199550L;
	
	private List<SysCodeKind> kindList;
	
	private List<SysCodeItem> itemList;
	
	/**
	 * Defaults to every EnumRecordStatus value, for the status choices.
	 */
	private EnumRecordStatus[] recordTypeArray = EnumRecordStatus.values();
	
	private SysCodeItem item;
	
	private String ids;
	
	private Boolean able;
	
	private static final String[] TEXTS = {
		"message",
		"success"
	};
	
	// 逐字符异或解码字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 22;
				break;
			case 1:
				key = 35;
				break;
			case 2:
				key = 100;
				break;
			case 3:
				key = 55;
				break;
			default:
				key = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Lists items matching item, which may be null when no filter was posted.
	 */
	public String list() {
		SysCodeService sysCodeService = (SysCodeService) getService();
		kindList = sysCodeService.listKind();
		itemList = sysCodeService.list(item);
		return TEXTS[1];
	}
	
	public String add() {
		SysCodeService sysCodeService = (SysCodeService) getService();
		// Saves only when a code name was posted; otherwise the empty form is shown again.
		if(item != null && StringUtils.isNotBlank(item.getCodeName())) {
			setMessage(sysCodeService.add(item));
			sysCodeService.reinitSysCode();
			// Cleared so the form comes back blank after a save.
			item = null;
		}
		kindList = sysCodeService.listKind();
		return TEXTS[1];
	}
	
	public String edit() {
		SysCodeService sysCodeService = (SysCodeService) getService();
		// item must be set. A blank code name means the item is only being opened, so it is loaded
		// by id. A filled name saves it.
		if(StringUtils.isNotBlank(item.getCodeName())) {
			setMessage(sysCodeService.edit(item));
			sysCodeService.reinitSysCode();
		}
		else {
			item = (SysCodeItem) sysCodeService.getObject(SysCodeItem.class, item.getId());
		}
		kindList = sysCodeService.listKind();
		return TEXTS[1];
	}
	
	/**
	 * Applies the able flag to the items in ids, refreshes the codes, and returns the message
	 * result.
	 */
	public String able() {
		SysCodeService sysCodeService = (SysCodeService) getService();
		setMessage(sysCodeService.able(ids, able));
		sysCodeService.reinitSysCode();
		return TEXTS[0];
	}
	
	public List<SysCodeKind> getKindList() {
		return kindList;
	}

	public void setKindList(List<SysCodeKind> kindList) {
		this.kindList = kindList;
	}

	public List<SysCodeItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<SysCodeItem> itemList) {
		this.itemList = itemList;
	}

	public SysCodeItem getItem() {
		return item;
	}
	
	public void setItem(SysCodeItem item) {
		this.item = item;
	}
	
	public EnumRecordStatus[] getRecordTypeArray() {
		return recordTypeArray;
	}

	public void setRecordTypeArray(EnumRecordStatus[] recordTypeArray) {
		this.recordTypeArray = recordTypeArray;
	}

	public String getIds() {
		return ids;
	}
	
	public void setIds(String ids) {
		this.ids = ids;
	}

	public Boolean getAble() {
		return able;
	}

	public void setAble(Boolean able) {
		this.able = able;
	}

}
