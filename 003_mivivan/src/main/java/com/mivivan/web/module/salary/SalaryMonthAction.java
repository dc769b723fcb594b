/*
 * Serves the monthly salary sheet pages: listing and detail, editing with recalculation, setting
 * up a month, the freeze apply, approve and unfreeze steps, and spreadsheet export. Each action
 * method casts getService() to SalaryMonthService. It then either passes this action, so the
 * service can read the query fields, or passes single values such as the salary month. Results are
 * stored in fields that the view reads through the getters, and the method returns an entry of
 * STRINGS as its result name. STRINGS is filled once in the static initializer, before any action
 * method can run.
 */
package com.mivivan.web.module.salary;

import com.mivivan.MessageException;
import com.mivivan.SalaryPeriodUtil;
import com.mivivan.SalarySheetContext;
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
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;

public class SalaryMonthAction extends BaseAction {

	private static final long serialVersionUID = 5698291916782327208L;

	// 用于页面查询
	private String beginMonth;
	private String endMonth;
	/**
	 * Created up front so that manage, detail, calVars and export can read its properties before
	 * any value has been set.
	 */
	private SalaryMonthSheet monthSheet = new SalaryMonthSheet();
	/**
	 * Set to true only by manage, when the chosen month has no SalaryMonthPay record yet.
	 */
	private boolean needInit=false;
	private List<SalaryMonthSheet> monthSheetList;
	private SalaryMonthPay monthPay;
	/**
	 * String-keyed BigDecimal values passed unchanged to processEmplSheet and editMonthSheet; it
	 * starts empty rather than null.
	 */
	private Map<String, BigDecimal> customMap = new HashMap<String, BigDecimal>();
	private List<SalaryTotalDTO> totalDTO;
	private TimePeriod monthBeginEnd;
	private SalaryAccount salaryAccount;

	// 文件输出
	private InputStream inputStream;
	private Integer contentLength;
	private String fileName;
	
	private SysCodeItem totalType;
	
	/**
	 * Filled only by calVars, from the computed SalarySheetContext.
	 */
	private LinkedHashMap<String, VarValue> varMap;

	/**
	 * Entries are read by index in the action methods, for result names, parameter names, message
	 * parts, charset names and a date pattern.
	 */
	private static final String[] STRINGS;

