/*
 * Struts2 action for the monthly salary sheets. Request parameters fill its fields, and each
 * action method casts getService() to SalaryMonthService and calls it, often passing the action
 * itself so the service reads those same fields. Results are stored back into fields for the view,
 * and each method returns a result name from STRINGS. manage checks whether a month has a
 * SalaryMonthPay and either sets needInit or lists the sheets, and init creates the month.
 * calVars, editCal and edit recompute or save one employee's sheet, while freezeApply,
 * freezeApprove and unfreeze move the month through its freeze steps. export and totalExport
 * stream a spreadsheet built as a byte array.
 */
package com.mivivan.web.module.salary;

import com.mivivan.ConfigException;
import com.mivivan.PeriodUtil;
import com.mivivan.SheetContext;
import com.mivivan.web.dto.SalaryTotalDTO;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryMonthPay;
import com.mivivan.web.pojo.SalaryMonthSheet;
import com.mivivan.web.pojo.SysCodeItem;

import commons.js.JSMathFunction.VarValue;
import commons.struts2.BaseAction;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 薪酬
 * 
 */
public class SalaryMonthAction extends BaseAction {
    private static final long serialVersionUID = 5698291916782327208L;

    private String beginMonth; // 开始月份，用于查询条件
    private String endMonth; // 结束月份，用于查询条件
    private SalaryMonthSheet monthSheet = new SalaryMonthSheet(); // 个人月薪表
    /**
     * Set to true only by manage, when the chosen month has no SalaryMonthPay yet; it reaches the
     * view through isNeedInit.
     */
    private boolean needInit = false; // 是否需要初始化，没有月薪记录，则需要初始化
    private List<SalaryMonthSheet> monthSheetList; // 个人月薪表列表
    private SalaryMonthPay monthPay; // 月薪
    /**
     * Posted custom field values keyed by name. The map starts out empty, so calVars, editCal and
     * edit hand the service a non-null map even when no custom fields were posted.
     */
    private Map<String, BigDecimal> customMap = new HashMap<String, BigDecimal>(); // 自定义字段表单
    private List<SalaryTotalDTO> totalDTO; // 汇总数据
    /**
     * Start and end of the salary month. PeriodUtil.monthPeriod fills it only on the unconfirmed
     * path of freezeApply and freezeApprove.
     */
    private TimePeriod monthBeginEnd; // 月薪开始日期和结束日期
    private SalaryAccount salaryAccount; // 薪酬账套
    /**
     * inputStream, contentLength and fileName together describe one download; export and
     * totalExport set all three from a single generated byte array.
     */
    private InputStream inputStream; // 下载输入流
    private Integer contentLength; // 文件长度
    private String fileName; // 文件名称

    private SysCodeItem totalType; // 汇总类型

    /**
     * Variables computed for one sheet by calVars; as a LinkedHashMap it keeps the order in which
     * the SheetContext supplied them.
     */
    private LinkedHashMap<String, VarValue> varMap; // 变量表

    // 编码保存的字符串常量，类加载时解码
    private static final String[] STRINGS = {
        "success", "freeze", "confirm", "1",
        "message", "没有有效的薪资设定", "员工", "在",
        "保存薪资表成功", "yyyy-MM", "薪资月份", "还没有生成薪资表，请先生成",
        "UTF-8", "ISO-8859-1", "薪资表.xls", "薪资汇总表.xls"
    };

    /**
     * service.totalList is given this action itself and returns the summary rows shown by the
     * result named by STRINGS[0].
     */
    public String total() {
        monthSheetList = ((SalaryMonthService) getService()).totalList(this);
        return STRINGS[0];
    }

