/*
 * JUnit tests that drive the attendance application module in two ways: through HTTP pages of the
 * started webapp, and through its Spring service beans with a session bound to the test thread.
 * Rows seeded once per class provide three employees with users, a two-step approval flow, a
 * working day of 09:00–12:00 and 13:00–18:00, and a year-holiday quota. Tests switch users with
 * login or actAs to move an application from applicant to the step 1 approver and then the step 2
 * approver. The helpers t, actAs, bindSession and unbindSession are imported statically by
 * AttTimeJobsTest.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.AttApplyExcel.AttApplyItem;
import com.mivivan.web.constants.ConstantWEB;
import com.mivivan.web.module.att.AttApproveFlowService;
import com.mivivan.web.module.att.AttLeaveApplyService;
import com.mivivan.web.pojo.AttApproveFlow;
import com.mivivan.web.pojo.AttApproveFlowNode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttLeaveApply;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysUser;
import com.mivivan.web.util.ApplyApproveEmailRetryQuartzJob;
import com.opensymphony.xwork2.ActionContext;

import commons.spring.ApplicationContextUtil;
import commons.struts2.BaseAction;
import commons.util.DateUtil;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/** The attendance application jobs: leave types, overtime, travel, leave (service), approval set-up and flows, approval mail. */
public class AttJobsTest extends WebTestSupport {

