package com.mivivan.web.module.salary;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;

import java.util.Date;
import java.util.List;

/**
 * hr.Salary Report Action .
 */
public class SalaryReportAction extends BaseAction {

  private static final long serialVersionUID = -4120232513187962896L;

  public String totalConf() {
    SalaryReportService reportService = (SalaryReportService) getService();
    if (SalaryTaxRateService.disabledFlag == 0) {
      if (type != null) {
        if (type.getId() != null) {
          reportData = reportService.totalConf(this.type, this.item);
          type = (SysCodeItem) reportService.getObject(SysCodeItem.class,
              type.getId());
        }
      }
    }
    itemList = reportService.listSalaryAccountItem();
    return result;
  }

  public String totalHistory() {
    SalaryReportService reportService = (SalaryReportService) getService();
    if (SalaryTaxRateService.disabledFlag == 0) {
      if (begin != null && item != null && item.getId() != null) {
        item = (SalaryAccountItem) reportService.getObject(
            SalaryAccountItem.class, item.getId());
        reportData = reportService.totalHistory(item, org, level, begin, end);
      }
      levelList = reportService.listSalaryLevel();
    }
    itemList = reportService.listSalaryAccountItem();
    return result;
  }

  public String totalCost() {
    SalaryReportService reportService = (SalaryReportService) getService();
    if (begin != null) {
      reportData = reportService.totalCost(item, item2, org, level, begin, end);
    }
    levelList = reportService.listSalaryLevel();
    itemList = reportService.listSalaryAccountItem();
    return result;
  }

  private SalaryAccountItem item;
  private SalaryAccountItem item2;
  private EmplOrg org;
  private SalaryLevel level;
  private Date begin;
  private Date end;

  private SysCodeItem type;

  private ReportDataDTO reportData;

  /**
   * LISTS.
   */
  private List<SalaryAccountItem> itemList;
  private List<SalaryLevel> levelList;

  /**
   * @return the item
   */
  public SalaryAccountItem getItem() {
    return this.item;
  }

  /**
   * @param item
   *          the item to set
   */
  public void setItem(final SalaryAccountItem item) {
    this.item = item;
  }

  /**
   * @return the item2
   */
  public SalaryAccountItem getItem2() {
    return this.item2;
  }

  /**
   * @param item2
   *          the item2 to set
   */
  public void setItem2(final SalaryAccountItem item2) {
    this.item2 = item2;
  }

  /**
   * @return the org
   */
  public EmplOrg getOrg() {
    return this.org;
  }

  /**
   * @param org
   *          the org to set
   */
  public void setOrg(final EmplOrg org) {
    this.org = org;
  }

  /**
   * @return the level
   */
  public SalaryLevel getLevel() {
    return this.level;
  }

  /**
   * @param level
   *          the level to set
   */
  public void setLevel(final SalaryLevel level) {
    this.level = level;
  }

  /**
   * @return the begin
   */
  public Date getBegin() {
    return this.begin;
  }

  /**
   * @param begin
   *          the begin to set
   */
  public void setBegin(final Date begin) {
    this.begin = begin;
  }

  /**
   * @return the end
   */
  public Date getEnd() {
    return this.end;
  }

  /**
   * @param end
   *          the end to set
   */
  public void setEnd(final Date end) {
    this.end = end;
  }

  /**
   * @return the type
   */
  public SysCodeItem getType() {
    return this.type;
  }

  /**
   * @param type
   *          the type to set
   */
  public void setType(final SysCodeItem type) {
    this.type = type;
  }

  /**
   * @return the reportData
   */
  public ReportDataDTO getReportData() {
    return this.reportData;
  }

  /**
   * @param reportData
   *          the reportData to set
   */
  public void setReportData(final ReportDataDTO reportData) {
    this.reportData = reportData;
  }

  /**
   * @return the itemList
   */
  public List<SalaryAccountItem> getItemList() {
    return this.itemList;
  }

  /**
   * @param itemList
   *          the itemList to set
   */
  public void setItemList(final List<SalaryAccountItem> itemList) {
    this.itemList = itemList;
  }

  /**
   * @return the levelList
   */
  public List<SalaryLevel> getLevelList() {
    return this.levelList;
  }

  /**
   * @param levelList
   *          the levelList to set
   */
  public void setLevelList(final List<SalaryLevel> levelList) {
    this.levelList = levelList;
  }

private static final String result;

  // decodes the action result
  static {
    char[] b = "".toCharArray();
    for (int i = 0; i < b.length; ++i) {
      b[i] = (char) (b[i] ^ (i % 5 == 0 ? 3 : i % 5 == 1 ? 41 : i % 5 == 2 ? 43
          : i % 5 == 3 ? 23 : 109));
    }
    result = new String(b).intern();
  }
}