    /**
     * 月薪-汇总表-导出
     */
    public String totalExport() {
        try {
            // The service builds the whole workbook in memory, so contentLength can be set to the
            // exact byte count before streaming starts.
            byte[] bs = ((SalaryMonthService) getService()).totalExport(this);
            inputStream = new ByteArrayInputStream(bs);
            contentLength = bs.length;
            // The name's UTF-8 bytes are reread as ISO-8859-1, one char per byte, so a header
            // written in ISO-8859-1 carries the original UTF-8 bytes of the Chinese file name.
            fileName = new String(STRINGS[15].getBytes(STRINGS[12]), STRINGS[13]);
            return STRINGS[0];
        } catch (Throwable e) {
            // Any failure, including the checked encoding exception from getBytes and new String,
            // is rethrown unchanged without a throws clause on this method.
            throw sneakyThrow(e);
        }
    }

    public String list() {
        // Passes false as the download flag, the same value manage uses; exports go through
        // service.export instead.
        monthSheetList = ((SalaryMonthService) getService()).list(this, false);
        return STRINGS[0];
    }

    /**
     * 个人薪酬调整表，详情
     */
    public String detail() {
        SalaryMonthService service = (SalaryMonthService) getService();
        // Only the id bound from the request is used; the whole sheet object is replaced by the
        // stored one.
        monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
        return STRINGS[0];
    }

    /**
     * 管理员管理个人薪酬数据
     */
    public String manage() {
        SalaryMonthService service = (SalaryMonthService) getService();
        // A missing or blank month defaults to the current month in yyyy-MM form, so the later
        // service calls always receive a month string.
        if (StringUtils.isBlank(monthSheet.getSalaryMonth())) {
            monthSheet.setSalaryMonth(DateUtil.current(STRINGS[9]));
        }

        // A null SalaryMonthPay means init has not yet been run for this month, so there are no
        // sheets to list.
        monthPay = service.getSalaryMonthPay(monthSheet.getSalaryMonth());
        if (monthPay == null) { // 一个月薪表都没有，则需要初始化
            needInit = true;
            setMessage(new Message(STRINGS[10] + monthSheet.getSalaryMonth() + STRINGS[11], false));
        } else {
            // list receives this action, so the range fields are emptied first and the listing
            // runs with no begin or end month set.
            beginMonth = null; // 清空起止月份条件
            endMonth = null;
            monthSheetList = service.list(this, false);
        }
        return STRINGS[0];
    }

    /**
     * 初始化薪酬月份
     */
    public String init() {
        SalaryMonthService service = (SalaryMonthService) getService();
        try {
            // Both outcomes end as a page message under the result STRINGS[4]; a ConfigException
            // is turned into its error message rather than propagated.
            setMessage(service.initMonthPay(monthSheet.getSalaryMonth()));
        } catch (ConfigException e) {
            setMessage(e.getErrorMessage());
        }
        return STRINGS[4];
    }

    /**
     * 计算薪酬变量
     */
    public String calVars() {
        SalaryMonthService service = (SalaryMonthService) getService();
        try {
            // The stored sheet supplies the employee and month; only the id comes from the form.
            SalaryMonthSheet msheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
            // persists is false and the posted customMap is used; the resulting sheet and
            // variables are put into fields for display.
            SheetContext sheetContext = service.processEmplSheet(msheet.getEmplInfo(), msheet.getSalaryMonth(),
                customMap, false);
            monthSheet = sheetContext.getSheet();
            varMap = sheetContext.getVariables();
        } catch (ConfigException e) {
            setMessage(e.getErrorMessage());
        }
        return STRINGS[0];
    }