	// 字符串解码
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			// Each entry goes through decode once, and the results keep the same order as the
			// source array.
			decoded[index] = decode(encoded[index]);
		}
		STRINGS = decoded;
	}

	/**
	 * XORs each char with a key picked from a five-step cycle by its position modulo 5; for
	 * example, position 7 gives 7 % 5 = 2 and uses key 85.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 34;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 85;
				break;
			case 3:
				key = 36;
				break;
			default:
				key = 24;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
	
	/**
	 * 出报表
	 */
	public String export() {
		try {
			SalaryMonthService service = (SalaryMonthService) getService();
			// The service reads this action's fields, such as monthSheet, to build the file bytes.
			byte[] content = service.export(this);
			inputStream = new ByteArrayInputStream(content);
			contentLength = content.length;
			// The name is the salary month, or "" when that is null, plus STRINGS[8]. Its bytes in
			// the charset named by STRINGS[5] are then read back as the charset named by
			// STRINGS[6].
			fileName=new String(((monthSheet.getSalaryMonth()!=null?monthSheet.getSalaryMonth():"")+STRINGS[8])
					.getBytes(STRINGS[5]), STRINGS[6]);
			return STRINGS[7];
		} catch (UnsupportedEncodingException e) {
			// Rethrows the checked exception unchanged, so export declares no throws clause.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 工资汇总类型
	 */
	public String total() {
		SalaryMonthService service = (SalaryMonthService) getService();
		monthSheetList = service.totalList(this);
		return STRINGS[7];
	}

	/**
	 * 月工资汇总表导出
	 */
	public String totalExport() {
		try {
			SalaryMonthService service = (SalaryMonthService) getService();
			byte[] content = service.totalExport(this);
			inputStream = new ByteArrayInputStream(content);
			contentLength = content.length;
			fileName=new String(STRINGS[4].getBytes(STRINGS[5]), STRINGS[6]);
			return STRINGS[7];
		} catch (UnsupportedEncodingException e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 列表
	 */
	public String list() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// fromPlan is false here, as it is in manage.
		monthSheetList = service.list(this, false);
		return STRINGS[7];
	}

	/**
	 * 详情
	 */
	public String detail() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// Replaces the bound monthSheet, which holds only the id, with the stored entity.
		monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
		return STRINGS[7];
	}

	/**
	 * 列表
	 */
	public String manage() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// When no month is given, it defaults to the current date formatted with the pattern in
		// STRINGS[14].
		if(StringUtils.isBlank(monthSheet.getSalaryMonth()))monthSheet.setSalaryMonth(DateUtil.current(STRINGS[14]));
		monthPay=service.getSalaryMonthPay(monthSheet.getSalaryMonth());
		// With no pay record, the list is skipped and needInit tells the view that the month must
		// be set up first. Otherwise the range fields are cleared, so that list, which receives
		// this action, sees no begin or end month from the request.
		if(monthPay==null){
			needInit=true;
			setMessage(new Message(STRINGS[13]+monthSheet.getSalaryMonth()+STRINGS[15],false));
		}else{
			beginMonth = null;
			endMonth = null;
			monthSheetList = service.list(this, false);
		}
		return STRINGS[7];
	}

	/**
	 * 生成月份工资数据
	 */
	public String init(){
		SalaryMonthService service = (SalaryMonthService) getService();
		try {
			// A MessageException's wrapped message is shown in place of the service's message;
			// both paths return STRINGS[2].
			setMessage(service.initMonthPay(monthSheet.getSalaryMonth()));
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
		}
		return STRINGS[2];
	}
	
	/**
	 * 计算动态变量的值
	 */
	public String calVars(){
		SalaryMonthService service = (SalaryMonthService) getService();
		try {
			// Reloads the stored sheet only to get its employee and month, then recomputes with
			// customMap. The view gets both the computed sheet and the variable values.
			SalaryMonthSheet sms = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class,
					monthSheet.getId());
			SalarySheetContext context = service.processEmplSheet(sms.getEmplInfo(), sms.getSalaryMonth(), customMap,false);
			monthSheet = context.getSalaryMonthSheet();
			varMap = context.getVarValues();
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
			
		}
		return STRINGS[7];
	}
	
	/**
	 * 编辑计算
	 */
	public String editCal() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// 重新初始化monthSheet
		try {
			// Recomputes from the stored sheet. It then copies descr and id from the bound sheet
			// onto the result, so the form keeps the user's description and still points at the
			// same record.
			SalaryMonthSheet sms = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class,
					monthSheet.getId());
			SalarySheetContext context = service.processEmplSheet(sms.getEmplInfo(), sms.getSalaryMonth(), customMap,false);
			SalaryMonthSheet newMonthSheet = context.getSalaryMonthSheet();
			newMonthSheet.setDescr(monthSheet.getDescr());
			newMonthSheet.setId(monthSheet.getId());
			monthSheet = newMonthSheet;
		} catch (MessageException e) {
			setMessage(e.getWrappedMessage());
			// On failure the stored sheet is shown instead of a half-computed one.
			monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
		}
		// Requires monthSheet.getEmplInfo() to be non-null on both paths. A warning message is set
		// when checkDisabled is true or no SalaryAccount exists for that employee and month.
		this.salaryAccount = service.getSalaryAccount(this.monthSheet.getEmplInfo().getId(), this
				.monthSheet.getSalaryMonth());
		if (SalaryTaxRateService.checkDisabled || this.salaryAccount == null) {
			this.setMessage(new Message(STRINGS[11]+this.monthSheet.getEmplInfo().getName()+STRINGS[10]			
			+ this.monthSheet.getSalaryMonth() +STRINGS[9], false));
		}
		return STRINGS[7];
	}
	
	/**
	 * 保存编辑后的月工资表并重新读取
	 */
	public String edit() {
		// When checkDisabled is true, nothing is saved or reloaded, salaryAccount keeps its bound
		// value, and the warning is built from the bound monthSheet. When no emplInfo was bound,
		// the save is skipped, but the sheet is still reloaded by id.
		boolean disp = SalaryTaxRateService.checkDisabled;
		SalaryMonthService service = (SalaryMonthService) getService();
		boolean flag = monthSheet.getEmplInfo() == null;
		if (!disp) {
			if (!flag)
				try {
					monthSheet = service.editMonthSheet(monthSheet, customMap);
					setMessage(new Message(STRINGS[12], true));
				} catch (MessageException e) {
					setMessage(e.getWrappedMessage());
				}
			// Reloading after the save means the view shows the stored state, not the submitted
			// form values.
			monthSheet = (SalaryMonthSheet) service.getObject(SalaryMonthSheet.class, monthSheet.getId());
			this.salaryAccount = service.getSalaryAccount(this.monthSheet.getEmplInfo().getId(), this
					.monthSheet.getSalaryMonth());
		}
		if (disp || this.salaryAccount == null) {
				this.setMessage(new Message(STRINGS[11]+this.monthSheet.getEmplInfo().getName()+STRINGS[10]			
						+ this.monthSheet.getSalaryMonth() +STRINGS[9], false));
		}
		return STRINGS[7];
	}

	/**
	 * 封存申请预览
	 */
	public String freezeApply() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// The freeze runs only when request parameter STRINGS[1] equals STRINGS[3], and then
		// returns STRINGS[2]. Otherwise a preview is built: the pay record is reloaded, the
		// month's period and totals are computed, and STRINGS[0] is returned. monthPay must be
		// bound with a salary month.
		if (STRINGS[3].equals(getParam(STRINGS[1]))) {
			setMessage(service.freezeApply(monthPay.getSalaryMonth()));
			return STRINGS[2];
		}
		monthPay = service.getSalaryMonthPay(monthPay.getSalaryMonth());
		monthBeginEnd = SalaryPeriodUtil.periodOf(monthPay.getSalaryMonth());

		totalDTO = service.freezeTotal(monthPay.getSalaryMonth());
		return STRINGS[0];
	}

	/**
	 * 封存审批预览
	 */
	public String freezeApprove() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// Same switch between acting and previewing as freezeApply, but it calls freezeApprove.
		if (STRINGS[3].equals(getParam(STRINGS[1]))) {
			setMessage(service.freezeApprove(monthPay.getSalaryMonth()));
			return STRINGS[2];
		}

		monthPay = service.getSalaryMonthPay(monthPay.getSalaryMonth());
		monthBeginEnd = SalaryPeriodUtil.periodOf(monthPay.getSalaryMonth());
		totalDTO = service.freezeTotal(monthPay.getSalaryMonth());
		return STRINGS[0];
	}

	/**
	 * 解封处理
	 */
	public String unfreeze() {
		SalaryMonthService service = (SalaryMonthService) getService();
		// Unlike the freeze steps, this has no preview and acts right away.
		setMessage(service.unfreeze(monthPay.getSalaryMonth()));
		return STRINGS[2];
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

	public SysCodeItem getTotalType() {
		return totalType;
	}

	public void setTotalType(SysCodeItem totalType) {
		this.totalType = totalType;
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so no check runs and the original exception propagates as it
		// is. The method never returns normally; its RuntimeException return type only lets
		// callers write throw.
		throw (T) thrown;
	}

}
