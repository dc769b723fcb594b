/*
 * Tests the payroll set-up against a started webapp. Salary levels and tax rates go through HTTP
 * posts and page checks. Account items, accounts, salary configurations, plans, insurance numbers
 * and insurance payments are called on their Spring beans inside db, which binds one Hibernate
 * session to the thread for each call. start seeds employees 9201 to 9204, two levels and one
 * configuration, and login grants the licence and logs in as administrator before each test.
 * account builds the shared fixture of two items and an account, and the ids it returns feed the
 * later service calls. Refusals are checked through the ConfigException message and successes
 * through the returned Message text.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mivivan.web.dto.SalaryInsurBaseAdjustDTO;
import com.mivivan.web.module.salary.*;
import com.mivivan.web.pojo.*;

import commons.js.JSMathFunction;
import commons.struts2.Message;
import commons.js.JSMathFunction.VarValue;

import java.io.File;
import java.math.BigDecimal;
import java.util.*;
import java.util.concurrent.Callable;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import commons.spring.ApplicationContextUtil;

/** The payroll set-up jobs: levels and tax rates through their URLs, the services with no action through their beans. */
public class SalaryJobsTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// Employee 9203 has status 101 while the others have 100, and salaryConfigurationsAndPlans
		// expects 9203 to be refused as not working. Configuration 9290 ties 9203 to level 9202,
		// which is what keeps aLevelInUseIsNotDeleted from deleting that level.
		sql("insert into empl_info (id, empl_no, name, org_id, status, incomp_date) values (9201, 9201, '张工资', 1, 100, '2023-12-01'),"
				+ " (9202, 9202, '李工资', 1, 100, '2023-12-01'), (9203, 9203, '王工资', 1, 101, '2020-01-01'), (9204, 9204, '赵工资', 1, 100, '2019-01-01')",
			"insert into salary_level (id, name, level_num, salary, order_by) values (9201, '测试等级', 1, 5000, 1), (9202, '占用等级', 2, 6000, 2)",
			"insert into salary_conf (id, empl_id, salary_level_id, begin_month, is_adjust) values (9290, 9203, 9202, '2020-01', 2401)");
	}

	@Before
	public void login() throws Exception {
		// The licence is granted again before every test because another test may clear the shared
		// licence state. The admin login then gives each test the same starting user.
		grantLicence();
		loginAdmin();
	}

	/** Runs service calls in one Hibernate session bound to the thread, as the webapp's request filter does */
	static <T> T db(Callable<T> work) throws Exception {
		SessionFactory sf = ApplicationContextUtil.getSessionFactory();
		Session session = sf.openSession();
		// Service code that asks Spring's synchronization manager for the thread's session finds
		// this one; without the binding it would find none.
		TransactionSynchronizationManager.bindResource(sf, new SessionHolder(session));
		try {
			return work.call();
		} finally {
			// Unbinding runs in finally, so a thrown exception or failed assertion inside work
			// still frees the thread. Otherwise the next db call's bindResource would fail,
			// because Spring refuses to bind a second resource for the same factory.
			TransactionSynchronizationManager.unbindResource(sf);
			session.close();
		}
	}

	/**
	 * Passes only if work throws ConfigException with expected in its message. The AssertionError
	 * from fail is not a ConfigException, so a call that is not refused escapes the catch, and any
	 * other exception type propagates unchanged.
	 */
	static void refused(String expected, Callable<?> work) throws Exception {
		try {
			db(work);
			fail("not refused: " + expected);
		} catch (ConfigException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(expected));
		}
	}

	/**
	 * Runs work in a bound session and checks that its Message text contains expected. A null
	 * Message fails with a NullPointerException rather than an assertion.
	 */
	static void ok(String expected, Callable<Message> work) throws Exception {
		String message = db(work).getMessage();
		assertTrue(message, message.contains(expected));
	}

	/**
	 * Returns the first row of the query, or null when nothing matches. It uses its own short
	 * session, not one bound by db.
	 */
	static Integer id(String hql) {
		Session session = openSession();
		Object id = session.createQuery(hql).setMaxResults(1).uniqueResult();
		session.close();
		return (Integer) id;
	}

	/**
	 * Builds an unsaved account detail whose item and value type are id-only references. varNo may
	 * be null, and formula is null for values that are not computed.
	 */
	static SalaryAccountDet det(int itemId, int valueType, Integer varNo, String formula) {
		SalaryAccountDet det = new SalaryAccountDet();
		det.setAccountItem(new SalaryAccountItem(itemId));
		det.setValueType(new SysCodeItem(valueType));
		det.setVarNo(varNo);
		det.setFormula(formula);
		return det;
	}

	static SalaryConfDet confDet(int itemId, String value) {
		SalaryConfDet det = new SalaryConfDet();
		det.setAccountItem(new SalaryAccountItem(itemId));
		// BigDecimal keeps the scale of the text, so "5000" has scale 0; a non-numeric string
		// throws NumberFormatException here, before any service call.
		det.setConfValue(new BigDecimal(value));
		return det;
	}

	/** An item and an account holding it as a fixed value and an insurance base as a fixed value */
	static int[] account(String name) throws Exception {
		SalaryAccountItemService items = bean("salaryAccountItemService");
		int[] ids = new int[3];
		// The loop runs twice and adds two items, kind 3300 at ids[0] and kind 3301 at ids[1].
		// Each iteration's k is effectively final, so the lambda can capture it.
		for (int k : new int[] { 0, 1 }) {
			ids[k] = db(() -> {
				SalaryAccountItem item = new SalaryAccountItem();
				item.setName(name + (k == 0 ? "基本工资" : "社保基数"));
				item.setKind(new SysCodeItem(k == 0 ? 3300 : 3301));
				items.add(item);
				// The id is read after add, which must have assigned it to the passed item.
				return item.getId();
			});
		}
		SalaryAccount account = new SalaryAccount();
		account.setName(name);
		db(() -> {
			// The account holds both new items as variables 1 and 2 (value type 3701). Variable 3,
			// on item 1, is computed by the formula from variable 1 and the level money.
			return ((SalaryAccountService) bean("salaryAccountService")).add(account,
					Arrays.asList(det(ids[0], 3701, 1, null), det(ids[1], 3701, 2, null), det(1, 3700, 3, "SALA_ITEM_1 + SALA_LEVEL_MONEY")));
		});
		// The account id is read after the db call, from the object passed to add.
		ids[2] = account.getId();
		return ids;
	}

	@Test
	public void salaryLevels() throws Exception {
		assertTrue(post("/salary/salaryLevel_add.html", "level.name", "一级", "level.levelNum", "1", "level.salary", "5000").contains("添加薪资等级成功"));
		Integer id = id("select id from SalaryLevel where name = '一级'");
		assertTrue(post("/salary/salaryLevel_edit.html", "level.id", "" + id, "level.name", "一级甲", "level.salary", "5500").contains("修改薪资等级成功"));
		assertTrue(get("/salary/salaryLevel_edit.html?level.id=" + id).contains("value=\"一级甲\""));
		String list = post("/salary/salaryLevel_list.html", "level.name", "一级");
		// Filtering by the name fragment finds the edited level with its new salary and leaves out
		// the seeded level 9201.
		assertTrue(list.contains("一级甲") && list.contains("5500") && !list.contains("测试等级"));
		assertTrue(get("/salary/salaryLevel_delete.html?level.id=" + id).contains("删除薪资等级成功"));
	}

	@Test
	public void aTypingMistakeShowsTheFieldError() throws Exception {
		// A salary that cannot be converted returns the field error message instead of saving the
		// level.
		assertTrue(post("/salary/salaryLevel_add.html", "level.name", "错级", "level.salary", "abc").contains("Invalid field value for field \"level.salary\""));
	}

	@Test
	public void aLevelInUseIsNotDeleted() throws Exception {
		// Level 9202 is still referenced by the seeded configuration 9290.
		assertTrue(get("/salary/salaryLevel_delete.html?level.id=9202").contains("删除薪资等级失败：有员工的薪资设定正在使用该等级"));
	}

	@Test
	public void taxRatesAndAFormulaThatComputesTheTax() throws Exception {
		// Three brackets are posted with thresholds 0, 1500 and 4500, each with a rate in percent
		// and a deduction.
		String added = post("/salary/salaryTaxRate_add.html", "taxRate.beginMonth", "2011-09", "taxRate.startAmt", "3500",
				"detList[0].taxAmt", "0", "detList[0].taxRate", "3", "detList[0].taxSub", "0",
				"detList[1].taxAmt", "1500", "detList[1].taxRate", "10", "detList[1].taxSub", "105",
				"detList[2].taxAmt", "4500", "detList[2].taxRate", "20", "detList[2].taxSub", "555");
		assertTrue(added.contains("添加个人所得税税率成功"));
		// The list prints the brackets with the highest threshold first, each as threshold / rate
		// / deduction with two decimals.
		assertTrue(get("/salary/salaryTaxRate_list.html").contains("4500.00 / 20.00 / 555.00; 1500.00 / 10.00 / 105.00; 0.00 / 3.00 / 0.00;"));
		// A second rate for the same begin month is refused, so begin months stay unique.
		assertTrue(post("/salary/salaryTaxRate_add.html", "taxRate.beginMonth", "2011-09").contains("开始月份2011-09已有税率"));
		Integer id = id("select id from SalaryTaxRate where beginMonth = '2011-09'");
		assertTrue(get("/salary/salaryTaxRate_edit.html?taxRate.id=" + id).contains("value=\"3500.00\""));

		// an account item's formula computes the tax of the gross pay from the rate's variables
		String tax = "var x = SALA_ITEM_1 - startAmt, a = String(taxRateAmt).split(','), r = String(taxRateRate).split(','),"
				+ " s = String(taxRateSub).split(','), t = 0; for (var i = 0; i < a.length; i++) { if (x > a[i]) { t = x * r[i] / 100 - s[i]; break; } } t";
		SalaryAccount account = new SalaryAccount();
		account.setName("含税制度");
		db(() -> ((SalaryAccountService) bean("salaryAccountService")).add(account, Arrays.asList(det(1, 3702, 1, null), det(4, 3700, 2, tax))));
		Session session = openSession();
		String formula = (String) session.createQuery("select formula from SalaryAccountDet where salaryAccount.id = :id and varNo = 2")
				.setInteger("id", account.getId()).uniqueResult();
		// buildTaxVars supplies startAmt and the comma-joined bracket lists taxRateAmt,
		// taxRateRate and taxRateSub. The test expects them to come from the 2011-09 rate when
		// asked for 2012-01.
		Map<String, VarValue> vars = new HashMap<String, VarValue>(SalaryTaxUtil.buildTaxVars("2012-01", session));
		session.close();
		vars.put("SALA_ITEM_1", new VarValue(new BigDecimal("8000"), "本月应发工资"));
		// x = 8000 - 3500 = 4500. With thresholds checked in the order 4500, 1500, 0, the test
		// 4500 > 4500 is false, so the 1500 bracket applies: 4500 x 10 / 100 - 105 = 345.
		// JavaScript converts each split string to a number for the > comparison.
		assertEquals(345, ((Number) JSMathFunction.eval(vars, formula)).intValue());

		// The edit replaces the three brackets with a single 5% bracket and lowers startAmt to
		// 2000.
		assertTrue(post("/salary/salaryTaxRate_edit.html", "taxRate.id", "" + id, "taxRate.beginMonth", "2011-09", "taxRate.startAmt", "2000",
				"detList[0].taxAmt", "0", "detList[0].taxRate", "5", "detList[0].taxSub", "0").contains("修改个人所得税税率成功"));
		assertTrue(get("/salary/salaryTaxRate_list.html").contains("0.00 / 5.00 / 0.00"));
		assertTrue(get("/salary/salaryTaxRate_delete.html?taxRate.id=" + id).contains("删除个人所得税税率成功"));
	}

	@Test
	public void accountItemsAndAccounts() throws Exception {
		int[] ids = account("甲制度");
		SalaryAccountItemService items = bean("salaryAccountItemService");
		SalaryAccountService accounts = bean("salaryAccountService");
		SalaryAccountItem item = new SalaryAccountItem(ids[0]);
		item.setName("甲制度工资");
		item.setKind(new SysCodeItem(3300));
		// Renames the first item while keeping its kind, so it remains a fixed-value item.
		ok("修改工资项目成功", () -> items.edit(item));
		assertEquals(1, db(() -> items.list(item)).size());
		// The item cannot be deleted while the account from account() still uses it.
		refused("删除工资项目失败：有薪资制度或员工薪资正在使用该项目", () -> items.delete(item));

		SalaryAccount account = new SalaryAccount();
		account.setId(ids[2]);
		account.setName("甲制度");
		// The formula uses SALA_ITEM_9, which is not among the account's variables, and the
		// refusal names the variable that holds the formula.
		refused("变量SALA_ITEM_2的公式有误", () -> accounts.edit(account, Arrays.asList(det(ids[0], 3701, 1, null), det(1, 3700, 2, "SALA_ITEM_9 * 2"))));
		// No variable numbers are given here. The query below still reads variable 2 on the second
		// detail, so the edit numbers the details in list order.
		ok("修改薪资制度成功", () -> accounts.edit(account, Arrays.asList(det(ids[0], 3702, null, null), det(1, 3700, null, "SALA_ITEM_1 * 2"))));
		// The query uses the service's own session, which is the one db has bound.
		List<?> dets = db(() -> accounts.getSession().createQuery("select d.accountItem.id, d.varNo, d.formula from SalaryAccountDet d"
					+ " where d.salaryAccount.id = :id order by d.varNo").setInteger("id", ids[2]).list());
		assertEquals("[1, 2, SALA_ITEM_1 * 2]", Arrays.toString((Object[]) dets.get(1)));
		assertEquals(2, dets.size());
		assertTrue(db(() -> accounts.list(new SalaryConfAction(), account)).get(0).getName().equals("甲制度"));
		// The account is deleted before the item, because the item stays refused while any account
		// uses it.
		ok("删除薪资制度成功", () -> accounts.delete(account));
		ok("工资项目删除成功", () -> items.delete(item));
	}

	@Test
	public void salaryConfigurationsAndPlans() throws Exception {
		int[] ids = account("乙制度");
		SalaryConfService confs = bean("salaryConfService");
		// Employee 9201, account ids[2], level 9201, starting 2024-01.
		SalaryConf conf = conf(9201, ids[2], "2024-01");
		// Employee 9203 was seeded with status 101 and is refused as not working.
		refused("员工王工资不在职", () -> { confs.addCheck(empl(9203)); return null; });
		ok("添加员工薪资设定成功", () -> { confs.addCheck(conf.getEmplInfo()); return confs.add(conf, Arrays.asList(confDet(ids[0], "5000"), confDet(ids[1], "3000"))); });
		// A second configuration for 9201 must begin after 2024-01, so 2023-12 is refused.
		refused("开始月份须晚于上一条薪资设定的开始月份2024-01", () -> confs.add(conf(9201, ids[2], "2023-12"), null));
		conf.setSalaryLevel(new SalaryLevel());
		conf.getSalaryLevel().setId(9201);
		ok("修改员工薪资设定成功", () -> { confs.editCheck(conf); return confs.edit(conf, Arrays.asList(confDet(ids[0], "6000"), confDet(ids[1], "3000"))); });
		// The latest configuration carries the edited value 6000, printed with two decimals.
		assertEquals("6000.00", db(() -> {
			SalaryConf last = confs.getLastConf(9201);
			// For December 2023 the listing holds two rows, and the first row's configuration is
			// 9201's latest one.
			List<Object[]> rows = confs.listEmplConf(new SalaryConfAction(), new SalaryConf(), "2023-12-01", "2023-12-31");
			assertEquals(2, rows.size());
			assertEquals(last.getId(), ((SalaryConf) rows.get(0)[1]).getId());
			// The edit changed the existing configuration in place, so 9201 still has a single
			// history entry.
			assertEquals(1, confs.listHistory(empl(9201)).size());
			return last.getDetByAccountItem(ids[0]).getConfValue().toString();
		}));

		// plans: add, edit, list, import from Excel, delete
		SalaryConf plan = conf(9201, null, "2024-06");
		// A plan carries only employee, month and values: no level, and an account reference with
		// a null id.
		plan.setSalaryLevel(null);
		ok("添加调薪计划成功", () -> { confs.planAddCheck(plan); return confs.planAdd(plan, Arrays.asList(confDet(ids[0], "6500"))); });
		// The plan moves to 2024-07 before planEdit, which is the month the later listing expects.
		plan.setBeginMonth("2024-07");
		ok("修改调薪计划成功", () -> confs.planEdit(plan, Arrays.asList(confDet(ids[0], "6600"))));
		File upload = File.createTempFile("plan", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(upload);
		WritableSheet sheet = book.createSheet("plan", 0);
		// Header row: employee number, begin month, and a column named from the account name and
		// the first item's suffix. The one data row gives 9201 a plan for 2024-09 at 7000.
		String[][] cells = { { "工号", "开始月份", "乙制度基本工资" }, { "9201", "2024-09", "7000" } };
		for (int r = 0; r < cells.length; r++) {
			for (int c = 0; c < cells[r].length; c++) {
				sheet.addCell(new Label(c, r, cells[r][c]));
			}
		}
		book.write();
		book.close();
		// importPlan returns the number of plans read, here one.
		assertEquals(1, (int) db(() -> confs.importPlan(upload)));
		List<SalaryConf> plans = db(() -> {
			List<SalaryConf> list = confs.planList(new SalaryConfAction(), new SalaryConf());
			assertEquals("7000.00", list.get(0).getDetByAccountItem(ids[0]).getConfValue().toString());
			return list;
		});
		// The listing puts the newest begin month first: the imported 2024-09 plan, then the
		// edited 2024-07 one.
		assertEquals("2024-09 2024-07", plans.get(0).getBeginMonth() + " " + plans.get(1).getBeginMonth());
		// planDelete takes the ids as one comma-joined string and returns how many it removed.
		assertEquals(2, (int) db(() -> confs.planDelete(plan.getId() + "," + plans.get(0).getId())));

		// import of configurations: the account's fixed items are required columns
		SalaryAccount account = new SalaryAccount();
		account.setId(ids[2]);
		// The titles lack a column for either fixed item, so the call is refused before it reads
		// any rows; the null row list is never touched.
		refused("缺少“乙制度基本工资”列", () -> confs.importConf(new String[] { "emplNo", "salaryLevel", "other" }, null, "2024-10", account));
		String[] titles = db(() -> {
			SalaryAccount a = (SalaryAccount) confs.getObject(SalaryAccount.class, ids[2]);
			// Each fixed value is imported under a column named det_ followed by the id of the
			// account detail holding that item.
			return new String[] { "emplNo", "salaryLevel", "det_" + a.getDetByItem(ids[0]).getId(), "det_" + a.getDetByItem(ids[1]).getId() };
		});
		// The single row gives employee 9202 the seeded level 9201 by its name, with 4000 and 2500
		// for the two fixed items.
		assertEquals(1, (int) db(() -> confs.importConf(titles, Collections.singletonList(new String[] { "9202", "测试等级", "4000", "2500" }), "2024-10", account)));
		assertEquals("2024-10", db(() -> confs.getLastConf(9202).getBeginMonth()));
	}

	static SalaryConf conf(int emplId, Integer accountId, String month) {
		SalaryConf conf = new SalaryConf();
		conf.setEmplInfo(empl(emplId));
		conf.setSalaryAccount(new SalaryAccount());
		conf.getSalaryAccount().setId(accountId);
		conf.setSalaryLevel(new SalaryLevel());
		conf.getSalaryLevel().setId(9201);
		conf.setBeginMonth(month);
		return conf;
	}

	static EmplInfo empl(int id) {
		EmplInfo empl = new EmplInfo();
		empl.setId(id);
		return empl;
	}

	@Test
	public void insuranceBaseAdjustment() throws Exception {
		int[] ids = account("丙制度");
		SalaryConfService confs = bean("salaryConfService");
		// Employee 9204 gets a configuration on the new account with an insurance base of 3000.
		db(() -> confs.add(conf(9204, ids[2], "2024-01"), Arrays.asList(confDet(ids[0], "5000"), confDet(ids[1], "3000"))));
		// Only 2024-02 has a month-pay row, with status 3902, so the 9000 sheet for 2024-03 is
		// left out. The test expects the average to come from February's 8000 alone.
		sql("insert into salary_month_pay (id, salary_month, status) values (9201, '2024-02', 3902)",
			"insert into salary_month_sheet (id, salary_month, empl_id, sala_standard) values (9201, '2024-02', 9204, 8000), (9202, '2024-03', 9204, 9000)");
		SalaryConfAction action = new SalaryConfAction();
		action.setEmplInfo(empl(9204));
		action.setBeginMonth("2024-01");
		action.setEndMonth("2024-12");
		List<SalaryInsurBaseAdjustDTO> list = db(() -> {
			// The new kind-3301 item is listed among the insurance-base items.
			assertTrue(confs.listInsurBaseAccountItem().contains(confs.getObject(SalaryAccountItem.class, ids[1])));
			assertEquals("[2024-02, 8000.00]", Arrays.toString(confs.salaryAvgDetail(action).get(0)));
			return confs.calInsurBaseAdjustDTOList(action);
		});
		assertEquals("8000.00", list.get(0).getSalaryAvg().toString());
		// The proposed new base equals the 8000 average, replacing the configured 3000.
		assertEquals("8000.00", list.get(0).getNewDetByAccountItem(ids[1]).getConfValue().toString());
		// adjustInsurBase applies the one adjustment and returns 1; the latest configuration then
		// holds the new base.
		assertEquals(1, (int) db(() -> confs.adjustInsurBase(list)));
		assertEquals("8000.00", db(() -> confs.getLastConf(9204).getDetByAccountItem(ids[1]).getConfValue().toString()));
	}

	@Test
	public void insuranceNumbersAndPayments() throws Exception {
		SalaryInsurNoService nos = bean("salaryInsurNoService");
		SalaryInsurNo no = new SalaryInsurNo();
		no.setEmplInfo(empl(9201));
		no.setCardNo("6222");
		// The map gives the account number for insurance type 102001.
		ok("保存员工保险号成功", () -> nos.edit(no, Collections.singletonMap("102001", "SB001")));
		// A type_ column followed by a type id imports that type's account number. The listing
		// below shows card, bank and both account numbers on one record, so the import adds to
		// 9201's saved record.
		assertEquals(1, (int) db(() -> nos.importNo(new String[] { "emplNo", "cardBank", "type_102002" }, Collections.singletonList(new String[] { "9201", "工行", "GJJ01" }))));
		// Without an employee-number column the import is refused before any rows are read.
		refused("缺少“工号”列", () -> nos.importNo(new String[] { "cardNo" }, Collections.<String[]>emptyList()));
		SalaryInsurNo filter = new SalaryInsurNo();
		filter.setEmplInfo(new EmplInfo());
		filter.getEmplInfo().setName("张工资");
		assertEquals("6222 工行 SB001 GJJ01", db(() -> {
			List<Object[]> rows = nos.listEmplInsur(new SalaryConfAction(), filter, null, null);
			assertEquals(1, rows.size());
			SalaryInsurNo n = (SalaryInsurNo) rows.get(0)[1];
			// The saved id is copied back onto no, so the delete below can find the record.
			no.setId(n.getId());
			return n.getCardNo() + " " + n.getCardBank() + " " + n.getDetByTypeId(102001).getAccNo() + " " + n.getDetByTypeId(102002).getAccNo();
		}));
		ok("删除员工保险号成功", () -> nos.delete(no));

		// payments: the employee's amount from its base and percentage, the company's as paid
		int[] ids = account("丁制度");
		// kinds first holds the two item kinds, then each slot is overwritten with the id of the
		// item created for it.
		int[] kinds = { 3302, 3303 };
		SalaryAccountItemService items = bean("salaryAccountItemService");
		for (int k = 0; k < 2; k++) {
			SalaryAccountItem item = new SalaryAccountItem();
			item.setName("丁制度保险" + k);
			item.setKind(new SysCodeItem(kinds[k]));
			db(() -> items.add(item));
			kinds[k] = item.getId();
		}
		SalaryInsurPayService pays = bean("salaryInsurPayService");
		SalaryInsurPay pay = new SalaryInsurPay();
		pay.setEmplInfo(empl(9201));
		pay.setPayMonth("2024-03");
		SalaryInsurPay filter2 = new SalaryInsurPay();
		filter2.setEmplInfo(empl(9201));
		// Bases are keyed by item id as text: 3000 for the account's insurance-base item and for
		// the first new item.
		Map<String, BigDecimal> base = new HashMap<String, BigDecimal>();
		base.put("" + ids[1], new BigDecimal("3000"));
		base.put("" + kinds[0], new BigDecimal("3000"));
		// The employee side gives a percentage of 8 for kinds[0]; the company side gives a paid
		// amount of 600 for kinds[1].
		ok("添加员工社保缴费成功", () -> pays.add(pay, base, Collections.singletonMap("" + kinds[0], new BigDecimal("8")),
				Collections.singletonMap("" + kinds[1], new BigDecimal("600"))));
		// The employee total is 3000 x 8 / 100 = 240 and the company total is the 600 as paid.
		// Both base entries and both detail entries are stored.
		assertEquals("240.00 600.00 2/2", db(() -> {
			assertTrue(pays.listAccountItem(null).size() >= 3);
			// Listed for the account, its insurance-base item ids[1] comes first.
			assertEquals(ids[1], (int) pays.listAccountItem(ids[2]).get(0).getId());
			SalaryInsurPay p = pays.list(new SalaryConfAction(), filter2, "2024-03", "2024-03").get(0);
			return p.getEmplTotal() + " " + p.getCompTotal() + " " + p.getBaseSet().size() + "/" + p.getDetSet().size();
		}));
		pay.setDescr("补充");
		// With no percentages and 250 given for kinds[0], the employee total becomes 250.
		ok("修改员工社保缴费成功", () -> pays.edit(pay, base, null, Collections.singletonMap("" + kinds[0], new BigDecimal("250"))));
		assertEquals("250.00", db(() -> pays.list(new SalaryConfAction(), filter2, "2024-03", "2024-03").get(0).getEmplTotal().toString()));
		ok("删除员工社保缴费成功", () -> pays.delete(pay));
	}
}
