/*
 * Answers API queries that find an employee by work number and return yearly holiday quota and
 * usage as JSON text. queryAttYearHoliday resolves the employee through findEmplInfo, which wraps
 * either the id or an error text in FindEmplInfoResult, then reads the holiday rows for the type
 * and year range. Errors come back as plain text in the same return value, not as exceptions.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.AttYearHoliday;

import commons.hibernate.DBService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.google.gson.Gson;

/**
 * 系统设置-API接口
 */
public class ApiService extends DBService {

	public static int flag;

	/**
	 * 员工在一段年度内某假期类型的年度额度与已用数，以JSON文本返回；员工或参数不对时返回错误文本
	 * 
	 * @param holidayType 假期类型编号
	 * @param emplNo 员工工号
	 */
	@SuppressWarnings("unchecked")
	public String queryAttYearHoliday(String holidayType, String emplNo, String yearBegin, String yearEnd) {
		FindEmplInfoResult empl = findEmplInfo(emplNo);
		// The error text becomes the response body instead of JSON.
		if (empl.getErrorMessage() != null) {
			return empl.getErrorMessage();
		}
		List<AttYearHoliday> list;
		// Any runtime failure here, a null or non-numeric parameter in parseInt or a query error
		// alike, gets the same parameter message.
		try {
			// between includes both boundary years, and rows come out ordered by year.
			list = createQuery("from AttYearHoliday where emplInfo.id = :emplId and leaveType.id = :leaveType"
					+ " and attYear between :yearBegin and :yearEnd order by attYear")
					.setInteger("emplId", empl.getEmplInfoId())
					.setInteger("leaveType", Integer.parseInt(holidayType.trim()))
					.setInteger("yearBegin", Integer.parseInt(yearBegin.trim()))
					.setInteger("yearEnd", Integer.parseInt(yearEnd.trim())).list();
		} catch (RuntimeException e) {
			return "参数错误：holidayType、yearBegin、yearEnd须为数字";
		}
		// LinkedHashMap keeps the keys attYear, yearTimes, usedTimes in that order in the JSON; no
		// rows give an empty JSON array.
		List<Map<String, Object>> years = new ArrayList<Map<String, Object>>();
		for (AttYearHoliday h : list) {
			Map<String, Object> year = new LinkedHashMap<String, Object>();
			year.put("attYear", h.getAttYear());
			year.put("yearTimes", h.getYearTimes());
			year.put("usedTimes", h.getUsedTimes());
			years.add(year);
		}
		return new Gson().toJson(years);
	}

	/**
	 * 按工号查找员工
	 */
	public FindEmplInfoResult findEmplInfo(String emplNo) {
		Object id = null;
		// trimToEmpty handles null, and isNotBlank is needed because isNumeric accepts the empty
		// string; e.g. " 12 " is trimmed and searched, while "A1" goes straight to the error.
		if (StringUtils.isNumeric(StringUtils.trimToEmpty(emplNo)) && StringUtils.isNotBlank(emplNo)) {
			id = createQuery("select id from EmplInfo where emplNo = :emplNo")
					.setInteger("emplNo", Integer.parseInt(emplNo.trim())).setMaxResults(1).uniqueResult();
		}
		// Also covers a valid number with no matching employee.
		if (id == null) {
			return new FindEmplInfoResult("员工不存在：" + emplNo);
		}
		return new FindEmplInfoResult((Integer) id);
	}

	/**
	 * 查询员工基本信息结果
	 */
	public class FindEmplInfoResult {
		/**
		 * Each constructor sets exactly one of these two fields; callers test errorMessage first.
		 */
		private Integer emplInfoId;
		private String errorMessage;

		public FindEmplInfoResult(Integer emplInfoId) {
			super();
			this.emplInfoId = emplInfoId;
			this.errorMessage = null;
		}

		public FindEmplInfoResult(String errorMessage) {
			super();
			this.emplInfoId = null;
			this.errorMessage = errorMessage;
		}

	
		/**
		 * <p>员工基本信息编号</p>
		 */
		public Integer getEmplInfoId() {
			return emplInfoId;
		}
	
		public void setEmplInfoId(Integer emplInfoId) {
			this.emplInfoId = emplInfoId;
		}

		/**
		 * <p>错误消息</p>
		 */
		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

	}
}
