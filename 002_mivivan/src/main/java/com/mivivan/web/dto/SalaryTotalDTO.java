/*
 * Summarises one organisation: four employee counts plus a current and a last salary amount, with
 * their difference derived on read.
 */
package com.mivivan.web.dto;

import java.math.BigDecimal;

public class SalaryTotalDTO {
    private String orgName;
    /**
     * Counters start at zero and amounts at BigDecimal.ZERO, so an object with nothing set still
     * yields a difference of zero. Setting either salary to null makes getDiffSalary throw
     * NullPointerException.
     */
    private Integer lastEmplNum = 0;
    private Integer currEmplNum = 0;
    private Integer leaveEmplNum = 0;
    private Integer incompEmplNum = 0;
    private BigDecimal currSalary = BigDecimal.ZERO;
    private BigDecimal lastSalary = BigDecimal.ZERO;

    public BigDecimal getDiffSalary() {
        // Returns the absolute difference, so the direction is lost: current 1000 and last 1200
        // give 200, the same result as current 1200 and last 1000.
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
}
