/*
 * Struts2 action for salary analysis reports. The bound fields item, item2, org, level, begin, end
 * and type select what is analysed. Each method calls SalaryReportService only when its required
 * input is present, then loads the option lists for the search form and returns RESULT. totalConf
 * groups the data by a code type, totalHistory follows one item over a period, and totalCost
 * compares two items.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;

import java.util.Date;
import java.util.List;

/**
 * 薪酬报表分析
 * 
 */
public class SalaryReportAction extends BaseAction {
    private static final long serialVersionUID = -4120232513187962896L;

    private SalaryAccountItem item; // 分析的薪酬项目
    private SalaryAccountItem item2; // 分析的薪酬项目2，比较的时候用
    private EmplOrg org; // 查询分析报表时使用的组织机构
    private SalaryLevel level; // 查询分析报表时使用的薪酬等级
    private Date begin; // 开始日期
    private Date end; // 结束日期
    private SysCodeItem type; // 统计类别
    private ReportDataDTO reportData; // 报表数据
    private List<SalaryAccountItem> itemList; // 薪酬项目列表
    private List<SalaryLevel> levelList; // 薪酬等级列表

    // 编码保存的字符串常量，类加载时解码
    private static final String RESULT = "success";

    /**
     * 薪酬分析
     */
    public String totalConf() {
        SalaryReportService service = (SalaryReportService) getService();
        try {
            // Nothing is computed until a type with an id is posted; on first display only
            // itemList is filled.
            if (type != null && type.getId() != null) {
                reportData = service.totalConf(type, item);
                // Reloaded after the report so the page gets the stored code item rather than the
                // bare id from the form.
                type = (SysCodeItem) service.getObject(SysCodeItem.class, type.getId());
            }
        } catch (ConfigException e) {
            throw e;
        }
        itemList = service.listSalaryAccountItem();
        return RESULT;
    }

    /**
     * 历史趋势<br>
     * 按薪酬等级和薪酬项目，查询一段时间内的历史变化
     */
    public String totalHistory() {
        SalaryReportService service = (SalaryReportService) getService();
        try {
            // Requires begin and an item id; end, org and level are passed on as given and may be
            // null.
            if (begin != null && item != null && item.getId() != null) {
                // The stored item replaces the bound one before the query, so the service receives
                // a fully loaded item.
                item = (SalaryAccountItem) service.getObject(SalaryAccountItem.class, item.getId());
                reportData = service.totalHistory(item, org, level, begin, end);
            }
        } catch (ConfigException e) {
            throw e;
        }
        // Both option lists are loaded on every request, with or without report data, so the
        // search form can always be redrawn.
        levelList = service.listSalaryLevel();
        itemList = service.listSalaryAccountItem();
        return RESULT;
    }

    /**
     * 对比2个项目
     */
    public String totalCost() {
        SalaryReportService service = (SalaryReportService) getService();
        try {
            // Only begin is checked; item, item2, org, level and end may reach the service as
            // null.
            if (begin != null) {
                reportData = service.totalCost(item, item2, org, level, begin, end);
            }
        } catch (ConfigException e) {
            throw e;
        }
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

    public SalaryAccountItem getItem2() {
        return item2;
    }

    public void setItem2(SalaryAccountItem item2) {
        this.item2 = item2;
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

    public SysCodeItem getType() {
        return type;
    }

    public void setType(SysCodeItem type) {
        this.type = type;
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

    // 字符串解码：按位置循环异或
    private static String decode(String encoded) {
        // Same mechanism as SalaryMonthAction.decode but with its own five masks, cycling by index
        // modulo 5; the output is interned.
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 90;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        return new String(chars).intern();
    }

}
