/*
 * Creates, lists, changes and deletes card-swipe records. Imported rows first pass clearData,
 * which picks the configured columns and drops rows whose employee number is not all digits or
 * whose time does not parse strictly. importLogs then matches each row to an employee by number.
 * Imports, online punches and manual additions all go through save, which stamps the swipe type,
 * the attendance day and a NO cross-day flag before storing.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.AttBrushCardType;
import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.dto.BrushCardImportConfDTO;
import com.mivivan.web.pojo.AttBrushCardLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;
import commons.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.ActionContext;

/**
 * 刷卡记录：导入打卡机数据、网上打卡、补卡、修改、删除、按日期清除
 */
@SuppressWarnings("unchecked")
public class AttBrushCardLogHelper {

	/**
	 * 按设置的列(从1起的列号)取出工号、打卡时间、机器号、备注；工号不是数字或时间不合格式的行(如表头)略去
	 *
	 * @return 每行为 {工号, 时间, 机器号, 备注}
	 */
	public static ArrayList<String[]> clearData(BrushCardImportConfDTO conf, List<String[]> dataArray) {
		// Always returns a list, empty for null input.
		ArrayList<String[]> rows = new ArrayList<String[]>();
		if (dataArray == null) {
			return rows;
		}
		for (String[] line : dataArray) {
			// Row slots: 0 employee number, 1 time text, 2 machine, 3 remark; each is read with
			// cell, so a missing or blank column yields null.
			String[] row = { cell(line, conf.getEmplNo()), cell(line, conf.getTime()), cell(line, conf.getMachine()),
					cell(line, conf.getDescr()) };
			// Example: a header row whose number cell is text fails the digit test, and a row with
			// "1001" whose time does not parse under the configured pattern is dropped as well.
			if (row[0] == null || !row[0].matches("\\d+") || parseTime(row[1], conf.getTimeFormat()) == null) {
				continue;
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * 导入：按设置的列整理数据后写入，工号找不到员工的行略去
	 *
	 * @return 导入的条数
	 */
	public static int importLogs(BrushCardImportConfDTO conf, List<String[]> contentArray, String company, DBService service) {
		int count = 0;
		for (String[] row : clearData(conf, contentArray)) {
			// The number is all digits after clearData, but a value beyond int range still makes
			// Integer.valueOf throw; numbers with no employee are skipped and not counted.
			EmplInfo empl = findEmpl(Integer.valueOf(row[0]), service);
			if (empl == null) {
				continue;
			}
			AttBrushCardLog log = new AttBrushCardLog();
			log.setEmplInfo(empl);
			log.setEmplNo(empl.getEmplNo());
			// Parsed again with the same pattern that already accepted it in clearData, so the
			// time is not null here.
			log.setBrushTime(parseTime(row[1], conf.getTimeFormat()));
			// Blank machine numbers and remarks are stored as null.
			log.setMachNo(StringUtils.trimToNull(row[2]));
			log.setDescr(StringUtils.trimToNull(row[3]));
			save(log, AttBrushCardType.IMPORT, service);
			count++;
		}
		return count;
	}

	/** 当前用户网上打卡；考勤设置限定了IP时只能从该IP打卡 */
	public static Message online(DBService service) {
		EmplInfo empl = CurrentUser.getEmplInfo();
		// The employee's current attendance settings decide whether punching is tied to one
		// address.
		AttEmplConf conf = AttEmplConfHelper.getCurrAttEmplConf(empl.getId(), service);
		if (conf != null && StringUtils.isNotBlank(conf.getSignIP())) {
			// Outside a Struts action context there is no request, so the address stays null, a
			// configured address can never match it, and the punch is refused.
			HttpServletRequest request = ActionContext.getContext() == null ? null : ServletActionContext.getRequest();
			String ip = request == null ? null : request.getRemoteAddr();
			// The configured address is trimmed and must equal the remote address exactly.
			if (!conf.getSignIP().trim().equals(ip)) {
				return new Message("只能在指定的地址(" + conf.getSignIP() + ")打卡", false);
			}
		}
		AttBrushCardLog log = new AttBrushCardLog();
		log.setEmplInfo(empl);
		log.setEmplNo(empl.getEmplNo());
		// The punch time is the server's current time.
		log.setBrushTime(new Date());
		save(log, AttBrushCardType.ONLINE, service);
		return new Message("打卡成功：" + DateUtil.format(log.getBrushTime(), "yyyy-MM-dd HH:mm:ss"), true);
	}

	public static List<AttBrushCardLog> list(OrderByBean obb, AttBrushCardLog cond, Date queryBeginTime, Date queryEndTime,
			DBService service) {
		PageQuery pageQuery = service.createPageQuery();
		StringBuffer hql = new StringBuffer("from AttBrushCardLog l where 1 = 1");
		// Each filter is added only when its value is set, and all of them combine with AND.
		if (cond != null && cond.getEmplInfo() != null && cond.getEmplInfo().getId() != null) {
			hql.append(" and l.emplInfo.id = :empl");
			pageQuery.setInteger("empl", cond.getEmplInfo().getId());
		}
		if (cond != null && cond.getEmplInfo() != null && StringUtils.isNotBlank(cond.getEmplInfo().getName())) {
			hql.append(" and l.emplInfo.name like :name");
			// The name matches anywhere within the employee's name.
			pageQuery.setString("name", "%" + cond.getEmplInfo().getName() + "%");
		}
		if (cond != null && cond.getEmplNo() != null) {
			hql.append(" and l.emplNo = :emplNo");
			pageQuery.setInteger("emplNo", cond.getEmplNo());
		}
		if (cond != null && cond.getBrushType() != null && cond.getBrushType().getId() != null) {
			hql.append(" and l.brushType.id = :type");
			pageQuery.setInteger("type", cond.getBrushType().getId());
		}
		if (queryBeginTime != null) {
			hql.append(" and l.brushTime >= :begin");
			// The begin goes through DateUtil.toDate and the end through DateUtil.toMaxTime, the
			// same pair clear uses for its inclusive range.
			pageQuery.setTimestamp("begin", DateUtil.toDate(queryBeginTime));
		}
		if (queryEndTime != null) {
			hql.append(" and l.brushTime <= :end");
			pageQuery.setTimestamp("end", DateUtil.toMaxTime(queryEndTime));
		}
		// Newest swipes come first unless obb supplies another order.
		pageQuery.setHQL(hql + " order by " + obb.getOrderBy("l.brushTime desc"));
		return pageQuery.list();
	}

	/** 为员工补一条漏打的卡 */
	public static Message add(AttBrushCardLog brushCardLog, String emplId, DBService service) {
		// emplId is trimmed and must be a number, or Integer.valueOf throws.
		EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, Integer.valueOf(emplId.trim()));
		if (empl == null || brushCardLog.getBrushTime() == null) {
			return new Message("请选择员工并填写打卡时间", false);
		}
		// The id is cleared so the object is stored as a new record even if it arrived with one.
		brushCardLog.setId(null);
		brushCardLog.setEmplInfo(empl);
		brushCardLog.setEmplNo(empl.getEmplNo());
		save(brushCardLog, AttBrushCardType.SUPPLY, service);
		return new Message(empl.getName() + "已补卡：" + DateUtil.format(brushCardLog.getBrushTime(), "yyyy-MM-dd HH:mm"), true);
	}

	/** 删除一段日期内的全部刷卡记录 */
	public static Message clear(Date beginTime, Date endTime, DBService service) {
		// Bulk delete of every record in the range, for all employees; the count is what
		// executeUpdate reports.
		int count = service.createQuery("delete from AttBrushCardLog l where l.brushTime >= :begin and l.brushTime <= :end")
				.setTimestamp("begin", DateUtil.toDate(beginTime)).setTimestamp("end", DateUtil.toMaxTime(endTime))
				.executeUpdate();
		return new Message("已清除" + count + "条刷卡记录", true);
	}

	/** 删除(逗号分隔的编号) */
	public static Message delete(String id, DBService service) {
		int count = 0;
		// Ids with no record are skipped and left out of the count.
		for (Integer one : StringUtil.strToIds(id)) {
			AttBrushCardLog log = (AttBrushCardLog) service.getObject(AttBrushCardLog.class, one);
			if (log != null) {
				service.deleteObject(log);
				count++;
			}
		}
		return new Message("已删除" + count + "条刷卡记录", true);
	}

	/** 修改打卡时间、机器号和备注 */
	public static Message change(String id, AttBrushCardLog brushCardLog, DBService service) {
		// The record must exist; attDate is recomputed so it follows the new brush time.
		AttBrushCardLog log = (AttBrushCardLog) service.getObject(AttBrushCardLog.class, Integer.valueOf(id.trim()));
		log.setBrushTime(brushCardLog.getBrushTime());
		log.setAttDate(DateUtil.toDate(brushCardLog.getBrushTime()));
		log.setMachNo(brushCardLog.getMachNo());
		log.setDescr(brushCardLog.getDescr());
		return new Message("刷卡记录已修改", true);
	}

	/**
	 * Shared by import, online punch and manual addition, so every record gets its type,
	 * attendance day and cross-day flag in one place.
	 */
	private static void save(AttBrushCardLog log, Integer brushType, DBService service) {
		log.setBrushType(new SysCodeItem(brushType));
		log.setAttDate(DateUtil.toDate(log.getBrushTime()));
		log.setCrossDay(new SysCodeItem(YesNo.NO));
		service.saveObject(log);
	}

	private static EmplInfo findEmpl(Integer emplNo, DBService service) {
		// Takes the first employee with this number; setMaxResults(1) keeps uniqueResult from
		// failing on duplicates.
		return (EmplInfo) service.createQuery("from EmplInfo e where e.emplNo = :no").setInteger("no", emplNo).setMaxResults(1)
				.uniqueResult();
	}

	/** 第column列(从1起)的内容；没有这一列时为null */
	private static String cell(String[] line, int column) {
		// Example: column 2 of {"A", " 1001 "} gives "1001"; column 0 or 3 gives null, and so does
		// a blank cell.
		return line == null || column < 1 || column > line.length ? null : StringUtils.trimToNull(line[column - 1]);
	}

	private static Date parseTime(String text, String pattern) {
		if (text == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over; any parse failure gives null.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