    /**
     * 预测个人调整表单的计算
     */
    public String editCal() {
        SalaryMonthService service = (SalaryMonthService) getService();
        try {
            // 重新计算表单
            SalaryMonthSheet msheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
            // Same preview computation as calVars: persists is false and the posted custom values
            // are used.
            SheetContext sheetContext = service.processEmplSheet(msheet.getEmplInfo(), msheet.getSalaryMonth(),
                customMap, false);
            msheet = sheetContext.getSheet();
            // The freshly computed sheet lacks the form's description and id; copying them keeps
            // the form bound to the same record and keeps the user's text.
            msheet.setDescr(monthSheet.getDescr()); // 设置说明等其他数据
            msheet.setId(monthSheet.getId());
            monthSheet = msheet;
        } catch (ConfigException e) {
            setMessage(e.getErrorMessage());
            // On a configuration error the stored sheet is shown unchanged, so the account lookup
            // below still has an employee and a month.
            monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
        }
        try {
            // 加载薪酬账套信息
            salaryAccount = service.getSalaryAccount(monthSheet.getEmplInfo().getId(), monthSheet.getSalaryMonth());
            // When there is no SalaryAccount for this employee and month, a warning built from
            // STRINGS 6, 7 and 5 is set, but the sheet is still returned.
            if (salaryAccount == null) { // 没有数据，给个提示
                setMessage(new Message(STRINGS[6] + monthSheet.getEmplInfo().getName() + STRINGS[7] + monthSheet.getSalaryMonth()
                        + STRINGS[5], false));
            }
        } catch (ConfigException e) {
            throw e;
        }
        return STRINGS[0];
    }

    /**
     * 更新个人表单
     */
    public String edit() {
        SalaryMonthService service = (SalaryMonthService) getService();
        try {
            // Without posted employee info nothing is saved; the stored sheet is simply reloaded
            // for display.
            if (monthSheet.getEmplInfo() == null) { // 无员工信息
                monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
            } else {
                try {
                    // Saves with the posted custom values; a ConfigException becomes the page
                    // message instead of ending the request.
                    monthSheet = service.editMonthSheet(monthSheet, customMap);
                    setMessage(new Message(STRINGS[8], true));
                } catch (ConfigException e) {
                    setMessage(e.getErrorMessage());
                }
                // Reloaded from storage whether or not the save succeeded, so the page shows the
                // persisted state. The id comes from editMonthSheet's result on success, or from
                // the posted sheet on failure.
                monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
            }
            // Runs after both branches and needs the reloaded sheet to carry employee info.
            salaryAccount = service.getSalaryAccount(monthSheet.getEmplInfo().getId(), monthSheet.getSalaryMonth());
            if (salaryAccount == null) { // 没有数据，给个提示
                setMessage(new Message(STRINGS[6] + monthSheet.getEmplInfo().getName() + STRINGS[7] + monthSheet.getSalaryMonth()
                        + STRINGS[5], false));
            }
        } catch (ConfigException e) {
            throw e;
        }
        return STRINGS[0];
    }

    /**
     * 月份薪酬冻结申请
     */
    public String freezeApply() {
        SalaryMonthService service = (SalaryMonthService) getService();
        try {
            // Two-step flow: without confirm=1 the method only prepares the confirmation page, and
            // with it the freeze is applied and its message shown under STRINGS[4].
            if (STRINGS[3].equals(getParam(STRINGS[2]))) {
                Message msg = service.freezeApply(monthPay.getSalaryMonth());
                setMessage(msg);
                return STRINGS[4];
            }
        } catch (ConfigException e) {
            throw e;
        }
        // Preview path, where monthPay must already hold the salary month from the request. It is
        // replaced by the stored record, then the month period and the freeze totals are loaded
        // for the result STRINGS[1].
        monthPay = service.getSalaryMonthPay(monthPay.getSalaryMonth());
        monthBeginEnd = PeriodUtil.monthPeriod(monthPay.getSalaryMonth()); // 加载月份开始和结束时间
        totalDTO = service.freezeTotal(monthPay.getSalaryMonth());
        return STRINGS[1];
    }

    /**
     * 月份薪酬冻结审批
     */
    public String freezeApprove() {
        SalaryMonthService service = (SalaryMonthService) getService();
        try {
            // Same confirm=1 two-step flow as freezeApply, calling freezeApprove on the confirmed
            // step.
            if (STRINGS[3].equals(getParam(STRINGS[2]))) {
                Message msg = service.freezeApprove(monthPay.getSalaryMonth());
                setMessage(msg);
                return STRINGS[4];
            }
        } catch (ConfigException e) {
            throw e;
        }
        monthPay = service.getSalaryMonthPay(monthPay.getSalaryMonth());
        monthBeginEnd = PeriodUtil.monthPeriod(monthPay.getSalaryMonth()); // 加载月份开始和结束时间
        totalDTO = service.freezeTotal(monthPay.getSalaryMonth());
        return STRINGS[1];
    }

