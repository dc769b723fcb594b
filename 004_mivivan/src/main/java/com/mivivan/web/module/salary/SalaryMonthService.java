/*
 * Service facade for the monthly salary work. Every method forwards to a single SalaryMonthHelper
 * and passes itself as the DBService that the helper works through. Methods that change data carry
 * @Transactional: importing values, saving a sheet, creating a month, and the freeze, approve and
 * unfreeze steps. Queries, exports, summaries and the sheet computation are not annotated.
 */
package com.mivivan.web.module.salary;

import com.mivivan.SalaryMonthHelper;
import com.mivivan.SheetContext;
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

public class SalaryMonthService extends DBService {

    /**
     * One helper per service instance, created together with the service and used by every method
     * below.
     */
    private SalaryMonthHelper delegate = new SalaryMonthHelper();

    /**
     * 导入工资账套项.
     */
    @Transactional
    public int importVal(final String month, final String[] title,
            final List<String[]> datalist) {
        // Runs in one transaction, so the whole import for the month commits or rolls back
        // together; the helper's int result is returned unchanged.
        return delegate.importVal(month, title, datalist, this);
    }

    /**
     * 查询本月实发的金额浮动账套项.
     * <p>
     * 
     * @param month
     *            薪金月份
     * @return 金额上浮的账套项
     */
    public List<SalaryAccountItem> findFloatSalaryAccountItem(final String month) {
        return delegate.findFloatSalaryAccountItem(month, this);
    }

    /**
     * 月薪-汇总表-导出
     */
    public byte[] totalExport(SalaryMonthAction action) {
        return delegate.totalExport(action, this);
    }

    /**
     * 月薪导出
     */
    public byte[] export(SalaryMonthAction action) {
        return delegate.export(action, this);
    }

    /**
     * 月度薪酬-汇总表
     */
    public List<SalaryMonthSheet> totalList(SalaryMonthAction action) {
        return delegate.totalList(action, this);
    }

    /**
     * 月度薪酬列表
     */
    public List<SalaryMonthSheet> list(SalaryMonthAction action, boolean download) {
        // download is passed straight through; SalaryMonthAction calls this with false.
        return delegate.list(action, download, this);
    }

    /**
     * 得到月份中员工的薪酬数据
     */
    public SalaryAccount getSalaryAccount(Integer emplInfoId, String month) {
        return delegate.getSalaryAccount(emplInfoId, month, this);
    }

    /**
     * 得到月份信息
     */
    public SalaryMonthPay getSalaryMonthPay(String month) {
        return delegate.getSalaryMonthPay(month, this);
    }

    /**
     * 保存调整表单
     */
    @Transactional
    public SalaryMonthSheet editMonthSheet(SalaryMonthSheet mthsheet, Map<String, BigDecimal> customMap) {
        return delegate.editMonthSheet(mthsheet, customMap, this);
    }

    /**
     * 初始化月份表
     */
    @Transactional
    public Message initMonthPay(String month) {
        return delegate.initMonthPay(month, this);
    }

    /**
     * 对月薪单进行处理，包括表单计算和薪酬变量设置
     * 
     * @param emplInfo
     *            员工信息
     * @param month
     *            计算的月份
     * @return 计算表单的结果
     */
    public SheetContext processEmplSheet(EmplInfo emplInfo, String month, Map<String, BigDecimal> customMap,
            boolean persists) {
        // Not transactional; SalaryMonthAction always passes persists as false and reads the sheet
        // and variables from the returned SheetContext.
        return delegate.processEmplSheet(emplInfo, month, customMap, persists, this);
    }

    /**
     * 月份薪酬冻结申请
     */
    @Transactional
    public Message freezeApply(String month) {
        // Each of the three freeze-state changes runs in its own transaction and reports back a
        // Message for the page.
        return delegate.freezeApply(month, this);
    }

    /**
     * 月份薪酬冻结申请审批
     */
    @Transactional
    public Message freezeApprove(String month) {
        return delegate.freezeApprove(month, this);
    }

    /**
     * 月份薪酬解冻
     */
    @Transactional
    public Message unfreeze(String month) {
        return delegate.unfreeze(month, this);
    }

    /**
     * 冻结月份申请时的汇总数据
     */
    public List<SalaryTotalDTO> freezeTotal(String month) {
        // Summary rows that SalaryMonthAction loads for the freeze confirmation page before the
        // confirmed step.
        return delegate.freezeTotal(month, this);
    }

}
