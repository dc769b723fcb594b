/*
 * Checks the employee rewards, reports, contracts, leave and transfers, both over HTTP and by
 * calling the Spring service beans directly. It borrows the g, p, has and count helpers from
 * EmployeJobsTest. start seeds three org units and five employees once, and each test first grants
 * a licence and logs in as administrator. Service reads go through tx, so they run inside a
 * transaction of the transactionManager bean. Results are checked against rows read back with SQL.
 */
package com.mivivan;

import static com.mivivan.EmployeJobsTest.*;
import static org.junit.Assert.*;

import com.mivivan.web.module.employe.EmplContractService;
import com.mivivan.web.module.employe.EmplLeaveService;
import com.mivivan.web.module.employe.EmplTransferService;
import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplLeave;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.EmplTransfer;
import com.mivivan.web.pojo.SysCodeItem;

import commons.excel.ExcelParser;
import commons.struts2.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/** The employee records and reports: rewards, reports, contracts, leave and re-hire, transfers. */
public class EmplRecordsJobsTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// 9604 and 9605 share department 0198, job and start date. Only 9605 has status 101 and a
		// terminate date in 2011, which the 2011 report checks rely on.
		sql("insert into empl_org (id, code, name, full_name, parent_id) values (9601, '0196', '记录部', '总公司/记录部', 1), "
				+ "(9602, '0197', '调入部', '总公司/调入部', 1), (9603, '0198', '报表部', '总公司/报表部', 1)",
			"insert into empl_info (id, empl_no, name, org_id, status, job, station) values (9601, 9601, '钱记录', 9601, 100, null, null), "
				+ "(9602, 9602, '孙调动', 9601, 100, 101301, 102101), (9603, 9603, '周离职', 9601, 100, null, null)",
			"insert into empl_info (id, empl_no, name, org_id, status, job, incomp_date, terminate_date) values "
				+ "(9604, 9604, '吴报表', 9603, 100, 101302, '2010-01-01', null), (9605, 9605, '郑报表', 9603, 101, 101302, '2010-01-01', '2011-06-30')");
	}

	@Before
	public void login() throws Exception {
		grantLicence();
		loginAdmin();
	}

	/**
	 * Runs the call inside a TransactionTemplate built on the transactionManager bean and returns
	 * its result. This lets service methods that need an open transaction be called from test
	 * code.
	 */
	static <T> T tx(Supplier<T> call) {
		return new TransactionTemplate(WebTestSupport.<PlatformTransactionManager>bean("transactionManager")).execute(s -> call.get());
	}

	/** the record with an employee of that id */
	static <T> T with(T bean, int emplId) {
		// Finds setEmplInfo(EmplInfo) by reflection, so one helper serves every record class. Only
		// the id of the new EmplInfo is set. A bean without that method fails with a
		// RuntimeException wrapping the reflection error.
		EmplInfo empl = new EmplInfo();
		empl.setId(emplId);
		try {
			bean.getClass().getMethod("setEmplInfo", EmplInfo.class).invoke(bean, empl);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return bean;
	}

	@Test
	public void rewardsListAddEditDelete() throws Exception {
		// The result page must name the employee, which is looked up from the posted id 9601.
		has(p("emplReward_add.html", "reward.emplInfo.id", "9601", "reward.rewardPunish.id", "2100", "reward.exeType.id", "",
				"reward.exeDate", "2023-03-01", "reward.descr", "记录奖"), "添加奖惩记录成功", "钱记录");
		has(g("emplReward_list.html?date1=2023-01-01&date2=2023-12-31"), "记录奖", "奖励");
		// A range starting in 2024 must leave out the record dated March 2023.
		assertFalse(g("emplReward_list.html?date1=2024-01-01").contains("记录奖"));
		// The new record's id is read back by its unique description, for the edit and delete
		// steps.
		String id = value("select id from empl_reward where descr = '记录奖'").toString();
		has(g("emplReward_edit.html?reward.id=" + id), "value=\"记录奖\"");
		has(p("emplReward_edit.html", "reward.id", id, "reward.rewardPunish.id", "2101", "reward.exeType.id", "101801",
				"reward.exeDate", "2023-03-02", "reward.descr", "记录罚"), "修改奖惩记录成功");
		// count reads the first column of the first row. Here that is the row's employee id, and
		// the filter also requires the edited exe_type.
		assertEquals(9601, count("select empl_id from empl_reward where id = " + id + " and exe_type = 101801"));
		has(p("emplReward_delete.html", "reward.id", id), "删除奖惩记录成功");
	}

	@Test
	public void reportsGiveTheirTables() throws Exception {
		// Each type.id picks a report layout. The expected cells come from the employees seeded in
		// start for department 0198.
		has(g("emplReport_total.html?type.id=4000"), "<td>报表部</td><td>1</td>");
		has(g("emplReport_total.html?type.id=4004"), "<td>职员</td>");
		has(g("emplReport_totalDept.html?type.id=4103"), "<th>职员</th>", "<td>报表部</td>");
		// yearMonth 4401 labels rows by year and 4400 by month, as the expected 2011 and 2011-07
		// cells show.
		has(g("emplReport_totalTrans.html?type.id=4302&yearMonth.id=4401&begin=2011-01-01&end=2011-12-31"), "<td>2011</td><td>1</td>");
		has(g("emplReport_totalTrans.html?type.id=4304&yearMonth.id=4400&begin=2011-05-01&end=2011-07-31"), "<td>2011-07</td><td>0%</td>");
		has(g("emplReport_totalLeave.html?type.id=4200&begin=2011-01-01&end=2011-12-31"),
				"<td>报表部</td><td>2</td><td>0</td><td>1</td><td>1</td><td>50%</td>");
	}

	@Test
	public void contractsThroughTheService() throws Exception {
		EmplContractService service = bean("emplContractService");
		// A one-byte temp file serves as the attachment content for both add and edit.
		File file = File.createTempFile("contract", ".txt");
		Files.write(file.toPath(), new byte[] { 1 });
		EmplContract c = with(new EmplContract(), 9601);
		c.setContractNo("HT-9601");
		c.setStatus(new SysCodeItem(1800));
		c.setBeginDate(java.sql.Date.valueOf("2020-01-01"));
		assertTrue(service.add(c, file, "text/plain", "合同.txt").isSuccess());
		// Keeps the attachment id stored by add, so the check after edit can show that the
		// replaced file row is gone.
		Object first = value("select attach from empl_contract where id = " + c.getId());
		c.setDescr("续签");
		assertTrue(service.edit(c, file, "text/plain", "新合同.txt").isSuccess());
		assertEquals(0, count("select count(*) from sys_file_item where id = '" + first + "'"));
		assertEquals("续签", tx(() -> service.getCurrEmplContract(c.getEmplInfo()).getDescr()));
		// The search record carries employee id 0 and is narrowed by name.
		EmplContract search = with(new EmplContract(), 0);
		search.getEmplInfo().setName("钱记录");
		// Each result row is an Object array whose index 1 holds the contract.
		List<Object[]> rows = tx(() -> service.listEmplContract(new BaseAction(), search, java.sql.Date.valueOf("2019-01-01"), null, null, false));
		assertEquals("HT-9601", ((EmplContract) rows.get(0)[1]).getContractNo());
		search.getEmplInfo().setName("吴报表");
		rows = tx(() -> service.listEmplContract(new BaseAction(), search, null, null, null, true));
		// With the last flag true, an employee without a contract still gives a row, holding null
		// in the contract slot.
		assertTrue(rows.size() == 1 && rows.get(0)[1] == null);
		search.getEmplInfo().setName("钱记录");
		List<String[]> sheet = ExcelParser.parse(new ByteArrayInputStream(tx(() ->
				service.exportContract(service.listEmplContract(new BaseAction(), search, null, null, null, false)))));
		// The first exported row is the header. One data row must hold the contract number in
		// column 3 and the status text in column 5.
		assertTrue(sheet.get(0)[0].equals("员工编号") && sheet.stream().anyMatch(r -> r[3].equals("HT-9601") && r[5].equals("有效")));
		String[] codes = { "emplNo", "contractNo", "contractType", "beginDate" };
		List<String[]> data = Arrays.asList(new String[] { "工号", "编号", "类型", "开始" }, new String[] { "9601", "HT-9602", "固定期限", "2024-01-01" });
		// The first import adds one contract for employee number 9601. Repeating the same data
		// adds none, so a contract number already present is not imported again.
		assertEquals(1, service.importContract(codes, data, null, false));
		assertEquals(0, service.importContract(codes, data, null, false));
		// delete takes a comma-separated id list and reports how many contracts it removed: here
		// the added one and the imported one.
		has(service.delete(c.getId() + "," + value("select id from empl_contract where contract_no = 'HT-9602'")).getMessage(), "删除合同2份");
	}

	@Test
	public void leaveSetsTheEmployeeOffTheJobAndReHireSetsHimBack() throws Exception {
		EmplLeaveService service = bean("emplLeaveService");
		EmplLeave leave = with(new EmplLeave(), 9603);
		// The checks below show this leave code's effect: status 101 and a terminate date on the
		// employee.
		leave.setLeaveRecover(new SysCodeItem(2000));
		leave.setLeaveDate(java.sql.Date.valueOf("2021-03-31"));
		has(service.add(leave).getMessage(), "周离职", "离职");
		leave.setLeaveDate(java.sql.Date.valueOf("2021-04-30"));
		assertTrue(service.edit(leave).isSuccess());
		// Editing the leave date moves the employee's terminate date with it.
		assertEquals("2021-04-30 101", value("select concat(date(terminate_date), ' ', status) from empl_info where id = 9603"));
		EmplLeave back = with(new EmplLeave(), 9603);
		// This second code reverses the first, as the check below shows: status 100 and no
		// terminate date.
		back.setLeaveRecover(new SysCodeItem(2001));
		back.setLeaveDate(java.sql.Date.valueOf("2021-06-01"));
		has(service.add(back).getMessage(), "在职");
		assertEquals(1, count("select count(*) from empl_info where id = 9603 and status = 100 and terminate_date is null"));
		// The current leave record is the newest one, the re-hire.
		assertEquals(back.getId(), tx(() -> service.getCurrEmplLeave(leave.getEmplInfo()).getId()));
		assertEquals(2, tx(() -> service.list(new BaseAction(), with(new EmplLeave(), 9603), null, null)).size());
		assertTrue(service.delete(back).isSuccess());
		// Deleting the re-hire record puts the status back to 101 from the earlier leave.
		assertEquals(101, count("select status from empl_info where id = 9603"));
	}

	@Test
	public void transferKeepsThePreviousValuesAndTheCurrentRecord() throws Exception {
		EmplTransferService service = bean("emplTransferService");
		EmplTransfer t = with(new EmplTransfer(), 9602);
		EmplOrg org = new EmplOrg();
		org.setId(9602);
		t.setNewOrg(org);
		t.setNewJob(new SysCodeItem(101302));
		t.setNewStation(new SysCodeItem(102102));
		has(service.add(t).getMessage(), "孙调动");
		// add copies the employee's previous org, job and station into the old_ columns. The
		// record is marked curr_record 2400, the value the later checks find on the current
		// record.
		assertEquals("9601 101301 102101 2400", value("select concat_ws(' ', old_org, old_job, old_station, curr_record) from empl_transfer where id = " + t.getId()));
		// The employee row itself now carries the new org, job and station.
		assertEquals("9602 101302 102102", value("select concat_ws(' ', org_id, job, station) from empl_info where id = 9602"));
		org.setId(9601);
		// batchAdd takes a comma-separated employee id list and a target org, and writes a second
		// transfer that moves 9602 back to 9601.
		has(service.batchAdd("9602", org).getMessage(), "已将1名员工调到“记录部”");
		EmplTransfer curr = tx(() -> service.getCurrEmplTransfer(t.getEmplInfo()));
		// The batch record becomes current with 2400 and the first record turns to 2401. The batch
		// keeps the job set by the first transfer.
		assertEquals("9602 101302 2400 2401", value("select concat_ws(' ', old_org, new_job, curr_record, (select curr_record from empl_transfer where id = "
				+ t.getId() + ")) from empl_transfer where id = " + curr.getId()));
		curr.setTransReason("回调");
		assertTrue(service.edit(curr).isSuccess());
		assertTrue(service.delete(curr).isSuccess());
		// After the current transfer is deleted, the first record is current again, while the
		// employee stays in org 9602.
		assertEquals("9602 2400", value("select concat_ws(' ', e.org_id, t.curr_record) from empl_info e join empl_transfer t on t.empl_id = e.id where e.id = 9602"));
		assertEquals(1, tx(() -> service.list(new BaseAction(), with(new EmplTransfer(), 9602), null, null)).size());
	}
}
