/*
 * Drives the payroll pages and the salary month service end to end against one seeded pay scheme
 * shared by three employees. Gross pay is the entered bonus plus each employee's configured base
 * (8000, 3000 or 6000) plus the level amount of 2000, then the script in TAX takes the tax and net
 * pay is gross minus tax. The class setup inserts the rows once, and before each test a licence is
 * granted and the administrator logs in. Each test generates sheets for its own month through
 * init, so no two tests share a month's sheets. Results are checked in the returned pages, in
 * downloaded Excel files, or in the database through sheet and value.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivivan.web.module.salary.SalaryMonthService;
import com.mivivan.web.pojo.SalaryAccountItem;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The monthly payroll jobs, my salary and the salary reports through their URLs, and the payroll engine's rules. */
public class SalaryMonthJobsTest extends WebTestSupport {

	/** Tax of SALA_ITEM_3 (the gross pay) from the brackets of the month's tax rate */
	static final String TAX = "var x = SALA_ITEM_3 - startAmt, a = String(taxRateAmt).split(\",\"), r = String(taxRateRate).split(\",\"),"
			+ " s = String(taxRateSub).split(\",\"), t = 0; for (var i = 0; i < a.length; i++) { if (x > a[i]) { t = x * r[i] / 100 - s[i]; break; } } t";

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// employees 钱月薪 and 孙月薪, and the administrator (employee 1), on one account: fixed base pay, an entered bonus
		// (rounded to yuan), the gross pay, a tax from the brackets (carried up to yuan) and the net pay
		sql("insert into empl_info (id, empl_no, name, org_id, status) values (9701, 9701, '钱月薪', 1, 100), (9702, 9702, '孙月薪', 1, 100)",
			"insert into salary_level (id, name, level_num, salary, factor1, order_by) values (9701, '月薪等级', 3, 2000, 1.5, 97)",
			"insert into salary_tax_rate (id, begin_month, start_amt) values (9701, '2030-01', 5000)",
			"insert into salary_tax_rate_det (id, tax_rate_id, tax_amt, tax_rate, tax_sub) values (9701, 9701, 0, 3, 0), (9702, 9701, 3000, 10, 210)",
			"insert into salary_account_item (id, name, kind_id, tail_process, is_show, is_system) values (9701, '月薪基本工资', 3300, 3500, 2400, 2401),"
				+ " (9702, '月薪绩效', 3304, 3502, 2400, 2401), (9703, '月薪个税', 3304, 3504, 2400, 2401)",
			"insert into salary_account (id, name, insur_pay_month) values (9701, '月薪制度', 3600)",
			"insert into salary_account_det (id, salary_acc_id, acc_item, value_type, var_no, formula) values (9701, 9701, 9701, 3701, 1, null),"
				+ " (9702, 9701, 9702, 3702, 2, null), (9703, 9701, 1, 3700, 3, 'SALA_ITEM_1 + SALA_ITEM_2 + SALA_LEVEL_MONEY'),"
				+ " (9704, 9701, 9703, 3700, 4, '" + TAX + "'), (9705, 9701, 4, 3700, 5, 'SALA_ITEM_3 - SALA_ITEM_4')",
			"insert into salary_conf (id, empl_id, salary_acc_id, salary_level_id, begin_month, is_adjust, curr_record) values"
				+ " (9701, 9701, 9701, 9701, '2030-01', 2401, 2400), (9702, 9702, 9701, 9701, '2030-01', 2401, 2400), (9703, 1, 9701, 9701, '2030-01', 2401, 2400)",
			"insert into salary_conf_det (id, conf_id, acc_item, conf_val) values (9701, 9701, 9701, 8000), (9702, 9702, 9701, 3000), (9703, 9703, 9701, 6000)",
			"insert into salary_insur_no (id, empl_id, card_no) values (9701, 1, '62229701')");
	}

	/**
	 * Runs before every test, licence first and then the administrator login, so each test starts
	 * with a licence and a signed-in session whatever an earlier test did.
	 */
	@Before
	public void login() throws Exception {
		grantLicence();
		loginAdmin();
	}

	static String init(String month) throws Exception {
		// Posts the month to the generate action; the page it returns carries the outcome, either
		// the success message or a refusal such as the one for a frozen month.
		return post("/salary/salaryMonth_init.html", "monthSheet.salaryMonth", month);
	}

	static Integer sheet(int emplId, String month) {
		// Each call opens and closes its own session. uniqueResult gives null when the employee
		// has no sheet for that month, so callers get null rather than an exception.
		Session session = openSession();
		Object id = session.createQuery("select id from SalaryMonthSheet where emplInfo.id = :e and salaryMonth = :m")
				.setInteger("e", emplId).setString("m", month).uniqueResult();
		session.close();
		return (Integer) id;
	}

	@Test
	public void monthPageBuildListDetailAndVariables() throws Exception {
		// Before generation the manage page only says the month has no sheet yet; after init the
		// same URL lists both seeded employees as unfrozen.
		assertTrue(get("/salary/salaryMonth_manage.html?salaryMonth=2030-03").contains("薪资月份2030-03还没有生成薪资表"));
		assertTrue(init("2030-03").contains("生成薪资月份2030-03的薪资表成功"));
		String page = get("/salary/salaryMonth_manage.html?salaryMonth=2030-03");
		assertTrue(page.contains("薪资月份 2030-03：未冻结") && page.contains("钱月薪") && page.contains("孙月薪"));
		// Filtering the list by one name must leave the other employee out.
		page = post("/salary/salaryMonth_list.html", "monthSheet.salaryMonth", "2030-03", "monthSheet.emplInfo.name", "钱月薪");
		assertTrue(page.contains("钱月薪") && !page.contains("孙月薪"));
		Integer id = sheet(9701, "2030-03");
		// a formula over an earlier item and the tax brackets: (8000 + 0 + 2000 - 5000) x 10% - 210 = 290, net 9710
		page = get("/salary/salaryMonth_detail.html?monthSheet.id=" + id);
		// The 290 needs the script to try the 3000 threshold before 0. Its loop stops at the first
		// threshold the taxable amount exceeds, so stopping at 0 first would give 5000 x 3% = 150.
		assertTrue(page, page.contains("<td>本月应发工资</td><td>10000.00</td>") && page.contains("<td>月薪个税</td><td>290.00</td>")
				&& page.contains("<td>实发工资</td><td>9710.00</td>"));
		page = get("/salary/salaryMonth_calVars.html?monthSheet.id=" + id);
		// The variables page lists each formula variable with its computed value, here the tax
		// item and the level amount, and also shows the formula text.
		assertTrue(page.contains("<td>SALA_ITEM_4</td><td>月薪个税</td><td>290.00</td>") && page.contains("<td>SALA_LEVEL_MONEY</td><td>等级金额</td><td>2000")
				&& page.contains("SALA_ITEM_3 - SALA_ITEM_4"));
	}

	@Test
	public void enteredValueIsRoundedAndRecomputed() throws Exception {
		init("2030-04");
		Integer id = sheet(9701, "2030-04");
		// The edit form has one input per entered item, keyed by the account item id inside
		// customMap.
		assertTrue(get("/salary/salaryMonth_edit.html?monthSheet.id=" + id).contains("name=\"customMap['9702']\""));
		// the bonus 1234.5 rounds to 1235 (yuan); the tax (11235 - 5000) x 10% - 210 = 413.5 carries up to 414; a preview saves nothing
		String[] form = { "monthSheet.id", "" + id, "monthSheet.emplInfo.id", "9701", "customMap['9702']", "1234.5", "monthSheet.descr", "含绩效" };
		String page = post("/salary/salaryMonth_editCal.html", form);
		// editCal only previews. The page shows the rounded bonus and net 11235 - 414 = 10821,
		// while the stored detail still has the old net of 9710.
		assertTrue(page, page.contains("value=\"1235.00\"") && page.contains("10821.00"));
		assertTrue(get("/salary/salaryMonth_detail.html?monthSheet.id=" + id).contains("<td>实发工资</td><td>9710.00</td>"));
		// a formula that no longer computes shows its message on the sheet
		sql("update salary_account_det set formula = 'SALA_ITEM_3 -' where id = 9705");
		page = post("/salary/salaryMonth_editCal.html", form);
		sql("update salary_account_det set formula = 'SALA_ITEM_3 - SALA_ITEM_4' where id = 9705");
		// A formula that fails stops the calculation with a message naming the employee, and the
		// edit form is shown again.
		assertTrue(page, page.contains("员工钱月薪的工资项目") && page.contains("name=\"customMap['9702']\""));
		// Only this post to edit saves; the detail read afterwards shows the recomputed gross, tax
		// and net and the entered description.
		page = post("/salary/salaryMonth_edit.html", form);
		assertTrue(page, page.contains("保存薪资表成功") && page.contains("value=\"1235.00\""));
		page = get("/salary/salaryMonth_detail.html?monthSheet.id=" + id);
		assertTrue(page, page.contains("<td>本月应发工资</td><td>11235.00</td>") && page.contains("<td>月薪个税</td><td>414.00</td>")
				&& page.contains("<td>实发工资</td><td>10821.00</td>") && page.contains("含绩效"));
	}

	@Test
	public void enteredValuesAreImportedThroughTheService() throws Exception {
		init("2030-10");
		SalaryMonthService service = bean("salaryMonthService");
		List<SalaryAccountItem> items = SalaryJobsTest.db(() -> service.findFloatSalaryAccountItem("2030-10"));
		// Of the three account items the service reports only 月薪绩效 as an entered item for the
		// month, and that is the only item name the import title may use.
		assertTrue(items.size() == 1 && items.get(0).getName().equals("月薪绩效"));
		// the bonus goes in as an edit of each sheet: 1234.5 rounds to 1235, gross 8000 + 1235 + 2000; 3000 + 100 + 2000
		String[] title = { "工号", "月薪绩效" };
		// The title row maps columns to fields: employee number first, then item names. importVal
		// returns the number of rows applied, 2 here. The stored gross pay shows each sheet was
		// recomputed, 3000 + 100 + 2000 = 5100 for the second employee.
		assertEquals(2, service.importVal("2030-10", title, Arrays.asList(new String[] { "9701", "1234.5" }, new String[] { "9702", "100" })));
		String sheet = " salary_month_sheet s where s.salary_month = '2030-10' and s.empl_id = ";
		assertEquals(1235, ((Number) value("select d.item_value from salary_month_sheet_det d join" + sheet + "9701 and d.sheet_id = s.id and d.acc_item = 9702"))
				.doubleValue(), 0);
		assertEquals(11235, ((Number) value("select s.sala_standard from" + sheet + "9701")).doubleValue(), 0);
		assertEquals(5100, ((Number) value("select s.sala_standard from" + sheet + "9702")).doubleValue(), 0);
		// Each refusal carries its own message: an employee number with no sheet in the month, a
		// month that has no sheets yet, and a title naming an item that is not entered.
		SalaryJobsTest.refused("工号9999在薪资月份2030-10没有薪资表", () -> service.importVal("2030-10", title, Arrays.<String[]>asList(new String[] { "9999", "1" })));
		SalaryJobsTest.refused("薪资月份2031-01还没有生成薪资表，请先生成", () -> service.importVal("2031-01", title, Arrays.<String[]>asList()));
		SalaryJobsTest.refused("“奖金”不是薪资月份2030-10的录入项目", () -> service.importVal("2030-10", new String[] { "工号", "奖金" }, Arrays.<String[]>asList()));
	}

	@Test
	public void freezeApplyApproveRefusedEditAndUnfreeze() throws Exception {
		init("2030-05");
		// Without confirm the apply page only shows the month's date range, the organisations and
		// a confirm button. The second request, with confirm=1, files the application, and the
		// home page then links to the month waiting for approval.
		String page = get("/salary/salaryMonth_freezeApply.html?monthPay.salaryMonth=2030-05");
		assertTrue(page, page.contains("2030-05-01 至 2030-05-31") && page.contains("<td>总公司</td>") && page.contains("确认申请冻结"));
		assertTrue(get("/salary/salaryMonth_freezeApply.html?monthPay.salaryMonth=2030-05&confirm=1").contains("薪资月份2030-05已申请冻结，等待审核"));
		assertTrue(get("/security/home_fresh.html").contains("/salary/salaryMonth_manage.html?salaryMonth=2030-05"));
		assertTrue(get("/salary/salaryMonth_manage.html?salaryMonth=2030-05").contains("2030-05：待审核"));
		assertTrue(get("/salary/salaryMonth_freezeApprove.html?monthPay.salaryMonth=2030-05").contains("审核通过，冻结"));
		assertTrue(get("/salary/salaryMonth_freezeApprove.html?monthPay.salaryMonth=2030-05&confirm=1").contains("薪资月份2030-05已冻结"));
		Integer id = sheet(9701, "2030-05");
		// Once the month is frozen, saving a sheet and regenerating the month are both refused;
		// unfreezing is the step that reopens the month.
		page = post("/salary/salaryMonth_edit.html", "monthSheet.id", "" + id, "monthSheet.emplInfo.id", "9701", "customMap['9702']", "99");
		assertTrue(page, page.contains("薪资月份2030-05已申请冻结或已冻结，不能修改薪资表"));
		assertTrue(init("2030-05").contains("不能重新生成薪资表"));
		assertTrue(get("/salary/salaryMonth_unfreeze.html?monthPay.salaryMonth=2030-05").contains("薪资月份2030-05已解冻"));
	}

	@Test
	public void totalsAndExcelExports() throws Exception {
		init("2030-06");
		String page = post("/salary/salaryMonth_total.html", "beginMonth", "2030-06", "endMonth", "2030-06", "totalType.id", "5302");
		// Summing the base-pay item over the three sheets gives 8000 + 3000 + 6000 = 17000.
		assertTrue(page, page.contains("<td>2030-06</td>") && page.contains("月薪基本工资=17000.00;"));
		assertTrue(post("/salary/salaryMonth_total.html", "beginMonth", "2030-06", "endMonth", "2030-06", "totalType.id", "5303").contains("<td>钱月薪</td>"));

		Sheet total = excel("/salary/salaryMonth_totalExport.html?beginMonth=2030-06&endMonth=2030-06&totalType.id=5301", "薪资汇总表.xls");
		// jxl's getCell takes column then row, so row 0 is the header and row 1 the first data
		// line.
		assertEquals("总公司", total.getCell(2, 1).getContents());
		Sheet month = excel("/salary/salaryMonth_export.html?monthSheet.salaryMonth=2030-06&monthSheet.emplInfo.name=%E9%92%B1%E6%9C%88%E8%96%AA", "2030-06薪资表.xls");
		assertEquals("钱月薪", month.getCell(1, 1).getContents());
		assertEquals("月薪个税", month.getCell(7, 0).getContents());
		// The tax cell is text, and it holds 290 with no decimals, unlike the pages, which show
		// 290.00.
		assertEquals("290", month.getCell(7, 1).getContents());
	}

	/** A download: its file name as the browser reads it (UTF-8 bytes in the header) and its first sheet */
	static Sheet excel(String path, String fileName) throws Exception {
		HttpURLConnection con = open(path);
		// HttpURLConnection reads header bytes as ISO-8859-1, one char per byte. Re-encoding gives
		// back the raw bytes, which are then decoded as UTF-8 to compare the Chinese file name.
		String disposition = new String(con.getHeaderField("Content-Disposition").getBytes("ISO-8859-1"), "UTF-8");
		assertEquals("attachment;filename=\"" + fileName + "\"", disposition);
		return Workbook.getWorkbook(con.getInputStream()).getSheet(0);
	}

	@Test
	public void mySalaryOnlyFrozenMonthsAndNotOthers() throws Exception {
		init("2030-07");
		init("2030-08");
		// Only 2030-07 has its pay status changed, so only that month may appear in the employee's
		// own list; 2030-08 keeps the status init gave it.
		sql("update salary_month_pay set status = 3902 where salary_month = '2030-07'");
		String page = get("/salary/salaryMine_list.html?beginMonth=2030-07&endMonth=2030-08");
		assertTrue(page, page.contains("<td>2030-07</td><td>8000.00</td>") && !page.contains("<td>2030-08</td>"));
		page = get("/salary/salaryMine_no.html");
		assertTrue(page, page.contains("工资卡号 62229701"));
		// The administrator's own sheet: gross 6000 + 2000 = 8000, taxable 3000. That is not above
		// the 3000 threshold, so the 0 bracket applies: 3000 x 3% = 90.
		assertTrue(get("/salary/salaryMine_monthDetail.html?monthSheet.id=" + sheet(1, "2030-07")).contains("<td>月薪个税</td><td>90.00</td>"));
		page = get("/salary/salaryMine_monthDetail.html?monthSheet.id=" + sheet(9701, "2030-07"));
		// Opening another employee's sheet from the personal pages is refused, and none of its
		// items are shown.
		assertTrue(page.contains("不能查看其他员工的薪资表") && !page.contains("月薪个税"));
	}

	@Test
	public void salaryReports() throws Exception {
		init("2030-09");
		String page = post("/salary/salaryReport_totalConf.html", "type.id", "4501", "item.id", "9701");
		// This report sums the configured base pay per organisation: 8000 + 3000 + 6000 = 17000
		// for the head office.
		assertTrue(page, page.contains("<td>总公司</td><td>17000.00</td>") && page.contains("全部部门"));
		page = post("/salary/salaryReport_totalHistory.html", "item.id", "9701", "level.id", "9701", "begin", "2030-09", "end", "2030-09");
		assertTrue(page, page.contains("<td>2030-09</td><td>17000.00</td>"));
		page = post("/salary/salaryReport_totalHistory.html", "begin", "2030-09", "end", "2030-09");
		// With no item chosen the history page renders without the report table.
		assertTrue(page, page.contains("历史趋势") && !page.contains("id=\"report\""));
		page = post("/salary/salaryReport_totalCost.html", "item.id", "9701", "item2.id", "9703", "org.id", "1", "begin", "2030-09", "end", "2030-09");
		// The cost report puts months in columns. The tax total is 290 + 0 + 90 = 380, because the
		// second employee's taxable amount is 0, which is not above any threshold.
		assertTrue(page, page.contains("<th>2030-09</th>") && page.contains("<td>月薪基本工资</td><td>17000.00</td>") && page.contains("<td>月薪个税</td><td>380.00</td>"));
	}
}
