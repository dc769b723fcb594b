/*
 * Struts action that maintains system code items. It lists code kinds and the items that match
 * item as a filter, and adds or edits an item when it has a non-blank code name. It enables or
 * disables the items named in ids. Every write calls reinitSysCode afterwards. Each method except
 * able reloads kindList for the page.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysCodeKind;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class SysCodeAction extends BaseAction {
	private static final long serialVersionUID = -5754254853007199550L;
	private List<SysCodeKind> kindList;//所有的系统编码分类.
	private List<SysCodeItem> itemList;//系统编码项.
	/**
	 * Gives the page every EnumRecordStatus value to choose from.
	 */
	private EnumRecordStatus[] recordTypeArray = EnumRecordStatus.values();
	private SysCodeItem item;
	private String ids;
	private Boolean ableFlag;
	
	public String list() {
		SysCodeService service = (SysCodeService) getService();
		kindList = service.listKind();
		itemList = service.list(item);
		return strings[0];
	}
	
	public String add() {
		SysCodeService service = (SysCodeService) getService();
		// If item is null or its name is blank, nothing is saved and the form is shown again.
		// After a save, item is cleared so the form comes back empty.
		if (item != null && StringUtils.isNotBlank(item.getCodeName())) {
			setMessage(service.add(item));
			service.reinitSysCode();
			item = null;
		}
		kindList = service.listKind();
		return strings[0];
	}
	
	public String edit() {
		SysCodeService service = (SysCodeService) getService();
		// item and its id must already be bound. A blank code name means the form is being opened,
		// so the stored item is loaded by id. A non-blank name means the edits are saved.
		if (StringUtils.isNotBlank(item.getCodeName()) ) {
			setMessage(service.edit(item));
			service.reinitSysCode();
		} else {
			item = (SysCodeItem) service.getObject(SysCodeItem.class, item.getId());
		}
		kindList = service.listKind();
		return strings[0];
	}
	
	public String able() {
		SysCodeService service = (SysCodeService) getService();
		// ableFlag is bound through setAble, so the request parameter is "able". If it is missing,
		// booleanValue() throws NullPointerException.
		setMessage(service.able(ids, ableFlag.booleanValue()));
		service.reinitSysCode();
		return strings[1];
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
		return ableFlag;
	}

	public void setAble(Boolean ifable) {
		this.ableFlag = ifable;
	}

	/**
	 * list, add and edit return strings[0]. able returns strings[1].
	 */
	private static final String[] strings;

	static{
		strings = new String[] {
				decode(""),
				decode("")
		};
	}

	/**
	 * Decodes an obfuscated string constant by XOR-ing each character with a five-value key.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the character's position modulo 5, so index 6 uses the case-1
			// key.
			switch (i % 5) {
			case 0:
				key = 67;
				break;
			case 1:
				key = 48;
				break;
			case 2:
				key = 118;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
