/*
 * Struts2 action for attendance day and month summaries. Each public action method casts
 * getService() to AttTotalService and reads fields bound from the request, such as emplInfo,
 * monthTotal, the dates, endMonth and leaveData. It then calls the service and leaves the results
 * in fields that the view reads through the getters. Errors the service collects into errorList
 * are attached to a Message. manageMonth can instead fill inputStream, contentLength and fileName
 * for an Excel download.
 */
package com.mivivan.web.module.att;

import com.mivivan.ConfigException;
import com.mivivan.CurrentUser;
import com.mivivan.PeriodUtil;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.dto.AttTotalDayDTO;
import com.mivivan.web.dto.TimePeriod;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttMonthTotal;
import com.mivivan.web.pojo.AttMonthTotalFlag;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import commons.struts2.BaseAction;
import commons.struts2.Message;
import commons.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 考勤月汇总Action
 */
public class AttTotalAction extends BaseAction
{

	private static final long serialVersionUID = -4623747781465072956L;

	/**
	 * Starts as an empty EmplInfo. listDayMine overwrites its id with the logged-in user's, and
	 * listDay treats a missing employee number as no employee chosen.
	 */
	private EmplInfo emplInfo = new EmplInfo();

	// 当前页需要的参数
	private List<AttTotalDayDTO> totalDayList; // 日汇总数据列表
	private Integer dataKind; // 数据种类
	private Integer dataType; // 数据类型
	private List<AttMonthTotal> monthTotalList; // 月汇总数据列表
	private AttMonthTotal monthTotal = new AttMonthTotal();
	private List<AttLeaveType> leaveTypeList; // 假期类型列表
	private Map<String, String> leaveData; // 请假数据
	private String endMonth; // 截至月份
	private AttMonthTotalFlag totalFlag; // 月汇总标记
	private List<AttWorktimeConf> worktimeConfList; // 工时配置列表

	/**
	 * Both bounds default to today through DateUtil.toDate when the action is built; manageMonth
	 * replaces them with the selected month's first and last day.
	 */
	private Date beginDate = DateUtil.toDate(new Date());
	private Date endDate = DateUtil.toDate(new Date());

	// 返回前台显示的错误信息列表
	private LinkedHashSet<String> errorList = new LinkedHashSet<String>();

	// 导出月汇总文件的下载时需要的参数
	private InputStream inputStream;
	private Integer contentLength;
	private String fileName;

