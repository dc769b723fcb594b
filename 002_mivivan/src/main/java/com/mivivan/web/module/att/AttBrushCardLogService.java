/*
 * Service for card-swipe logs: listing within a time window, manual add, change and delete by id,
 * bulk clear over a date range, import of parsed rows, and a go-live step. Each method forwards to
 * AttBrushCardLogHelper with this DBService, except clearData, which gets no service.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttBrushCardLogHelper;
import com.mivivan.web.dto.BrushCardImportConfDTO;
import com.mivivan.web.pojo.AttBrushCardLog;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/***************************************************************************************************************
 * 刷卡日志
 **************************************************************************************************************/

public class AttBrushCardLogService extends DBService {
	/** 清除数据方法 */
	public ArrayList<String[]> clearData(BrushCardImportConfDTO conf, List<String[]> dataArray) {
		// Returns a new list of String[] rows built by the helper from dataArray according to
		// conf; importLogs accepts rows in the same String[] form.
		return AttBrushCardLogHelper.clearData(conf, dataArray);
	}

	/** 上线处理 */
	@Transactional
	public Message online() {
		return AttBrushCardLogHelper.online(this);
	}

	/** 刷卡流水列表 */
	@SuppressWarnings("unchecked")
	public List<AttBrushCardLog> list(OrderByBean obb, AttBrushCardLog cond, Date queryBeginTime, Date queryEndTime) {
		// The two dates are passed to the helper with cond as extra filters on the listing.
		return AttBrushCardLogHelper.list(obb, cond, queryBeginTime, queryEndTime, this);
	}

	@Transactional
	public Message add(AttBrushCardLog brushCardLog, String emplId) {
		// emplId is passed as a separate string next to the log entity.
		return AttBrushCardLogHelper.add(brushCardLog, emplId, this);
	}

	@Transactional
	public Message clear(Date beginTime, Date endTime) {
		return AttBrushCardLogHelper.clear(beginTime, endTime, this);
	}

	@Transactional
	public Message delete(String id) {
		return AttBrushCardLogHelper.delete(id, this);
	}

	@Transactional
	public Message change(String id, AttBrushCardLog brushCardLog) {
		// The id selects the stored log, and brushCardLog carries the new values.
		return AttBrushCardLogHelper.change(id, brushCardLog, this);
	}

	/** 刷卡流水导入写库方法 */
	@Transactional
	public int importLogs(BrushCardImportConfDTO conf, List<String[]> contentArray, String company) {
		// The whole import runs in one transaction, so an unchecked exception while writing rolls
		// back every row of that call; the int is the helper's result.
		return AttBrushCardLogHelper.importLogs(conf, contentArray, company, this);
	}
}
