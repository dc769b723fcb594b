/*
 * JUnit tests for the attendance time features: special calendars, monthly rosters, day and month
 * totals, reports, year holidays, working-time and employee settings, and clock-in logs. Rows
 * seeded once give employee 9501 a 09:00–12:00 / 13:00–18:00 working time and a calendar with a
 * special date on 2024-03-08. They also give clock-ins on 03-04, 03-05 and 03-07, an approved
 * 8-hour leave on 03-07, and a month total for 2023-01. Page checks run as the administrator
 * unless a test logs in as 9501, and service checks reuse the session and acting-user helpers of
 * AttJobsTest.
 */
package com.mivivan;

import static com.mivivan.AttJobsTest.actAs;
import static com.mivivan.AttJobsTest.bindSession;
import static com.mivivan.AttJobsTest.t;
import static com.mivivan.AttJobsTest.unbindSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.dto.AttTotalDayDTO;
import com.mivivan.web.module.att.AttBrushCardLogService;
import com.mivivan.web.module.att.AttEmplConfService;
import com.mivivan.web.module.att.AttEmplWorkdayConfService;
import com.mivivan.web.module.att.AttTotalService;
import com.mivivan.web.module.att.AttWorktimeConfService;
import com.mivivan.web.module.att.AttYearHolidayAction;
import com.mivivan.web.module.att.AttYearHolidayService;
import com.mivivan.web.pojo.AttBrushCardLog;
import com.mivivan.web.pojo.AttEmplConf;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.AttWorktimePeriod;
import com.mivivan.web.pojo.AttYearHoliday;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;
import com.opensymphony.xwork2.ActionContext;