	// 字符串常量表, 类加载时解码
	private static final String[] STRINGS;

	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Indices used below: 0 is the normal result name, 4 the download result and 12 the
		// message result. 9 is the month pattern. 3 and 8 are the export parameter name and the
		// value that triggers export. 5, 2 and 7 are the two encodings and the download file name.
		STRINGS = new String[] { "success", "日汇总有错误", "ISO-8859-1", "export", "excel", "UTF-8", "的月汇总尚未生成", "考勤月汇总.xls",
				"1", "yyyy-MM", "月汇总已修改", "已解冻", "message", "已冻结", "人", "的月汇总已生成：", "的月汇总已生成", "我的日汇总有错误" };
	}

	private static String decode(String value)
	{
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 6;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 89;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public String listDayMine()
	{
		AttTotalService service = (AttTotalService) getService();
		// Always queries the logged-in user, whatever employee id was bound, over the bound date
		// range, unpaged and with isOverTime false.
		emplInfo.setId(CurrentUser.getEmplInfo().getId());
		// 列出我的日汇总信息
		totalDayList = service.listDay(this, emplInfo, beginDate, endDate, dataKind, dataType, errorList, false, false);

		if (errorList.size() > 0)
		{
			Message message = new Message(STRINGS[17], false);
			message.setErrorList(errorList);
			setMessage(message);
		}

		return STRINGS[0];
	}

	public String listMonthMine()
	{
		AttTotalService service = (AttTotalService) getService();
		// The bound monthTotal's employee is replaced by the current user, so only their months up
		// to endMonth are listed, unpaged.
		monthTotal.setEmplInfo(CurrentUser.getEmplInfo());
		// 列出我的月汇总信息
		monthTotalList = service.listMonth(this, monthTotal, endMonth, false, false);
		return STRINGS[0];
	}

	public String listDay()
	{
		AttTotalService service = (AttTotalService) getService();

		// 缺省日期范围设置为当天
		if (emplInfo == null || (emplInfo != null && emplInfo.getEmplNo() == null))
		{
			// Without an employee number, any bound dates are discarded and the query covers only
			// today. The dates are kept only when an employee number is given.
			beginDate = DateUtil.toDate(new Date());
			endDate = beginDate;
		}

		// 创建查询结果集
		totalDayList = service.listDay(this, emplInfo, beginDate, endDate, dataKind, dataType, errorList, false, true);

		if (errorList.size() > 0)
		{
			Message message = new Message(STRINGS[1], false);
			message.setErrorList(errorList);
			setMessage(message);
		}

		// 获取工时配置列表
		worktimeConfList = service.listAttWorktimeConf();

		return STRINGS[0];
	}

	public String listMonth()
	{
		AttTotalService service = (AttTotalService) getService();
		// 创建查询结果集
		monthTotalList = service.listMonth(this, monthTotal, endMonth, false, true);

		return STRINGS[0];
	}

	public String manageDay()
	{
		AttTotalService service = (AttTotalService) getService();

		// 缺省日期设为当天
		if (beginDate == null)
		{
			// beginDate is non-null from its initializer, so this applies only when binding
			// cleared it. The same date is passed as both bounds below, so endDate is ignored.
			beginDate = new Date();
		}

		// 创建查询结果集
		totalDayList = service.listDay(this, emplInfo, beginDate, beginDate, dataKind, dataType, errorList, false, true);

		if (errorList.size() > 0)
		{
			Message message = new Message(STRINGS[1], false);
			message.setErrorList(errorList);
			setMessage(message);
		}

		// 获取工时配置列表
		worktimeConfList = service.listAttWorktimeConf();

		return STRINGS[0];
	}

	public String manageMonth()
	{
		AttTotalService service = (AttTotalService) getService();

		// 设置缺省月份查询
		if (StringUtils.isBlank(monthTotal.getAttMonth()))
		{
			// A blank month becomes the current month formatted with the yyyy-MM pattern in
			// STRINGS[9].
			monthTotal.setAttMonth(DateUtil.current(STRINGS[9]));
		}

		// 获取月汇总标记
		totalFlag = (AttMonthTotalFlag) service.getObject(AttMonthTotalFlag.class, monthTotal.getAttMonth());

		// A missing flag means the month's summary has not been generated. The message is set but
		// processing continues, so the list is still built.
		if (totalFlag == null)
		{
			setMessage(new Message(monthTotal.getAttMonth() + STRINGS[6], false));
		}

		// 导出
		if (STRINGS[8].equals(getParam(STRINGS[3])))
		{
			// 创建查询结果集
			monthTotalList = service.listMonth(this, monthTotal, monthTotal.getAttMonth(), true, false);

			// 导出后直接下载
			byte[] bytes = service.export(monthTotalList);

			try
			{
				// The UTF-8 bytes of the file name are reread as ISO-8859-1, so each byte becomes
				// one char and passes unchanged into the download header.
				this.fileName = new String(STRINGS[7].getBytes(STRINGS[5]), STRINGS[2]);
			}
			catch (UnsupportedEncodingException e)
			{
				// Both charsets are required on every Java platform, so this branch is not
				// expected. sneakyThrow lets the checked exception escape without a throws clause.
				throw sneakyThrow(e);
			}
			this.contentLength = bytes.length;
			this.inputStream = new ByteArrayInputStream(bytes);
			return STRINGS[4];
		}
		else
		{
			// 创建查询结果集
			monthTotalList = service.listMonth(this, monthTotal, monthTotal.getAttMonth(), false, false);
		}

		// 解析月份的日期范围
		TimePeriod period = PeriodUtil.monthPeriod(monthTotal.getAttMonth());
		// The view gets the month's first and last day, as resolved by PeriodUtil.
		this.beginDate = period.getBegin();
		this.endDate = period.getEnd();

		return STRINGS[0];
	}

	public String initMonth()
	{
		AttTotalService service = (AttTotalService) getService();
		try
		{
			//仅针对指定员工初次创建月度汇总数据
			if (monthTotal.getEmplInfo() != null && monthTotal.getEmplInfo().getId() != null)
			{
				// An employee id chooses a single-employee initialization; otherwise every
				// employee is initialized and the service returns how many, which the message
				// reports.
				service.initMonthOne(this, monthTotal, errorList);
				//通过id获取员工姓名
				EmplInfo emplInfo = (EmplInfo) service.getObject(EmplInfo.class, monthTotal.getEmplInfo().getId());
				setMessage(new Message(emplInfo.getName() + " " + monthTotal.getAttMonth() + STRINGS[16], true));
			}//为全公司员工初次创建月度汇总数据
			else
			{
				int result = service.initMonth(this, monthTotal, errorList);
				setMessage(new Message(monthTotal.getAttMonth() + STRINGS[15] + result + STRINGS[14], true));
			}

		}
		catch (ConfigException e)
		{
			// A ConfigException replaces the success message with its own, and the errorList below
			// is attached to that message instead.
			setMessage(e.getErrorMessage());
		}
		// Both branches and the catch set a message first, so errors gathered before a failure are
		// still shown.
		getMessage().setErrorList(errorList);
		return STRINGS[12];
	}

	public String freezeMonth()
	{
		AttTotalService service = (AttTotalService) getService();
		// Freeze and unfreeze share one service call that differs only in the YesNo flag.
		service.freezeMonth(monthTotal, YesNo.YES);
		setMessage(new Message(monthTotal.getAttMonth() + STRINGS[13], true));
		return STRINGS[12];
	}

	public String unfreezeMonth()
	{
		AttTotalService service = (AttTotalService) getService();
		service.freezeMonth(monthTotal, YesNo.NO);
		setMessage(new Message(monthTotal.getAttMonth() + STRINGS[11], true));
		return STRINGS[12];
	}

	public String editMonth()
	{
		// A non-blank month marks a submitted edit form; a blank one means the form is being
		// opened, and the record is then loaded by the bound id.
		boolean hasExecuted = !StringUtils.isBlank(monthTotal.getAttMonth());

		AttTotalService service = (AttTotalService) getService();

		// 获取假期类型列表
		leaveTypeList = service.listLeaveType();

		if (hasExecuted)
		{
			// 修改月汇总数据
			service.editMonth(monthTotal, leaveData);
			setMessage(new Message(STRINGS[10], true));
		}
		else
		{
			monthTotal = (AttMonthTotal) service.getObject(AttMonthTotal.class, monthTotal.getId());
		}

		return STRINGS[0];
	}

	public List<AttTotalDayDTO> getTotalDayList()
	{
		return totalDayList;
	}

	public void setTotalDayList(List<AttTotalDayDTO> totalDayList)
	{
		this.totalDayList = totalDayList;
	}

	public EmplInfo getEmplInfo()
	{
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo)
	{
		this.emplInfo = emplInfo;
	}

	public Integer getDataKind()
	{
		return dataKind;
	}

	public void setDataKind(Integer dataKind)
	{
		this.dataKind = dataKind;
	}

	public Integer getDataType()
	{
		return dataType;
	}

	public void setDataType(Integer dataType)
	{
		this.dataType = dataType;
	}

	public List<AttMonthTotal> getMonthTotalList()
	{
		return monthTotalList;
	}

	public AttMonthTotal getMonthTotal()
	{
		return monthTotal;
	}

	public void setMonthTotal(AttMonthTotal monthTotal)
	{
		this.monthTotal = monthTotal;
	}

	public List<AttLeaveType> getLeaveTypeList()
	{
		return leaveTypeList;
	}

	public void setLeaveData(Map<String, String> leaveData)
	{
		this.leaveData = leaveData;
	}

	public Map<String, String> getLeaveData()
	{
		return leaveData;
	}

	public String getEndMonth()
	{
		return endMonth;
	}

	public void setEndMonth(String endMonth)
	{
		this.endMonth = endMonth;
	}

	public AttMonthTotalFlag getTotalFlag()
	{
		return totalFlag;
	}

	public void setTotalFlag(AttMonthTotalFlag totalFlag)
	{
		this.totalFlag = totalFlag;
	}

	public Date getBeginDate()
	{
		return beginDate;
	}

	public void setBeginDate(Date beginDate)
	{
		this.beginDate = beginDate;
	}

	public Date getEndDate()
	{
		return endDate;
	}

	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	public LinkedHashSet<String> getErrorList()
	{
		return errorList;
	}

	public void setErrorList(LinkedHashSet<String> errorList)
	{
		this.errorList = errorList;
	}

	public List<AttWorktimeConf> getWorktimeConfList()
	{
		return worktimeConfList;
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}

	public Integer getContentLength()
	{
		return contentLength;
	}

	public String getFileName()
	{
		return fileName;
	}

	// 不声明受检异常而直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at the call site, and the cast is erased, so any
		// Throwable is rethrown unchanged. The RuntimeException return type lets callers write
		// throw sneakyThrow(e) so the compiler sees the path end.
		throw (T) thrown;
	}
}
