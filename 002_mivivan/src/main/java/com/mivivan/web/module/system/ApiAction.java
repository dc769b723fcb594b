/*
 * API endpoint action. Request parameters are bound through the setters, and api() writes the
 * reply into the inherited plaintext field and returns the result named by messages[0]. The only
 * method dispatched is queryAttYearHoliday, which goes to ApiService with the holiday type,
 * employee id and year range. Any other method gets the unknown-method text.
 */
package com.mivivan.web.module.system;

import commons.struts2.BaseAction;

/**
 * 系统设置-API接口
 */
public class ApiAction extends BaseAction {

	private static final long serialVersionUID = -7846101102287702922L;
	
	private String method;
	private String timestamp;
	private String sign;
	private String apiPwd;
	private String holidayType;
	private String yearBegin;
	private String yearEnd;
	private String emplId;
	
	/**
	 * Index 0 is the result name, index 1 is the reply for an unknown method, and index 2 is the
	 * only method name accepted.
	 */
	private static final String[] messages = { "plaintext", "未知的接口方法", "queryAttYearHoliday" };
	
	/**
	 * 接口调用
	 */
	public String api() {
		int flag = ApiService.flag;
		ApiService service = getService();
		// The query runs only when ApiService.flag is 0 and method equals messages[2]. Because
		// equals is called on the constant, a null method falls to the else branch instead of
		// throwing.
		if (flag == 0 && messages[2].equals(method))
			plaintext = service.queryAttYearHoliday(holidayType, emplId, yearBegin, yearEnd);
		else
			plaintext = messages[1];
		return messages[0];
	}
	
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setApiPwd(String apiPwd) {
		this.apiPwd = apiPwd;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getHolidayType() {
		return holidayType;
	}

	public void setHolidayType(String holidayType) {
		this.holidayType = holidayType;
	}

	public String getYearBegin() {
		return yearBegin;
	}

	public void setYearBegin(String yearBegin) {
		this.yearBegin = yearBegin;
	}

	public String getYearEnd() {
		return yearEnd;
	}

	public void setYearEnd(String yearEnd) {
		this.yearEnd = yearEnd;
	}
	
	public String getEmplId() {
		return emplId;
	}

	public void setEmplId(String emplId) {
		this.emplId = emplId;
	}
}