import commons.excel.ExcelGenerator;
import commons.excel.ExcelGenerator.SheetData;
import commons.excel.ExcelParser;
import commons.struts2.BaseAction;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The attendance time jobs: calendars, rosters, totals, reports (URLs); year holidays, work times, settings, clock-ins (services); the rules of the daily totals. */
public class AttTimeJobsTest extends WebTestSupport {


	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// 9502 gets a setting with no working time, while 9503 and 9504 start with none for the
		// settings test to add. No clock-in is seeded for 03-06, which makes it the absent day.
		sql("insert into empl_info (id, empl_no, name, org_id, status, incomp_date) values (9501, 9501, '张考勤', 1, 100, '2010-05-01'),"
				+ " (9502, 9502, '李排班', 1, 100, '2020-01-01'), (9503, 9503, '王设置', 1, 100, null), (9504, 9504, '赵设置', 1, 100, null)",
			"insert into sys_user (id, passwd, empl_id, status) values (9501, 'E10ADC3949BA59ABBE56E057F20F883E', 9501, 200)",
			"insert into sys_role (id, name, descr) values (9500, '考勤员工', '')",
			"insert into sys_role_operate (role_id, oper_id) values (9500, 8024), (9500, 8025)",
			"insert into sys_user_role (user_id, role_id) values (9501, 9500)",
			"insert into att_worktime_conf (id, name, code) values (9500, '白班', 'D')",
			"insert into att_worktime_period (id, conf_id, begin_time, end_time) values (9501, 9500, '1970-01-01 09:00', '1970-01-01 12:00'), (9502, 9500, '1970-01-01 13:00', '1970-01-01 18:00')",
			"insert into att_spec_calendar_type (id, name) values (9500, '测试日历')",
			"insert into att_spec_calendar (id, att_date, day_type, calendar_id) values (9500, '2024-03-08', 2502, 9500)",
			"insert into att_empl_conf (id, empl_id, time_type, conf_id, curr_record, calendar_id) values (9501, 9501, 300, 9500, 2400, 9500), (9502, 9502, 301, null, 2400, null)",
			"insert into att_brush_card_log (id, empl_id, empl_no, brush_time) values (9501, 9501, 9501, '2024-03-04 09:20'), (9502, 9501, 9501, '2024-03-04 18:05'),"
				+ " (9503, 9501, 9501, '2024-03-05 08:55'), (9504, 9501, 9501, '2024-03-05 17:30'), (9505, 9501, 9501, '2024-03-07 08:50')",
			"insert into att_leave_apply (id, apply_empl, leave_type, begin_time, end_time, status, total_times) values (9501, 9501, 3, '2024-03-07 09:00', '2024-03-07 18:00', 2902, 8)",
			"insert into att_leave_apply_det (id, apply_id, begin_time, end_time, att_date, leave_times) values (9501, 9501, '2024-03-07 09:00', '2024-03-07 18:00', '2024-03-07', 8)",
			"insert into att_month_total (id, empl_id, att_month, att_times, absent_times, late_num, early_num, kuang_times, normal_overtimes, weekend_overtimes,"
				+ " holiday_overtimes, leave_times, travel_days) values (9500, 9501, '2023-01', 160, 4, 2, 1, 0, 3, 8, 0, 16, 2)",
			"insert into att_month_leave_detail (id, att_month_id, leave_type, leave_time) values (9500, 9500, 3, 16)");
	}

	@Before
	public void licence() throws Exception {
		// Each test starts licensed and as the administrator.
		grantLicence();
		loginAdmin();
	}

	@Test
	public void specialCalendarAndItsTypes() throws Exception {
		assertTrue(post("/att/attSpecCalendar_addType.html", "type.name", "分公司日历").contains("日历类型已新增"));
		Object id = value("select id from att_spec_calendar_type where name = '分公司日历'");
		assertTrue(post("/att/attSpecCalendar_editType.html", "type.id", "" + id, "type.name", "分公司日历二").contains("日历类型已修改"));
		assertTrue(get("/att/attSpecCalendar_listType.html").contains("分公司日历二"));
		// The year parameter of the edit page carries a full date.
		assertTrue(get("/att/attSpecCalendar_edit.html?year=2024-10-01&cal.calendarType.id=" + id).contains("考勤日历：2024-10-01"));
		assertTrue(post("/att/attSpecCalendar_edit.html", "cal.attDate", "2024-10-01", "cal.calendarType.id", "" + id, "cal.dayType.id", "2502",
				"cal.descr", "国庆").contains("2024-10-01的日期类型已保存"));
		String year = get("/att/attSpecCalendar_list.html?year=2024&cal.calendarType.id=" + id);
		// The holiday set on 10-01 shows with its description. 10-02, a Wednesday with no special
		// date, shows as a working day.
		assertTrue(year.contains("id=\"d20241001\" title=\"节假日 国庆\"") && year.contains("id=\"d20241002\" title=\"工作日 \""));
		assertTrue(get("/att/attSpecCalendar_deleteType.html?type.id=" + id).contains("日历类型已删除"));
		// with no calendar type at all the calendar still shows, empty
		sql("create table cal_type_keep as select * from att_spec_calendar_type", "set foreign_key_checks = 0",
			"delete from att_spec_calendar_type", "set foreign_key_checks = 1");
		// The page is read while the types are gone. It is checked only after the rows are
		// restored, so a failed check does not leave the table empty.
		year = get("/att/attSpecCalendar_list.html?year=2024");
		sql("set foreign_key_checks = 0", "insert into att_spec_calendar_type select * from cal_type_keep", "drop table cal_type_keep",
			"set foreign_key_checks = 1");
		assertTrue(year, year.contains("id=\"d20241002\""));
	}

	@Test
	public void rosterEditedShownExportedAndImported() throws Exception {
		get("/att/attEmplWorkdayConf_editOne.html?conf.emplInfo.id=9502&conf.attMonth=2024-03&conf.day4.id=9500");
		get("/att/attEmplWorkdayConf_editOne.html?conf.emplInfo.id=9501&conf.attMonth=2024-03&conf.day5.id=9500");
		// The first call put working time D on day 4 of 2024-03 for 9502; the pattern finds that
		// row with an empty column before D.
		assertTrue(get("/att/attEmplWorkdayConf_list.html?conf.attMonth=2024-03&conf.emplInfo.emplNo=9502").matches("(?s).*<td>9502</td><td>李排班</td><td></td>.*<td>D</td>.*"));
		login("9501", ADMIN_PWD);
		// 9501 sees its own day 5 on its own page.
		assertTrue(get("/att/attEmplWorkdayConf_mine.html?conf.attMonth=2024-03").contains("5 白班"));
		AttEmplWorkdayConfService service = bean("attEmplWorkdayConfService");
		bindSession();
		try {
			AttEmplWorkdayConf conf = new AttEmplWorkdayConf();
			conf.setAttMonth("2024-03");
			// The exported workbook is parsed back: a title row, then a header of number, name and
			// day columns.
			List<String[]> sheet = ExcelParser.parse(new ByteArrayInputStream(service.exportEmplList(service.list(new BaseAction(), conf, true), "2024-03")));
			assertEquals("2024-03排班表", sheet.get(0)[0]);
			assertEquals(Arrays.asList("工号", "姓名", "1", "2", "3", "4"), Arrays.asList(sheet.get(1)).subList(0, 6));
			// Column index 6 is day 5, so this row moves 9502's D from day 4 to day 5.
			String[] row = { "9502", "李排班", "", "", "", "", "D" };
			assertEquals(1, AttEmplWorkdayConfService.checkImportData(Arrays.asList(sheet.get(1), row), "2024-03"));
			assertEquals(1, service.importData(Arrays.asList(sheet.get(1), row), "2024-03"));
			// The import replaces the month: day 5 now holds working time 9500, and day 4 is
			// cleared.
			assertEquals(9500, ((Number) value("select day_5 from att_empl_workday_conf where empl_id = 9502")).intValue());
			assertEquals(null, value("select day_4 from att_empl_workday_conf where empl_id = 9502"));
		} finally {
			unbindSession();
		}
	}

	@Test
	public void totalsByDayAndMonthBuiltFrozenEditedExported() throws Exception {
		login("9501", ADMIN_PWD);
		// The employee's own day list pairs the required 09:00-18:00 with the seeded 09:20 and
		// 18:05 clock-ins.
		assertTrue(get("/att/attTotal_listDayMine.html?beginDate=2024-03-04&endDate=2024-03-04").contains("09:00-18:00</td><td>09:20-18:05"));
		loginAdmin();
		// The build reports an employee count, which the pattern leaves open.
		assertTrue(get("/att/attTotal_initMonth.html?monthTotal.attMonth=2024-03").matches("(?s).*2024-03的月汇总已生成：\\d+人.*"));
		String month = get("/att/attTotal_manageMonth.html?monthTotal.attMonth=2024-03");
		assertTrue(month.contains("2024-03 未冻结") && month.contains("<td>2024-03</td><td>9501</td><td>张考勤</td>"));
		List<String[]> sheet = ExcelParser.parse(new ByteArrayInputStream(download("/att/attTotal_manageMonth.html?monthTotal.attMonth=2024-03&export=1")));
		assertTrue(Arrays.asList(sheet.get(0)).contains("事假") && sheet.toString().length() > 0);
		Object id = value("select id from att_month_total where empl_id = 9501 and att_month = '2024-03'");
		assertTrue(get("/att/attTotal_editMonth.html?monthTotal.id=" + id).contains("修改月汇总 张考勤 2024-03"));
		// Every figure is posted; leaveData sets leave type 4 to 2.
		assertTrue(post("/att/attTotal_editMonth.html", "monthTotal.id", "" + id, "monthTotal.attMonth", "2024-03", "monthTotal.lateNum", "5",
				"monthTotal.attTimes", "160", "monthTotal.absentTimes", "8", "monthTotal.earlyNum", "0", "monthTotal.kuangTimes", "0",
				"monthTotal.normalOvertimes", "0", "monthTotal.weekendOvertimes", "0", "monthTotal.holidayOvertimes", "0",
				"monthTotal.travelDays", "0", "leaveData['4']", "2").contains("月汇总已修改"));
		assertEquals(5, ((Number) value("select late_num from att_month_total where id = " + id)).intValue());
		assertTrue(get("/att/attTotal_freezeMonth.html?monthTotal.attMonth=2024-03").contains("2024-03已冻结"));
		// While frozen, rebuilding one employee's month is refused; after unfreezing it succeeds
		// again.
		assertTrue(get("/att/attTotal_initMonth.html?monthTotal.attMonth=2024-03&monthTotal.emplInfo.id=9501").contains("已冻结，不能重新生成"));
		assertTrue(get("/att/attTotal_unfreezeMonth.html?monthTotal.attMonth=2024-03").contains("2024-03已解冻"));
		assertTrue(get("/att/attTotal_initMonth.html?monthTotal.attMonth=2024-03&monthTotal.emplInfo.id=9501").contains("张考勤 2024-03的月汇总已生成"));
		assertTrue(get("/att/attTotal_listMonth.html?monthTotal.attMonth=2024-03&monthTotal.emplInfo.emplNo=9501").contains("<td>张考勤</td><td>160.00</td>"));
		// 03-06 has no clock-in and 03-05 ended at 17:30, which give the absent and early-leave
		// marks.
		assertTrue(get("/att/attTotal_listDay.html?emplInfo.emplNo=9501&beginDate=2024-03-06&endDate=2024-03-06").contains("未打卡,旷工"));
		assertTrue(get("/att/attTotal_manageDay.html?emplInfo.emplNo=9501&beginDate=2024-03-05").contains("早退"));
		login("9501", ADMIN_PWD);
		assertTrue(get("/att/attTotal_listMonthMine.html").contains("<td>2024-03</td><td>9501</td>"));
	}

	@Test
	public void theErrorsOfAMonthBuildAreShown() throws Exception {
		// Employee 1 has no attendance setting for the month, and the build lists that as an
		// error.
		assertTrue(get("/att/attTotal_initMonth.html?monthTotal.attMonth=2024-02&monthTotal.emplInfo.id=1").contains("<li>管理员没有2024-02-01的考勤设置</li>"));
	}

	@Test
	public void reportsByDepartmentAndWorkArea() throws Exception {
		// The seeded 2023-01 total feeds these reports: 16 leave hours, 8 overtime hours for the
		// chosen day type and 2 travel days. 2023-02 has no row.
		String leave = get("/att/attReport_leavetime.html?beginMonth=2023-01&endMonth=2023-02&type.id=4600");
		assertTrue(leave.matches("(?s).*<th>2023-01</th><th>2023-02</th>.*<td>总公司</td><td>16.*"));
		assertTrue(get("/att/attReport_overtime.html?beginMonth=2023-01&endMonth=2023-01&type.id=4601&dayType.id=2501").contains("<td>总公司</td><td>8"));
		assertTrue(get("/att/attReport_travel.html?beginMonth=2023-01&endMonth=2023-01&type.id=4602").contains("<td>未知</td><td>2"));
		assertTrue(get("/att/attReport_oneMonth.html?beginMonth=2023-01&type.id=4600").matches("(?s).*<th>请假</th><th>加班</th>.*<td>总公司</td><td>16.*"));
	}

	@Test
	public void yearHolidaysThroughTheService() {
		AttYearHolidayService service = bean("attYearHolidayService");
		bindSession();
		try {
			AttYearHoliday cond = holiday(2023);
			// Builds the 2023 quota of leave type 2 for 9501, who joined in 2010; the listed row
			// carries 10.00.
			service.init(cond, "9501");
			AttYearHolidayAction action = new AttYearHolidayAction();
			action.setAttYearHoliday(cond);
			AttYearHoliday saved = service.list(action).get(0);
			assertEquals("张考勤 10.00", saved.getEmplInfo().getName() + " " + saved.getYearTimes());
			assertTrue(service.listLeaveType().size() == 1 && service.listLeaveTypeAll().size() >= 4 && service.listLeaveType4init().size() == 1);
			saved.setYearTimes(new java.math.BigDecimal(12));
			service.edit(saved);
			// confirm returns the number of rows it confirmed.
			assertEquals(1, service.confirm("" + saved.getId(), true));
			service.autoCal();
			int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
			action.setAttYearHoliday(holiday(year));
			AttYearHoliday current = null;
			for (AttYearHoliday one : service.list(action)) {
				// Keeps this year's row for 9501 among all the rows listed.
				current = one.getEmplInfo().getId() == 9501 ? one : current;
			}
			// The quota is zeroed here so that the recalculation visibly brings it back to 10.00.
			current.setYearTimes(java.math.BigDecimal.ZERO);
			service.edit(current);
			service.calLeaveEmpl(holiday(year), "9501");
			assertEquals("10.00", "" + value("select year_times from att_year_holiday where empl_id = 9501 and att_year = " + year));
			// An empty condition recalculates again, yet the confirmed 2023 row keeps its edited
			// 12.00.
			service.calLeaveEmpl(new AttYearHoliday(), "9501");
			assertEquals("12.00 2400", value("select concat(year_times, ' ', is_confirm) from att_year_holiday where id = " + saved.getId()));
			assertEquals(1, service.deleteHoliday("" + saved.getId()));
		} finally {
			unbindSession();
		}
	}

	static AttYearHoliday holiday(int year) {
		// Condition for a year and leave type 2, used both to build and to list quotas.
		AttYearHoliday holiday = new AttYearHoliday();
		holiday.setAttYear(year);
		holiday.setLeaveType(new AttLeaveType());
		holiday.getLeaveType().setId(2);
		return holiday;
	}

	@Test
	public void workTimesAndEmployeeSettingsThroughTheServices() {
		AttWorktimeConfService worktimes = bean("attWorktimeConfService");
		AttEmplConfService settings = bean("attEmplConfService");
		bindSession();
		try {
			AttWorktimeConf night = new AttWorktimeConf();
			night.setName("夜班");
			night.setCode("N");
			// A period from 22:00 to 02:00 crosses midnight and counts as 4.00 hours.
			assertTrue(worktimes.add(night, Arrays.asList(period("22:00", "02:00"))).getMessage().contains("工时设置已新增"));
			AttWorktimeConf cond = new AttWorktimeConf();
			cond.setCode("N");
			assertEquals("4.00", "" + worktimes.list(new BaseAction(), cond).get(0).getWorktimeHours());
			// Adding with a code already in use is refused.
			assertFalse(worktimes.add(cond, null).isSuccess());
			assertTrue(worktimes.edit(night, Arrays.asList(period("21:00", "23:00"), period("00:00", "03:00"))).getMessage().contains("已修改"));
			AttEmplConf conf = new AttEmplConf();
			conf.setEmplInfo(new EmplInfo());
			conf.getEmplInfo().setId(9503);
			conf.setWorktimeType(new SysCodeItem(300));
			conf.setWorktimeConf(night);
			assertTrue(settings.add(conf).getMessage().contains("员工考勤设置已新增"));
			// A working time used by a setting cannot be deleted.
			assertFalse(worktimes.delete(night).isSuccess());
			// With false, 9503 already has a setting, so only one employee is counted. With true,
			// 9503's setting is replaced by a new one whose original record is the first.
			assertTrue(settings.batchAdd(conf, "9503,9504", false).getMessage().contains("已为1名员工"));
			assertTrue(settings.batchAdd(conf, "9503", true).getMessage().contains("已为1名员工"));
			AttEmplConf curr = settings.getCurrAttEmplConf(9503);
			assertEquals(conf.getId(), curr.getOrigRecord().getId());
			assertEquals(curr, settings.listEmplConf(new BaseAction(), null, "1", "王设置").get(0)[1]);
			AttEmplConf byEmpl = new AttEmplConf();
			byEmpl.setEmplInfo(conf.getEmplInfo());
			// 9503 now has two settings: the original and its replacement.
			assertEquals(2, settings.listEmplConf(new BaseAction(), byEmpl).size());
			assertTrue(settings.listWorktimeConf().size() >= 2 && settings.listCalendarType().size() >= 2);
			curr.setSignIP("127.0.0.1");
			assertTrue(settings.edit(curr).getMessage().contains("已修改"));
			assertTrue(settings.delete(curr).getMessage().contains("已删除"));
			// Deleting the replacement makes the original current again.
			assertEquals(conf.getId(), settings.getCurrAttEmplConf(9503).getId());
			// The settings go before the working time, so that its delete succeeds.
			settings.delete(conf);
			settings.delete(settings.getCurrAttEmplConf(9504));
			assertTrue(worktimes.delete(night).getMessage().contains("工时设置已删除"));
		} finally {
			unbindSession();
		}
	}

	static AttWorktimePeriod period(String begin, String end) {
		AttWorktimePeriod period = new AttWorktimePeriod();
		// Times are placed on 1970-01-01, as in the seeded periods.
		period.setBeginTime(t("1970-01-01 " + begin));
		period.setEndTime(t("1970-01-01 " + end));
		return period;
	}

	@Test
	public void clockInsImportedAddedChangedDeletedAndCleared() throws Exception {
		AttBrushCardLogService service = bean("attBrushCardLogService");
		// Four data rows: two valid ones for 9501, one whose time does not parse, and one with an
		// unknown employee number.
		byte[] file = ExcelGenerator.generate(new SheetData("打卡", Arrays.asList(new String[] { "工号", "时间", "机器", "备注" },
				new String[] { "9501", "2024-04-01 08:58:00", "M1", "早" }, new String[] { "9501", "上午", "M1", "" },
				new String[] { "99999", "2024-04-01 09:00:00", "M1", "" }, new String[] { "9501", "2024-04-01 18:01:00", "M1", "" })));
		List<String[]> rows = ExcelParser.parse(new ByteArrayInputStream(file));
		bindSession();
		try {
			// clearData yields three rows from the sheet, and importLogs stores two logs.
			assertEquals(3, service.clearData(SysConfigCache.getBrushCardImportConf(), rows).size());
			assertEquals(2, service.importLogs(SysConfigCache.getBrushCardImportConf(), rows, null));
			actAs(9501);
			assertTrue(service.online().getMessage().contains("打卡成功"));
			AttBrushCardLog cond = new AttBrushCardLog();
			cond.setEmplInfo(new EmplInfo());
			cond.getEmplInfo().setId(9501);
			// Listing 04-01 for 9501 finds the imported machine number.
			assertEquals("M1", service.list(new BaseAction(), cond, t("2024-04-01 00:00"), t("2024-04-01 00:00")).get(0).getMachNo());
			AttBrushCardLog log = new AttBrushCardLog();
			log.setBrushTime(t("2024-04-02 09:30"));
			assertTrue(service.add(log, "9501").getMessage().contains("张考勤已补卡：2024-04-02 09:30"));
			// Moving the clock-in from 09:30 to 08:59 changes its stored brush type.
			log.setBrushTime(t("2024-04-02 08:59"));
			assertTrue(service.change("" + log.getId(), log).getMessage().contains("刷卡记录已修改"));
			assertEquals(3101, ((Number) value("select brush_type from att_brush_card_log where brush_time = '2024-04-02 08:59'")).intValue());
			assertTrue(service.delete("" + log.getId()).getMessage().contains("已删除1条"));
			// Clearing 04-01 removes the two imported logs.
			assertTrue(service.clear(t("2024-04-01 00:00"), t("2024-04-01 00:00")).getMessage().contains("已清除2条"));
		} finally {
			ActionContext.setContext(null);
			unbindSession();
		}
	}

	/** Late arrival, early leave, absence, a day of approved leave, a special holiday: the daily totals of 2024-03-04 to 03-08 */
	@Test
	public void dailyTotalRules() {
		AttTotalService service = bean("attTotalService");
		EmplInfo empl = new EmplInfo();
		empl.setId(9501);
		bindSession();
		try {
			// One row per day from 03-04 to 03-08, in date order.
			List<AttTotalDayDTO> days = service.listDay(new BaseAction(), empl, t("2024-03-04 00:00"), t("2024-03-08 00:00"), null, null,
					new LinkedHashSet<String>(), false, false);
			AttTotalDayDTO late = days.get(0), early = days.get(1), absent = days.get(2), leave = days.get(3), holiday = days.get(4);
			// In at 09:20 against 09:00 is 20 minutes late, so 480 − 20 = 460 minutes of work, or
			// 7.67 hours.
			assertEquals("迟到 20 7.67", late.getException() + " " + late.getLateTimes() + " " + late.getRealWorkTimes());
			assertTrue(late.hasLate() && !late.hasEarly() && !late.hasAbsent());
			// Out at 17:30 against 18:00 is 30 minutes early: 450 minutes, or 7.50 hours.
			assertEquals("早退 30 7.50", early.getException() + " " + early.getEarlyTimes() + " " + early.getRealWorkTimes());
			// With no clock-in on 03-06, the whole 8-hour day is absent.
			assertEquals("未打卡,旷工 8.00 0.00", absent.getException() + " " + absent.getAbsentTimesBrush() + " " + absent.getRealWorkTimes());
			// 03-07 is covered by the 8-hour approved leave, so the lone 08:50 clock-in is not
			// needed and nothing is absent.
			assertEquals(" 8.00 0 事假", leave.getException() + " " + leave.getLeaveTimesHour() + " " + leave.getAbsentTimesBrush() + " "
					+ leave.getLeaveTimes().get(0).getLeaveType().getName());
			assertTrue(leave.hasLeave() && leave.getNeedBrushBeginTime() == null);
			// 03-08 is the seeded special date, with no working time and no required hours.
			assertTrue(holiday.getWorktimeConf() == null && holiday.isNormal() && holiday.getAttWorkTimes().signum() == 0);
			// Filtering by these two codes leaves one day.
			assertEquals(1, service.listDay(new BaseAction(), empl, t("2024-03-04 00:00"), t("2024-03-08 00:00"), 3201, 5002,
					new LinkedHashSet<String>(), false, false).size());
			// Setting 120 is changed in the cache only, here to a rule giving 1 for any lateness;
			// it is blanked again in finally.
			SysConfigCache.getValue(120).setValue("a > 0 ? 1 : 0");
			assertEquals(1, late.getLateNums());
		} finally {
			SysConfigCache.getValue(120).setValue("");
			unbindSession();
		}
	}

	// the attendance month follows settings 100 (0 = from the begin day in the month before) and 101 (that day)
	@Test
	public void attendanceMonthFollowsTheSettings() throws Exception {
		// The month gets a flag row before its page is read.
		sql("insert into att_month_total_flag (att_month, freeze_flag) values ('2026-11', 2401)");
		try {
			post("/system/sysConfig_att.html", "formData['100']", "0", "formData['101']", "26");
			// With 0 and 26, month 2026-11 runs from 2026-10-26 to 2026-11-25.
			assertTrue(get("/att/attTotal_manageMonth.html?monthTotal.attMonth=2026-11").contains("(2026-10-26 至 2026-11-25)"));
		} finally {
			// The settings go back to 1 and 1 even when the check fails.
			post("/system/sysConfig_att.html", "formData['100']", "1", "formData['101']", "1");
		}
	}
}
