/*
 * Handles requests for the employee reports. Each report method runs only when a type with an id
 * is selected; it calls EmplReportService and then reloads that type by its id, so the view gets
 * the stored SysCodeItem. All four methods return the same result name. Request values arrive
 * through the setters, and the view reads the outcome through the getters. Only totalLeave fills
 * in missing dates.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.SysCodeItem;

import commons.struts2.BaseAction;
import commons.util.DateUtil;

import java.util.Date;
import java.util.List;

public class EmplReportAction extends BaseAction {

    private static final long serialVersionUID = 4614751442268972626L;

    private SysCodeItem type;
    private Date begin;
    private Date end;
    private List<EmplReportService$TotalLeave> leaveList;
    private SysCodeItem yearMonth;
    private ReportDataDTO reportData;

    /**
     * 统计报表
     */
    public String total() {
        // With no type selected, nothing is computed, reportData stays null, and the same view is
        // still returned.
        if (type != null && type.getId() != null) {
            EmplReportService service = (EmplReportService) getService();
            reportData = service.total(type);
            // The reload runs after the report, so the type that was passed in may carry only its
            // id.
            type = (SysCodeItem) service.getObject(SysCodeItem.class, type.getId());
        }
        return STRINGS[0];
    }

    /**
     * 按部门统计报表
     */
    public String totalDept() {
        if (type != null && type.getId() != null) {
            EmplReportService service = (EmplReportService) getService();
            reportData = service.totalDept(type);
            type = (SysCodeItem) service.getObject(SysCodeItem.class, type.getId());
        }
        return STRINGS[0];
    }

    /**
     * 离职统计，未指定日期时使用默认起止日期
     */
    public String totalLeave() {
        // Used only when no begin date is given: the current date is formatted with one pattern, a
        // fixed suffix is added, and the result is parsed with another pattern.
        if (begin == null) begin = DateUtil.parse(DateUtil.current(STRINGS[3]) + STRINGS[2], STRINGS[1]);
        // Defaults the end date to today through DateUtil.toDate.
        if (end == null) end = DateUtil.toDate(new Date());
        if (type != null && type.getId() != null) {
            EmplReportService service = (EmplReportService) getService();
            // The leave report fills leaveList, not reportData.
            leaveList = service.totalLeave(type, begin, end);
            type = (SysCodeItem) service.getObject(SysCodeItem.class, type.getId());
        }
        return STRINGS[0];
    }

    public String totalTrans() {
        if (type != null && type.getId() != null) {
            EmplReportService service = (EmplReportService) getService();
            // yearMonth, begin and end are passed as received, with no defaults, unlike
            // totalLeave.
            reportData = service.totalTrans(type, yearMonth, begin, end);
            type = (SysCodeItem) service.getObject(SysCodeItem.class, type.getId());
        }
        return STRINGS[0];
    }

    public SysCodeItem getType() {
        return type;
    }

    public void setType(SysCodeItem type) {
        this.type = type;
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

    public List<EmplReportService$TotalLeave> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<EmplReportService$TotalLeave> leaveList) {
        this.leaveList = leaveList;
    }

    public SysCodeItem getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(SysCodeItem yearMonth) {
        this.yearMonth = yearMonth;
    }

    public ReportDataDTO getReportData() {
        return reportData;
    }

    public void setReportData(ReportDataDTO reportData) {
        this.reportData = reportData;
    }

    /**
     * Four entries; they are turned into STRINGS by the static block below.
     */
    private static final String[] ENCODED = new String[4];

    static {
        ENCODED[0] = "";
        ENCODED[1] = "";
        ENCODED[2] = "";
        ENCODED[3] = "";
    }

    private static final String[] STRINGS;

    static {
        for (int i = 0; i < ENCODED.length; i++) {
            char[] cs = ENCODED[i].toCharArray();
            for (int j = 0, len = cs.length; j < len; j++) {
                // This key cycle differs from the one in EmplOrgService, so the two string tables
                // cannot be swapped.
                cs[j] ^= j % 5 == 0 ? 107 : j % 5 == 1 ? 21 : j % 5 == 2 ? 26 : j % 5 == 3 ? 30 : 114;
            }
            ENCODED[i] = new String(cs).intern();
        }
        STRINGS = ENCODED;
    }

}
