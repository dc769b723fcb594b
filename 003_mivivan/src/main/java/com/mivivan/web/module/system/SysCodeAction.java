/*
 * Struts2 action for maintaining code items grouped by kind. list, add and edit load kindList for
 * the view. Each call that changes data is followed by reinitSysCode, so the system codes are
 * rebuilt from the new data. The submitted item serves as form data and, in list, as the filter
 * passed to the service.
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

	private static final int[] MASK = { 11, 12, 86, 27, 63 };

	private static final String[] TEXTS = { unmask(""), unmask("") };

	private List<SysCodeKind> kindList;

	private List<SysCodeItem> itemList;

	/**
	 * Holds all EnumRecordStatus values, offered to the view as status choices.
	 */
	private EnumRecordStatus[] recordTypeArray = EnumRecordStatus.values();

	private SysCodeItem item;

	private String ids;

	private Boolean able;

	/** Reverses the XOR masking of the string constants. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		int i = 0;
		do {
			chars[i] ^= MASK[i % MASK.length];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public String list() {
		SysCodeService service = (SysCodeService) getService();
		kindList = service.listKind();
		itemList = service.list(item);
		return TEXTS[0];
	}

	public String add() {
		SysCodeService service = (SysCodeService) getService();
		// A null item or a blank code name means the form is only being opened, so nothing is
		// saved. After a save, item is cleared so the form comes back empty.
		if (item != null) {
			if (StringUtils.isNotBlank(item.getCodeName())) {
				setMessage(service.add(item));
				service.reinitSysCode();
				item = null;
			}
		}
		kindList = service.listKind();
		return TEXTS[0];
	}

	public String edit() {
		SysCodeService service = (SysCodeService) getService();
		// item must be set by the request, since its code name is read at once. A blank name loads
		// the stored item by id to fill the form; a non-blank one saves it.
		if (StringUtils.isNotBlank(item.getCodeName())) {
			setMessage(service.edit(item));
			service.reinitSysCode();
		}else{
			item = (SysCodeItem)service.getObject(SysCodeItem.class, item.getId());
		}
		kindList = service.listKind();
		return TEXTS[0];
	}

	public String able() {
		SysCodeService service = (SysCodeService) getService();
		// ids and able come from the request and are passed to the service as they are. This
		// method returns the second result name, unlike the other methods.
		setMessage(service.able(ids, able));
		service.reinitSysCode();
		return TEXTS[1];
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