    /**
     * 解冻月份的薪酬数据
     */
    public String unfreeze() {
        // A single step with no confirmation parameter; monthPay must be bound with its salary
        // month.
        setMessage(((SalaryMonthService) getService()).unfreeze(monthPay.getSalaryMonth()));
        return STRINGS[4];
    }

    public String getBeginMonth() {
        return beginMonth;
    }

    public void setBeginMonth(String beginMonth) {
        this.beginMonth = beginMonth;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public SalaryMonthSheet getMonthSheet() {
        return monthSheet;
    }

    public void setMonthSheet(SalaryMonthSheet monthSheet) {
        this.monthSheet = monthSheet;
    }

    public boolean isNeedInit() {
        return needInit;
    }

    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    public List<SalaryMonthSheet> getMonthSheetList() {
        return monthSheetList;
    }

    public void setMonthSheetList(List<SalaryMonthSheet> monthSheetList) {
        this.monthSheetList = monthSheetList;
    }

    public Map<String, BigDecimal> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(Map<String, BigDecimal> customMap) {
        this.customMap = customMap;
    }

    public SalaryMonthPay getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(SalaryMonthPay monthPay) {
        this.monthPay = monthPay;
    }

    public List<SalaryTotalDTO> getTotalDTO() {
        return totalDTO;
    }

    public void setTotalDTO(List<SalaryTotalDTO> totalDTO) {
        this.totalDTO = totalDTO;
    }

    public TimePeriod getMonthBeginEnd() {
        return monthBeginEnd;
    }

    public void setMonthBeginEnd(TimePeriod monthBeginEnd) {
        this.monthBeginEnd = monthBeginEnd;
    }

    public SalaryAccount getSalaryAccount() {
        return salaryAccount;
    }

    public void setSalaryAccount(SalaryAccount salaryAccount) {
        this.salaryAccount = salaryAccount;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public Integer getContentLength() {
        return contentLength;
    }

    public void setContentLength(Integer contentLength) {
        this.contentLength = contentLength;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public LinkedHashMap<String, VarValue> getVarMap() {
        return varMap;
    }

    public void setVarMap(LinkedHashMap<String, VarValue> varMap) {
        this.varMap = varMap;
    }

    /**
     * 首页提醒的链接参数 salaryMonth：管理的月份
     */
    public void setSalaryMonth(String salaryMonth) {
        // Writes into monthSheet, which is created when the field is initialised, so a link
        // carrying salaryMonth sets the month that manage and export read.
        monthSheet.setSalaryMonth(salaryMonth);
    }

    public SysCodeItem getTotalType() {
        return totalType;
    }

    public void setTotalType(SysCodeItem totalType) {
        this.totalType = totalType;
    }

    /**
     * 薪酬导出
     */
    public String export() {
        try {
            // Same in-memory download pattern as totalExport, with this action handed to the
            // service.
            byte[] bs = ((SalaryMonthService) getService()).export(this);
            inputStream = new ByteArrayInputStream(bs);
            contentLength = bs.length;
            // The file name is the sheet's salary month, or an empty string when none is set,
            // followed by the name in STRINGS[14]. It then gets the same UTF-8 to ISO-8859-1
            // rewrap as in totalExport.
            fileName = new String(((monthSheet.getSalaryMonth() != null ? monthSheet.getSalaryMonth() : "") + STRINGS[14])
                    .getBytes(STRINGS[12]), STRINGS[13]);
            return STRINGS[0];
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 字符串解码：按位置循环异或
    private static String decode(String encoded) {
        // Each char is XORed with one of five masks, picked by its index modulo 5, so the mask
        // cycle repeats every five characters. Applying the same masks twice gives back the input,
        // and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 5) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 89;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 44;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        return new String(chars).intern();
    }

    // 原样抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original Throwable is
        // thrown as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e); the method never returns normally.
        throw (T) thrown;
    }
}
