package com.mivivan.web.module.salary;

import com.mivivan.ConfigFlags;
import com.mivivan.SalaryFormulaContext;
import com.mivivan.web.dto.SalaryTotalDTO;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryMonthPay;
import com.mivivan.web.pojo.SalaryMonthSheet;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 月份工资结算服务.
 */
public class SalaryMonthService extends DBService {
  /**
   * 导入工资账套项.
   */
  @Transactional
  public int importVal(final String month, final String[] title,
      final List<String[]> datalist) {
    return ConfigFlags.importVal(month, title, datalist, this);
  }

  /**
   * 查询本月实发的金额浮动账套项.
   * <p>
   * 
   * @param month
   *          薪金月份
   * @return 金额上浮的账套项
   */
  public List<SalaryAccountItem> findFloatSalaryAccountItem(final String month) {
    return ConfigFlags.findFloatSalaryAccountItem(month, this);
  }

  /**
   * 导出薪金结算月结项（合并).
   * <p>
   * 
   * @param salaryMonthAction
   *          過濾條件
   * @return 导出的文件内容
   */
  public byte[] totalExport(final SalaryMonthAction salaryMonthAction) {
    return ConfigFlags.totalExport(salaryMonthAction, this);
  }

  /**
   * 导出薪金结算月结项.
   * <p>
   * 
   * @param salaryMonthAction
   *          過濾條件
   * @param leader
   *          直接导出本部门
   * @return 导出的文件内容
   */
  public byte[] export(final SalaryMonthAction salaryMonthAction,
      final boolean leader) {
    return ConfigFlags.export(salaryMonthAction, this, leader);
  }

  /**
   * 列出薪金结算月结项（合并）.
   * <p>
   * 
   * @param salaryMonthAction
   *          過濾條件
   * @return 薪金结算月结项（合并）列表
   */
  public List<SalaryMonthSheet> totalList(
      final SalaryMonthAction salaryMonthAction) {
    return ConfigFlags.totalList(salaryMonthAction, this);
  }

  /**
   * 列出薪金结算月结项.
   * <p>
   * 
   * @param salaryMonthAction
   *          過濾條件
   * @param mixin
   *          包含下属
   * @param leader
   *          直接导出本部门
   * @return 薪金结算月结项明细
   */
  public List<SalaryMonthSheet> list(final SalaryMonthAction salaryMonthAction,
      final boolean mixin, final boolean leader) {
    return ConfigFlags.list(salaryMonthAction, mixin, leader, this);
  }

  /**
   * 获取员工的薪金子账户.
   * <p>
   *
   * @param empId
   *          員工編號
   * @param month
   *          當前所選中月份
   * @return SalaryAccount
   */
  public SalaryAccount getSalaryAccount(final Integer empId,
      final String month) {
    return ConfigFlags.getSalaryAccount(empId, month, this);
  }

  /**
   * 获取薪金结算月.
   * <p>
   * 
   * @param month
   *          需要获取的薪金结算月
   * @return SalaryMonthPay
   */
  public SalaryMonthPay getSalaryMonthPay(final String month) {
    return ConfigFlags.getSalaryMonthPay(month, this);
  }

  /**
   * 编辑薪金月结项.
   * <p>
   * 
   * @param sms
   *          員工月結項明細
   * @param pms
   *          工資項
   * @return 薪金月结项
   */
  @Transactional
  public SalaryMonthSheet editMonthSheet(final SalaryMonthSheet sms,
      final Map<String, BigDecimal> pms) {
    return ConfigFlags.editMonthSheet(sms, pms, this);
  }

  /**
   * 根据指定薪金结算月初始化一个薪金结算月.
   * <p>
   * 
   * @param month
   *          初始化薪金月结算月
   * @param empId
   *          员工id
   * @return Message
   */
  @Transactional
  public Message initMonthPay(final String month, final Integer empId) {
    if (empId != null) {
      return ConfigFlags.initEmplMonthPay(month, empId, this);
    } else {
      return ConfigFlags.initMonthPay(month, this);
    }
  }

  /**
   * 根据工资账户项试算.
   * <p>
   * 
   * @param emplInfo
   *          員工資料
   * @param month
   *          月份
   * @param pms
   *          當前加載的工資項值
   * @param isBaseSalary
   *          是否是基本工資
   * @return 試算結果
   */
  public SalaryFormulaContext processEmplSheet(final EmplInfo emplInfo,
      final String month, final Map<String, BigDecimal> pms,
      final boolean isBaseSalary) {
    return ConfigFlags.processEmplSheet(emplInfo, month, pms, isBaseSalary, this, true);
  }

  /**
   * 冻结过程申请.
   * <p>
   * 
   * @param month
   *          需要冻结处理的工资月结算月
   * @return Message
   */
  @Transactional
  public Message freezeApply(final String month) {
    
    return ConfigFlags.freezeApply(month, this);
  }

  /**
   * 冻结过程审核/批准.
   * <p>
   * 
   * @param month
   *          需要冻结处理的工资月结算月
   * @return Message
   */
  @Transactional
  public Message freezeApprove(final String month) {
    return ConfigFlags.freezeApprove(month, this);
  }

  /**
   * 恢复月结算月为未冻结状态.
   * <p>
   * 
   * @param month
   *          需要解除冻结的工资月结算月
   * @return Message
   */
  @Transactional
  public Message unfreeze(final String month) {
    return ConfigFlags.unfreeze(month, this);
  }

  /**
   * 冻结汇总.
   * <p>
   * 
   * @param month
   *          工资月结算月
   * @return 冻结汇总列表
   */
  public List<SalaryTotalDTO> freezeTotal(final String month) {
    return ConfigFlags.freezeTotal(month, this);
  }
}