	/**
	 * Reads the quota row seeded for employee 9101; the leave test checks its used count after
	 * approving, terminating and destroying.
	 */
	static final String USED = "select used_times from att_year_holiday where id = 9100";

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// Users and role links are built by selecting rows with id above 9100, so all three new
		// employees get a login. In the flow, step 1 names employee 9102 as approver and step 2
		// names 9103, and the tests log in as them in that order.
		sql("insert into empl_info (id, empl_no, name, email, org_id, status) values (9101, 9101, '张三', 'zs@localhost', 1, 100),"
				+ " (9102, 9102, '李经理', 'li@localhost', 1, 100), (9103, 9103, '王总', 'wang@localhost', 1, 100)",
			"insert into sys_user (id, passwd, empl_id, status) select id, 'E10ADC3949BA59ABBE56E057F20F883E', id, 200 from empl_info where id > 9100",
			"insert into sys_role (id, name, descr) values (9100, '员工', '')",
			"insert into sys_role_operate (role_id, oper_id) values (9100, 312), (9100, 313), (9100, 8022), (9100, 8023)",
			"insert into sys_user_role (user_id, role_id) select id, 9100 from sys_user where id > 9100",
			"insert into att_approve_flow (id, name) values (9100, '两级审批')",
			"insert into att_approve_flow_node (id, flow_id, name, step_no, approver_type, approver_id) values (9101, 9100, '经理', 1, 2200, 9102), (9102, 9100, '总经理', 2, 2200, 9103)",
			"insert into att_apply_approve_conf (id, flow_id, apply_type) values (9100, 9100, 2700), (9101, 9100, 2701), (9102, 9100, 2702)",
			"insert into att_worktime_conf (id, name, code) values (9100, '标准班', 'A')",
			"insert into att_worktime_period (id, conf_id, begin_time, end_time) values (9101, 9100, '1970-01-01 09:00', '1970-01-01 12:00'), (9102, 9100, '1970-01-01 13:00', '1970-01-01 18:00')",
			"insert into att_empl_conf (id, empl_id, time_type, conf_id, curr_record) values (9101, 9101, 300, 9100, 2400)",
			"insert into att_year_holiday (id, att_year, empl_id, leave_type, year_times, used_times, begin_date, end_date, is_confirm) values (9100, 2024, 9101, 2, 5, 0, '2024-01-01', '2024-12-31', 2401)");
	}

	@Before
	public void licence() throws Exception {
		// Runs before every test, so each one starts licensed and logged in as the administrator,
		// whatever user the previous test ended with.
		grantLicence();
		loginAdmin();
	}

	static void config(String... idValues) {
		// Arguments come in id/value pairs: config("202", "2525") sets row 202 to 2525. An odd
		// count fails on the missing value.
		for (int i = 0; i < idValues.length; i += 2) {
			sql("update sys_config set value = '" + idValues[i + 1] + "' where id = " + idValues[i]);
		}
		Session session = openSession();
		// The cache is reloaded once after all updates, from its own short session that is closed
		// right after.
		SysConfigCache.init(session);
		session.close();
	}

	@Test
	public void leaveTypesAreListedAddedAndEdited() throws Exception {
		assertTrue(get("/att/attLeaveType_add.html").contains("EMPL_COMP_YEARS"));
		// matchEmplIds limits the new leave type to employee 9101, and the edit page must then
		// show that employee.
		assertTrue(post("/att/attLeaveType_add.html", "leaveType.name", "婚假", "leaveType.varNo", "21", "leaveType.isYearKind.id", "2401",
				"leaveType.isAll", "0", "matchEmplIds", "9101").contains("请假类型新增成功"));
		// The id is looked up by name, because the post response is only checked for its message.
		Object id = value("select id from att_leave_type where name = '婚假'");
		assertTrue(get("/att/attLeaveType_edit.html?leaveType.id=" + id).contains("张三"));
		assertTrue(post("/att/attLeaveType_edit.html", "leaveType.id", "" + id, "leaveType.name", "婚假（新）", "leaveType.isYearKind.id", "2401",
				"leaveType.isAll", "1", "leaveType.recordStatus", "1").contains("请假类型修改成功"));
	}

	@Test
	public void approvalSetUpIsListedAddedEditedAndDeleted() throws Exception {
		assertTrue(get("/att/attApplyApproveConf_add.html").contains("action=\"/att/attApplyApproveConf_add.html\""));
		// The new conf targets one employee; the edit below retargets it to organization 1, and
		// both list views must then show it.
		assertTrue(post("/att/attApplyApproveConf_add.html", "conf.applyType.id", "2702", "conf.attApproveFlow.id", "9100",
				"conf.targetType", "empl", "conf.emplInfoIds", "9103").contains("新增审批设置成功"));
		// The newest conf is taken as the one just added.
		Object id = value("select max(id) from att_apply_approve_conf");
		assertTrue(get("/att/attApplyApproveConf_list.html?conf.applyType.id=2702").contains("王总"));
		String page = post("/att/attApplyApproveConf_edit.html", "conf.id", "" + id, "conf.applyType.id", "2702", "conf.attApproveFlow.id", "9100",
				"conf.targetType", "org", "conf.emplOrgIds", "1");
		assertTrue(page, page.contains("修改审批设置成功") && page.contains("两级审批") && page.contains("总公司"));
		assertTrue(get("/att/attApplyApproveConf_list.html").contains("总公司"));
		assertTrue(get("/att/attApplyApproveConf_delete.html?conf.id=" + id).contains("删除审批设置成功"));
	}

	@Test
	public void approvalFlowsAndNodesThroughTheService() {
		AttApproveFlowService service = bean("attApproveFlowService");
		// The services use the thread-bound session, so one is bound first and unbound in finally
		// even when an assertion fails.
		bindSession();
		try {
		AttApproveFlow flow = new AttApproveFlow();
		flow.setName("测试流程");
		assertTrue(service.add(flow).getMessage().contains("新增审批流程成功"));
		// A flow with no nodes offers step 1; once a node is added it offers 2.
		assertEquals(1, service.getNextNodeStepNo(flow));
		AttApproveFlowNode node = new AttApproveFlowNode();
		node.setAttApproveFlow(flow);
		node.setName("经理");
		node.setStepNo(1);
		node.setApproverType(new SysCodeItem(2201));
		assertTrue(service.addNode(node).getMessage().contains("新增审批节点成功"));
		assertEquals(2, service.getNextNodeStepNo(flow));
		node.setName("部门经理");
		assertTrue(service.editNode(node).getMessage().contains("修改审批节点成功"));
		flow.setName("测试流程二");
		assertTrue(service.edit(flow).getMessage().contains("修改审批流程成功"));
		AttApproveFlow query = new AttApproveFlow();
		query.setName("测试流程二");
		// Listing by the new name finds exactly one flow, which shows the rename was stored.
		assertEquals(1, service.list(query).size());
		// The node is deleted before its flow.
		assertTrue(service.deleteNode(node).getMessage().contains("删除审批节点成功"));
		assertTrue(service.delete(flow).getMessage().contains("删除审批流程成功"));
		} finally {
			unbindSession();
		}
	}

	@Test
	public void overtimeGoesThroughTwoApproversToTheSwapHours() throws Exception {
		login("9101", ADMIN_PWD);
		assertTrue(get("/att/attOvertimeApply_add.html").contains("张三"));
		assertTrue(post("/att/attOvertimeApply_add.html", "apply.applyEmplInfo.id", "9101", "apply.beginTime", "2024-03-09 09:00",
				"apply.endTime", "2024-03-09 17:00", "apply.cause", "上线").contains("加班申请已保存"));
		String id = "" + value("select max(id) from att_overtime_apply where apply_empl = 9101");
		// Submitting routes the application to step 1 of the seeded flow.
		assertTrue(get("/att/attOvertimeApply_submit.html?apply.id=" + id).contains("审批人：李经理"));
		// Once submitted, the application can no longer be edited.
		assertTrue(get("/att/attOvertimeApply_edit.html?apply.id=" + id).contains("只有未提交或审批不通过的加班申请可以修改"));
		login("9102", ADMIN_PWD);
		assertTrue(get("/att/attOvertimeApply_approveList.html").contains("上线"));
		// The first approval moves it to step 2. Repeating it as the same user is refused, because
		// that user is no longer the current approver.
		assertTrue(approve("attOvertimeApply", id).contains("下一审批人：王总"));
		assertTrue(approve("attOvertimeApply", id).contains("您不是此申请的当前审批人"));
		login("9103", ADMIN_PWD);
		// Approval by the step 2 user completes the flow.
		assertTrue(approve("attOvertimeApply", id).contains("审批结果：审批通过"));
		loginAdmin();
		assertTrue(get("/att/attOvertimeApply_record.html?apply.id=" + id).contains("加班已登记"));
		assertTrue(get("/att/attOvertimeApply_confirm.html?apply.id=" + id).contains("2024-03-16"));
		// 8 swap hours are confirmed for the 09:00–17:00 overtime; the employee then sees 8.00
		// both on the list and from calSwapHours.
		assertTrue(post("/att/attOvertimeApply_confirm.html", "apply.id", id, "apply.beginTime", "2024-03-09 09:00", "apply.swapFlag.id", "2400",
				"apply.swapTotal", "8", "apply.swapEnd", "2099-12-31").contains("加班调休已确认"));
		login("9101", ADMIN_PWD);
		assertTrue(get("/att/attOvertimeApply_mineList.html").contains("<span id=\"swapHours\">8.00</span>"));
		assertEquals("8.00", get("/att/attOvertimeApply_calSwapHours.html").trim());
		loginAdmin();
		assertTrue(post("/att/attOvertimeApply_destory.html", "apply.id", id, "apply.cause", "录错").contains("加班已销毁"));
	}

	@Test
	public void travelIsSentBackEditedAndTerminatedOnlyAfterRecord() throws Exception {
		login("9101", ADMIN_PWD);
		// The result of add is not checked; the id is read back as this employee's newest travel
		// application.
		post("/att/attTravelApply_add.html", "apply.beginTime", "2024-04-08 09:00", "apply.endTime", "2024-04-10 18:00", "apply.cause", "出差北京");
		String id = "" + value("select max(id) from att_travel_apply where apply_empl = 9101");
		assertTrue(get("/att/attTravelApply_submit.html?apply.id=" + id).contains("审批人：李经理"));
		login("9102", ADMIN_PWD);
		// The step 1 approver sends it back with a reason, which lets the applicant edit and
		// submit it again.
		assertTrue(post("/att/attTravelApply_approve.html", "approveLog.id", "" + value("select log_id from att_travel_apply where id = " + id),
				"approveLog.apprFlag.id", "2801", "approveLog.descr", "时间太长").contains("审批结果：审批不通过"));
		login("9101", ADMIN_PWD);
		assertTrue(get("/att/attTravelApply_edit.html?apply.id=" + id).contains("出差北京"));
		assertTrue(post("/att/attTravelApply_edit.html", "apply.id", id, "apply.beginTime", "2024-04-08 09:00", "apply.endTime", "2024-04-09 18:00",
				"apply.cause", "出差北京两天").contains("出差申请已修改"));
		get("/att/attTravelApply_submit.html?apply.id=" + id);
		login("9102", ADMIN_PWD);
		approve("attTravelApply", id);
		login("9103", ADMIN_PWD);
		assertTrue(approve("attTravelApply", id).contains("审批结果：审批通过"));
		loginAdmin();
		// Terminating before the travel is recorded is refused. After recording, terminate
		// shortens it to one day.
		assertTrue(get("/att/attTravelApply_terminate.html?apply.id=" + id).contains("只有已记录的出差才能终止"));
		assertTrue(get("/att/attTravelApply_record.html?apply.id=" + id).contains("出差已登记"));
		assertTrue(post("/att/attTravelApply_terminate.html", "apply.id", id, "apply.beginTime", "2024-04-08 09:00", "apply.endTime",
				"2024-04-08 18:00").contains("出差已终止"));
		assertTrue(post("/att/attTravelApply_destory.html", "apply.id", id, "apply.cause", "取消").contains("出差已销毁"));
	}

	static String approve(String action, String id) throws Exception {
		// The approve page is posted only when it offers the submit form. Otherwise the page is
		// returned as is, so callers can assert its message, such as the refusal for a user who is
		// not the current approver.
		String page = get("/att/" + action + "_approve.html?apply.id=" + id);
		if (!page.contains("提交审批")) {
			return page;
		}
		// Only travel and overtime are handled; any other action name is looked up in the overtime
		// table.
		String table = action.equals("attTravelApply") ? "att_travel_apply" : "att_overtime_apply";
		// The current log id is read from the application's row at the moment of approving.
		return post("/att/" + action + "_approve.html", "approveLog.id", "" + value("select log_id from " + table + " where id = " + id),
				"approveLog.apprFlag.id", "2800");
	}

	@Test
	public void leaveIsSplitByWorkTimeApprovedAndTakesTheYearQuota() {
		AttLeaveApplyService service = bean("attLeaveApplyService");
		BaseAction obb = new BaseAction();
		bindSession();
		try {
			// actAs puts the user into the ActionContext session; switching it is how this test
			// moves between applicant and approvers.
			actAs(9101);
			AttLeaveApply apply = new AttLeaveApply();
			apply.setBeginTime(t("2024-03-04 09:00"));
			apply.setEndTime(t("2024-03-05 18:00"));
			AttLeaveType type = new AttLeaveType();
			type.setId(2);
			apply.setAttLeaveType(type);
			// From 03-04 09:00 to 03-05 18:00, the working periods give 3 + 5 = 8 hours a day, so
			// 16 hours over two days, with one detail row per day.
			assertTrue(service.add(apply).getMessage().contains("共16.00小时"));
			assertEquals(2, apply.getDetSet().size());
			assertEquals("09:00", service.findWorktime(apply.getApplyEmplInfo())[0]);
			assertEquals(1, service.listMine(obb, null).size());
			assertEquals(1, service.submit("" + apply.getId()));
			actAs(9102);
			assertEquals(1, service.listApprove(obb, null).size());
			assertTrue(service.approve(log(apply), null).getMessage().contains("王总"));
			actAs(9103);
			assertTrue(service.approve(log(apply), null).getMessage().contains("审批通过"));
			// After the final approval, the quota's used count is 2.00, matching the 16 hours as
			// two 8-hour days.
			assertEquals("2.00", "" + value(USED));
			assertTrue(service.record("" + apply.getId()).getMessage().contains("已登记1条"));
			AttLeaveApply shorter = new AttLeaveApply();
			shorter.setId(apply.getId());
			shorter.setEndTime(t("2024-03-04 18:00"));
			// Ending at 03-04 18:00 leaves one 8-hour day, and the used count falls to 1.00.
			// Destroying the leave returns it to 0.00.
			assertTrue(service.terminate(shorter).getMessage().contains("共8.00小时"));
			assertEquals("1.00", "" + value(USED));
			shorter.setCause("病愈");
			assertTrue(service.destory(shorter).getMessage().contains("请假已销毁"));
			assertEquals("0.00", "" + value(USED));
			// Seven operate-log entries have built up for this application over the steps above.
			assertEquals(7, service.listSysOperateLog("" + apply.getId()).size());
			AttApplyItem item = new AttApplyItem();
			item.setEmplId(service.findEmplId(9101));
			// The batch adds a three-hour morning of the leave type found by name.
			item.setAttLeaveTypeId(service.findLeaveTypeId("事假"));
			item.setTime1(t("2024-03-11 09:00"));
			item.setTime2(t("2024-03-11 12:00"));
			assertEquals(1, service.batchAdd(Collections.singletonList(item)));
			// The HR list now holds both applications, and delete removes the newest one, the
			// batch-added leave.
			assertEquals(2, service.listHr(obb, null).size());
			assertEquals(1, service.delete("" + value("select max(id) from att_leave_apply")));
		} finally {
			// The context is cleared so that later code on this thread does not act as the last
			// user.
			ActionContext.setContext(null);
			unbindSession();
		}
	}

	static Date t(String time) {
		// Parses minute-precision times such as 2024-03-04 09:00.
		return DateUtil.parse(time, "yyyy-MM-dd HH:mm");
	}

	static AttApproveLog log(AttLeaveApply apply) {
		AttApproveLog log = new AttApproveLog();
		// The log id is read fresh from the database before each approval rather than kept from an
		// earlier step.
		log.setId(((Number) value("select log_id from att_leave_apply where id = " + apply.getId())).intValue());
		log.setApprFlag(new SysCodeItem(2800));
		return log;
	}

	static void actAs(int userId) {
		Session session = openSession();
		// The user is loaded in a short session, and the employee's name is read while it is still
		// open so the employee is loaded before close.
		SysUser user = (SysUser) session.get(SysUser.class, userId);
		EmplInfo empl = user.getEmplInfo();
		empl.getName();
		session.close();
		Map<String, Object> map = new HashMap<String, Object>();
		// The user goes into a new ActionContext's session map under the webapp's user key.
		map.put(ConstantWEB.SYS_USER_SESSION_KEY, user);
		ActionContext context = new ActionContext(new HashMap<String, Object>());
		context.setSession(map);
		ActionContext.setContext(context);
	}

	/** A session bound to the test thread, as the webapp's open-session-in-view filter does */
	static void bindSession() {
		TransactionSynchronizationManager.bindResource(ApplicationContextUtil.getSessionFactory(), new SessionHolder(openSession()));
	}

	/**
	 * Pairs with bindSession: the holder is removed and its session closed. Calling it with
	 * nothing bound fails.
	 */
	static void unbindSession() {
		((SessionHolder) TransactionSynchronizationManager.unbindResource(ApplicationContextUtil.getSessionFactory())).getSession().close();
	}

	@Test
	public void approvalMailIsSentAndAFailedOneIsSentAgain() throws Exception {
		int port = freePort();
		// A local SMTP server on a free port, with one account whose name and password are then
		// written into the mail settings.
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.setUser("mivivan@localhost", "mivivan", "secret");
		mail.start();
		try {
			// Setting 129 is turned on, and settings 200 and 202 to 204 receive the server's host,
			// port, user name and password.
			config("129", "1", "200", "127.0.0.1", "202", "" + port, "203", "mivivan", "204", "secret");
			login("9101", ADMIN_PWD);
			post("/att/attOvertimeApply_add.html", "apply.beginTime", "2024-05-11 09:00", "apply.endTime", "2024-05-11 12:00");
			get("/att/attOvertimeApply_submit.html?apply.id=" + value("select max(id) from att_overtime_apply"));
			// The test waits up to ten seconds for the first message, because sending happens on a
			// separate thread.
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			MimeMessage sent = mail.getReceivedMessages()[0];
			assertEquals("张三的加班申请待您审批", sent.getSubject());
			assertTrue(((MimeMultipart) sent.getContent()).getBodyPart(0).getContent().toString().contains("/att/attOvertimeApply_approveList.html"));

			// Moving the port to another free port, where nothing listens, makes the next send
			// fail; two seconds later there is still only one message.
			config("202", "" + freePort());
			post("/att/attOvertimeApply_add.html", "apply.beginTime", "2024-05-12 09:00", "apply.endTime", "2024-05-12 12:00");
			get("/att/attOvertimeApply_submit.html?apply.id=" + value("select max(id) from att_overtime_apply"));
			Thread.sleep(2000);
			assertEquals(1, mail.getReceivedMessages().length);
			// With the port restored, running the retry job by hand delivers the failed message as
			// the second one.
			config("202", "" + port);
			((ApplyApproveEmailRetryQuartzJob) bean("applyApproveEmailRetryJob")).doJob();
			assertTrue(mail.waitForIncomingEmail(10000, 2));

			// no mail host: the error has no cause, and the sending thread still logs it and ends normally
			final List<Throwable> uncaught = new ArrayList<Throwable>();
			// Any exception escaping a thread lands in this list, which must stay empty.
			Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
			// An empty host makes this send fail too. After the host is restored, the retry job
			// delivers it as the third message.
			config("200", "");
			post("/att/attOvertimeApply_add.html", "apply.beginTime", "2024-05-13 09:00", "apply.endTime", "2024-05-13 12:00");
			get("/att/attOvertimeApply_submit.html?apply.id=" + value("select max(id) from att_overtime_apply"));
			Thread.sleep(2000);
			assertEquals(Collections.emptyList(), uncaught);
			config("200", "127.0.0.1");
			((ApplyApproveEmailRetryQuartzJob) bean("applyApproveEmailRetryJob")).doJob();
			assertTrue(mail.waitForIncomingEmail(10000, 3));
		} finally {
			// Restores the default handler, sets 129 back to 0 and stops the server, even if an
			// assertion failed.
			Thread.setDefaultUncaughtExceptionHandler(null);
			config("129", "0");
			mail.stop();
		}
	}

	static int freePort() throws Exception {
		// Port 0 lets the system choose a free port; the socket is closed so that the port number
		// can be handed on.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	@Test
	public void aFlowStepForALevelFiveManagerIsSaved() {
		// The flow row is inserted directly, and the node carries only its id.
		sql("insert into att_approve_flow (id, name) values (9161, '五级审批')");
		AttApproveFlowNode node = new AttApproveFlowNode();
		node.setAttApproveFlow(new AttApproveFlow());
		node.getAttApproveFlow().setId(9161);
		node.setName("五级部门经理");
		node.setStepNo(1);
		node.setApproverType(new SysCodeItem(2205));
		assertTrue(WebTestSupport.<AttApproveFlowService>bean("attApproveFlowService").addNode(node).isSuccess());
	}

	@Test
	public void aSecondLeaveTypeWithTheSameNameIsRefused() throws Exception {
		assertTrue(get("/att/attLeaveType_add.html").contains("action=\"/att/attLeaveType_add.html\""));
		// A name already held by another leave type is refused, and the table still has exactly
		// one row with that name.
		assertTrue(post("/att/attLeaveType_add.html", "leaveType.name", "事假", "leaveType.varNo", "61", "leaveType.isYearKind.id", "2401",
				"leaveType.isAll", "1").contains("请假类型名称已存在"));
		assertEquals(1, ((Number) value("select count(*) from att_leave_type where name = '事假'")).intValue());
	}

	@Test
	public void theLeaveServiceCountsWhatICanApproveAndListsTheOperateLog() {
		// Both applications point to one approve log whose approver is 9103 but have different
		// statuses; only one of the two ids counts as checkable.
		sql("insert into att_approve_log (id, appr_empl) values (9161, 9103)",
			"insert into att_leave_apply (id, apply_empl, leave_type, status, log_id) values (9161, 9102, 3, 2901, 9161), (9162, 9102, 3, 2900, 9161)",
			"insert into sys_operate_log (id, target_type, target_id, oper_title) values (9161, 'AttLeaveApply', '9161', '提交')");
		AttLeaveApplyService service = bean("attLeaveApplyService");
		bindSession();
		try {
			actAs(9103);
			assertEquals(1, service.getCanCheckSize("9161,9162"));
			assertEquals("提交", service.listSysOperateLog("9161").get(0).getOperTitle());
		} finally {
			ActionContext.setContext(null);
			unbindSession();
			// The fixture rows are removed in finally, applications before the log they refer to.
			sql("delete from att_leave_apply where id in (9161, 9162)", "delete from att_approve_log where id = 9161");
		}
	}

	// a leave of the swap type freezes the confirmed overtime's swap hours on submit, uses them when passed, gives them back when sent back
	@Test
	public void swapLeaveFreezesUsesAndGivesBackOvertimeHours() {
		// Overtime 9191 offers 10 swap hours with none used or frozen. Its employee has the seeded
		// working day, so a 09:00–18:00 leave needs 8 hours.
		sql("insert into empl_info (id, empl_no, name, org_id, status) values (9191, 9191, '赵调休', 1, 100)",
			"insert into att_empl_conf (id, empl_id, time_type, conf_id, curr_record) values (9191, 9191, 300, 9100, 2400)",
			"insert into att_overtime_apply (id, apply_empl, begin_time, end_time, status, swap_flag, swap_total, swap_used, swap_freeze, swap_end)"
				+ " values (9191, 9191, '2024-06-01 09:00', '2024-06-01 19:00', 3005, 2400, 10, 0, 0, '2099-12-31')");
		// Reads frozen/used as one string such as 8.00/0.00.
		String hours = "select concat(swap_freeze, '/', swap_used) from att_overtime_apply where id = 9191";
		AttLeaveApplyService service = bean("attLeaveApplyService");
		bindSession();
		try {
			actAs(9101);
			AttLeaveApply apply = swapLeave(service, "2024-06-03");
			// Submitting freezes 8 of the 10 hours.
			service.submit("" + apply.getId());
			assertEquals("8.00/0.00", value(hours));
			actAs(9102);
			AttApproveLog back = log(apply);
			back.setApprFlag(new SysCodeItem(2801));
			// Being sent back releases the frozen hours.
			assertTrue(service.approve(back, null).getMessage().contains("审批不通过"));
			assertEquals("0.00/0.00", value(hours));
			actAs(9101);
			service.submit("" + apply.getId());
			actAs(9102);
			service.approve(log(apply), null);
			actAs(9103);
			assertTrue(service.approve(log(apply), null).getMessage().contains("审批通过"));
			// The final approval turns the frozen hours into used ones, leaving 2 hours free.
			assertEquals("0.00/8.00", value(hours));
			actAs(9101);
			// A second 8-hour day needs more than the 2 hours left, so submit throws
			// ConfigException with that message.
			AttLeaveApply more = swapLeave(service, "2024-06-04");
			String refused = null;
			try {
				service.submit("" + more.getId());
			} catch (ConfigException e) {
				refused = e.getMessage();
			}
			assertEquals("调休的剩余时间不足", refused);
		} finally {
			ActionContext.setContext(null);
			unbindSession();
			// Cleanup runs from swap links to detail rows to applications, children first.
			sql("delete from att_leave_apply_swap where overtime_id = 9191",
				"delete from att_leave_apply_det where apply_id in (select id from att_leave_apply where apply_empl = 9191)",
				"delete from att_leave_apply where apply_empl = 9191");
		}
	}

	static AttLeaveApply swapLeave(AttLeaveApplyService service, String day) {
		// Adds an 8-hour leave of type 1 for employee 9191 on the given day; the caller sets the
		// acting user first.
		AttLeaveApply apply = new AttLeaveApply();
		apply.setApplyEmplInfo(new EmplInfo());
		apply.getApplyEmplInfo().setId(9191);
		apply.setBeginTime(t(day + " 09:00"));
		apply.setEndTime(t(day + " 18:00"));
		apply.setAttLeaveType(new AttLeaveType());
		apply.getAttLeaveType().setId(1);
		service.add(apply);
		return apply;
	}
}
