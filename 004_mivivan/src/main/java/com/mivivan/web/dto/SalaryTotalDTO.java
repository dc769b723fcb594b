/*
 * Holds monthly payroll totals for one organisation: headcounts for last month, this month,
 * leavers and staff without social insurance or housing fund, plus this month's and last month's
 * salary sums. Counts start at 0 and salaries at BigDecimal.ZERO, so a partly filled instance
 * reports zeros rather than nulls.
 */
package com.mivivan.web.dto;

import java.math.BigDecimal;

public class SalaryTotalDTO {
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 上月员工数量
     */
    private Integer lastEmplNum = 0;
    /**
     * 当月员工数量
     */
    private Integer currEmplNum = 0;
    /**
     * 离职员工数量
     */
    private Integer leaveEmplNum = 0;
    /**
     * 未保险公积金的员工数
     */
    private Integer incompEmplNum = 0;
    /**
     * 本月工资
     */
    private BigDecimal currSalary = BigDecimal.ZERO;
    /**
     * 上月工资
     */
    private BigDecimal lastSalary = BigDecimal.ZERO;

    /**
     *  环比差异
     */
    public BigDecimal getDiffSalary(){
        // The difference is an absolute value, so its direction is lost: current 1200 with last
        // 1500 gives 300, and so does current 1500 with last 1200. Both salaries must be non-null,
        // because this call throws if either setter was given null.
        return currSalary.subtract(lastSalary).abs();
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getLastEmplNum() {
        return lastEmplNum;
    }

    public void setLastEmplNum(Integer lastEmplNum) {
        this.lastEmplNum = lastEmplNum;
    }

    public Integer getCurrEmplNum() {
        return currEmplNum;
    }

    public void setCurrEmplNum(Integer currEmplNum) {
        this.currEmplNum = currEmplNum;
    }

    public BigDecimal getCurrSalary() {
        return currSalary;
    }

    public void setCurrSalary(BigDecimal currSalary) {
        this.currSalary = currSalary;
    }

    public BigDecimal getLastSalary() {
        return lastSalary;
    }

    public void setLastSalary(BigDecimal lastSalary) {
        this.lastSalary = lastSalary;
    }

    public Integer getLeaveEmplNum() {
        return leaveEmplNum;
    }

    public void setLeaveEmplNum(Integer leaveEmplNum) {
        this.leaveEmplNum = leaveEmplNum;
    }

    public Integer getIncompEmplNum() {
        return incompEmplNum;
    }

    public void setIncompEmplNum(Integer incompEmplNum) {
        this.incompEmplNum = incompEmplNum;
    }
    
    
}
