/*
 * Serves three salary report pages: configured totals, history and cost. Each method reads filter
 * fields bound through the setters. It asks SalaryReportService for a ReportDataDTO only when the
 * filters that method needs are present, and leaves reportData null otherwise. It loads itemList
 * every time. levelList is loaded for cost always, and for history unless
 * SalaryTaxRateService.checkDisabled is set. Every method returns RESULT, which is built once at
 * class load by a position-keyed XOR loop.
 */
package com.mivivan.web.module.salary;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;

import java.util.Date;
import java.util.List;

public class SalaryReportAction extends BaseAction {

	private static final long serialVersionUID = -4120232513187962896L;
	
	private SalaryAccountItem item;
	private SalaryAccountItem item2;// 给 cost 使用
	private EmplOrg org;
	private SalaryLevel level;
	private Date begin;
	private Date end;
	private SysCodeItem type;
	
	private ReportDataDTO reportData;
	private List<SalaryAccountItem> itemList;
	private List<SalaryLevel> levelList;

	private static final String RESULT;

	// 字符串解码
	static {
		// Each char is XORed with a key picked by its position modulo 5; for example, position 6
		// gives 6 % 5 = 1 and uses key 50. The result is then interned.
		char[] chars = "".toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 69;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		RESULT = new String(chars).intern();
	}

	/**
	 * 配置
	 */
	public String totalConf(){
		SalaryReportService service = (SalaryReportService) getService();
		// The report is built only when checkDisabled is false and type has an id. Otherwise
		// reportData stays null and type keeps its bound value.
		if(!SalaryTaxRateService.checkDisabled&&type!=null&&!SalaryTaxRateService.checkDisabled&&type.getId()!=null)
		{
			reportData=service.totalConf(type, item);
			// 重新读取类型以取得名称
			type=(SysCodeItem)service.getObject(SysCodeItem.class, type.getId());
		}
		// Loaded on every path, so the form can render even when no report was run.
		itemList = service.listSalaryAccountItem();
		return RESULT;
	}
	
	/**
	 * 历史
	 */
	public String totalHistory() {
		SalaryReportService service = (SalaryReportService) getService();
		// When checkDisabled is set, only itemList is loaded: there is no report and no levelList.
		if(!SalaryTaxRateService.checkDisabled)
		{
			// Only begin and an item id are required; end, org and level are passed on even when
			// null.
			if(begin!=null&&item!=null&&item.getId()!=null)
			{
				// Reloads item so the service gets the stored entity rather than the bound object,
				// which holds only the id.
				item=(SalaryAccountItem)service.getObject(SalaryAccountItem.class, item.getId());
				reportData=service.totalHistory(item, org, level,begin,end);
			}
			levelList = service.listSalaryLevel();
		}
		itemList = service.listSalaryAccountItem();
		return RESULT;
	}

	/**
	 * 费用
	 */
	public String totalCost() {
		SalaryReportService service = (SalaryReportService) getService();
		// Unlike the other two methods, this one does not check checkDisabled. Only begin is
		// required, and item, item2, org, level and end may be null.
		if(begin != null) {
			reportData = service.totalCost(item, item2, org, level,begin,end);
		}
		// Both lists are reloaded whether or not a report was built.
		levelList = service.listSalaryLevel();
		itemList = service.listSalaryAccountItem();
		return RESULT;
	}
	

	public SalaryAccountItem getItem() {
		return item;
	}

	public void setItem(SalaryAccountItem item) {
		this.item = item;
	}

	public EmplOrg getOrg() {
		return org;
	}

	public void setOrg(EmplOrg org) {
		this.org = org;
	}

	public SalaryLevel getLevel() {
		return level;
	}

	public void setLevel(SalaryLevel level) {
		this.level = level;
	}

	public Date getBegin() {
		return begin;
	}

	public void setBegin(Date begin) {
		this.begin = begin;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public ReportDataDTO getReportData() {
		return reportData;
	}

	public void setReportData(ReportDataDTO reportData) {
		this.reportData = reportData;
	}

	public List<SalaryAccountItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<SalaryAccountItem> itemList) {
		this.itemList = itemList;
	}

	public List<SalaryLevel> getLevelList() {
		return levelList;
	}

	public void setLevelList(List<SalaryLevel> levelList) {
		this.levelList = levelList;
	}

	public SalaryAccountItem getItem2() {
		return item2;
	}

	public void setItem2(SalaryAccountItem item2) {
		this.item2 = item2;
	}

	public SysCodeItem getType() {
		return type;
	}

	public void setType(SysCodeItem type) {
		this.type = type;
	}

}
