package com.mivivan.web.module.salary;

import com.mivivan.SalaryReportQuery;
import com.mivivan.web.dto.ReportDataDTO;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryLevel;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;

import java.util.Date;
import java.util.List;

/**
 * hr.Salary Report Service .
 */
public class SalaryReportService extends DBService {
  /**
   * TOTAL CONF  类型 账套项.
   * <p>
   * @param type the input type
   * @param item the input item
   * @return ReportData DTO
   */
  public ReportDataDTO totalConf(final SysCodeItem type, final SalaryAccountItem item) {
      return SalaryReportQuery.totalConf(type, item, this);
  }
  
  /**
   * TOTAL HISTORY .
   * <p>
   * @param item the input account item
   * @param org the org
   * @param salaryLevel the input salaryLevel
   * @param begin the input begin
   * @param end the input end
   * @return ReportData DTO
   */
  public ReportDataDTO totalHistory(final SalaryAccountItem item, final EmplOrg org, final SalaryLevel salaryLevel, final Date begin, final Date end) {
      return SalaryReportQuery.totalHistory(item, org, salaryLevel, begin, end, this);
  }
  
  /**
   * TOTAL COST .
   * <p>
   * @param item the account item
   * @param item2 the account item2
   * @param org the org
   * @param emplGrade the input emplGrade
   * @param begin the input begin
   * @param end the input end
   * @return ReportData DTO
   */
  public ReportDataDTO totalCost(final SalaryAccountItem item, final SalaryAccountItem item2, final EmplOrg org, final SalaryLevel emplGrade, final Date begin, final Date end) {
      return SalaryReportQuery.totalCost(item, item2, org, emplGrade, begin, end, this);
  }

  /**
   * LIST Salary Level .
   * @return salary level list
   */
  public List<SalaryLevel> listSalaryLevel() {
      return SalaryReportQuery.listSalaryLevel(this);
  }
  
  /**
   * LIST SALARY ACCOUNT ITEM .
   * @return salary account item
   */
  public List<SalaryAccountItem> listSalaryAccountItem() {
      return SalaryReportQuery.listSalaryAccountItem(this);
  }
}
