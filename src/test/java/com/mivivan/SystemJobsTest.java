/*
 * Exercises the system administration pages through HTTP as the administrator: users, roles,
 * codes, settings, attachments, the licence, database backups, the formula help and the query API.
 * The class setup adds two employees for the user tests and points the backup folder at
 * target/backup. Before each test the licence is granted again, because one test clears
 * SystemInfoLoader.systemInfo. Several tests check the database, the caches or the operation log
 * after the page answers, so a page message alone does not pass them. The backup settings test
 * watches for the live thread named db-backup to see the schedule start and stop.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.pojo.SysFileItem;
import com.mivivan.web.util.SysOperateLogID;

import java.io.File;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The system administration jobs through their URLs, and the refusals they rest on. */
public class SystemJobsTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// The backup folder is set to an absolute path under target so backups land in the build
		// folder, where the backup test checks the deleted file is gone.
		sql("insert into empl_info (id, empl_no, name, org_id, status) values (9301, 9301, '张系统', 1, 100), (9302, 9302, '李系统', 1, 100)",
			"update sys_backup set backup_dir = '" + new File("target/backup").getAbsolutePath() + "'");
	}

	@Before
	public void admin() throws Exception {
		// The licence must be granted again before each test because one test sets
		// SystemInfoLoader.systemInfo to null; the login then runs with a licence in place.
		grantLicence();
		loginAdmin();
	}

	@Test
	public void usersAreListedAddedEditedResetAndDeleted() throws Exception {
		assertTrue(post("/system/sysUser_add.html", "userIds", "9301,9302", "user.status.id", "200", "roleIds", "1")
				.contains("成功添加2个用户，初始密码为123456"));
		// Filtering by the name fragment 张 must list 张系统 but not 李系统, even though both were just
		// added with the same role.
		String list = post("/system/sysUser_list.html", "user.emplInfo.name", "张", "user.status.id", "", "roleId", "1", "orderBy", "u.emplInfo.emplNo");
		assertTrue(list.contains("张系统"));
		assertFalse(list.contains("李系统"));
		String id = value("select id from sys_user where empl_id = 9301").toString();
		assertTrue(get("/system/sysUser_edit.html?user.id=" + id).contains("张系统"));
		assertTrue(post("/system/sysUser_edit.html", "user.id", id, "user.status.id", "201", "user.limitEmplOrg.id", "1").contains("修改用户：成功"));
		assertEquals(201, ((Number) value("select status from sys_user where id = " + id)).intValue());
		assertTrue(get("/system/sysUser_repwd.html?user.id=" + id).contains("重置密码成功，新密码为123456"));
		assertTrue(get("/system/sysOperLog_query.html?slog.targetType=SysUser&slog.targetId=" + id).contains("重置密码"));
		assertTrue(get("/system/sysUser_del.html?user.id=" + id).contains("删除用户成功"));
		// A second delete of the same id is refused with the not-found message, so the first
		// delete really removed the row.
		assertTrue(get("/system/sysUser_del.html?user.id=" + id).contains("删除用户失败：用户不存在"));
		assertEquals(null, value("select id from sys_user where empl_id = 9301"));
		// The user-role rows go first because the subquery finds the user's id through sys_user,
		// which would match nothing once the user row was deleted. This leaves employee 9302 free
		// to be added again.
		sql("delete from sys_user_role where user_id in (select id from sys_user where empl_id = 9302)", "delete from sys_user where empl_id = 9302");
	}

	@Test
	public void addingUsersPastTheLicenceOrWithoutOneIsRefused() throws Exception {
		// The limit is set one above the current count, so adding two users goes past it by one
		// and the whole request is refused.
		SystemInfoLoader.systemInfo.setUserCount(((Number) value("select count(*) from sys_user")).intValue() + 1);
		assertTrue(post("/system/sysUser_add.html", "userIds", "9301,9302", "user.status.id", "200").contains("添加用户：超出系统许可的用户数"));
		SystemInfoLoader.systemInfo = null;
		// no licence: LicenseChecker finds no user count and the request fails
		assertTrue(post("/system/sysUser_add.html", "userIds", "9301", "user.status.id", "200").startsWith("HTTP 500"));
		// Neither the refused request nor the failed one created a user for 9301.
		assertEquals(null, value("select id from sys_user where empl_id = 9301"));
	}

	@Test
	public void theBuiltInAdministratorIsNotDeleted() throws Exception {
		// The built-in user with id 1 is refused, and its row is still there afterwards.
		assertTrue(get("/system/sysUser_del.html?user.id=1").contains("不能删除系统管理员"));
		assertEquals(1, ((Number) value("select count(*) from sys_user where id = 1")).intValue());
	}

	@Test
	public void rolesAreListedAddedEditedAndDeleted() throws Exception {
		assertTrue(post("/system/sysRole_add.html", "sysRole.name", "测试角色", "ids", "9000", "ids", "9002").contains("新增角色[测试角色]成功"));
		String id = value("select id from sys_role where name = '测试角色'").toString();
		assertTrue(get("/system/sysRole_list.html?sysRole.name=测试").contains("测试角色"));
		String form = get("/system/sysRole_edit.html?sysRole.id=" + id);
		assertTrue(form.contains("value=\"9002\" checked=\"checked\""));
		assertTrue(form.contains("代码管理"));
		assertTrue(post("/system/sysRole_edit.html", "sysRole.id", id, "sysRole.name", "测试角色2", "ids", "9001").contains("修改角色[测试角色2]成功"));
		// After the edit, the single operation read back for the role must be 9001, so the edit
		// replaced the operations chosen when the role was added.
		assertEquals(9001, ((Number) value("select oper_id from sys_role_operate where role_id = " + id)).intValue());
		assertTrue(get("/system/sysRole_delete.html?sysRole.id=" + id).contains("删除角色[测试角色2]成功"));
		// The log is looked up by an id built from the table name and the row id, and it still
		// answers after the role itself is deleted.
		String log = get("/system/sysOperLog_list.html?id=" + new SysOperateLogID().format("SYS_ROLE", id));
		assertTrue(log.contains("新增角色"));
		assertTrue(log.contains("删除"));
	}

	@Test
	public void theAddPagesShowTheAddForm() throws Exception {
		assertTrue(get("/system/sysRole_add.html").contains("action=\"/system/sysRole_add.html\""));
		assertTrue(get("/system/sysCode_add.html").contains("action=\"/system/sysCode_add.html\""));
	}

	@Test
	public void aRoleThatAUserHoldsIsNotDeleted() throws Exception {
		assertTrue(get("/system/sysRole_delete.html?sysRole.id=1").contains("角色[系统管理员]已分配给1个用户，不能删除"));
	}

	@Test
	public void codesAreListedAddedEditedEnabledAndDisabled() throws Exception {
		assertTrue(post("/system/sysCode_list.html", "item.codeName", "婚", "item.sysCodeKind.id", "1002", "item.recordStatus", "1").contains("已婚"));
		assertTrue(post("/system/sysCode_add.html", "item.sysCodeKind.id", "1003", "item.codeName", "无党派").contains("新增代码[无党派]成功"));
		String id = value("select id from sys_code_item where code_name = '无党派'").toString();
		assertTrue(get("/system/sysCode_edit.html?item.id=" + id).contains("无党派"));
		assertTrue(post("/system/sysCode_edit.html", "item.id", id, "item.sysCodeKind.id", "1003", "item.codeName", "民主人士", "item.recordStatus", "1")
				.contains("修改代码[民主人士]成功"));
		// Disabling two existing ids reports 2; enabling them together with id 200 still reports
		// 2, so that extra id is not counted.
		assertTrue(get("/system/sysCode_able.html?able=false&ids=" + id + ",100301").contains("成功停用2条代码"));
		assertTrue(get("/system/sysCode_able.html?able=true&ids=" + id + ",100301,200").contains("成功启用2条代码"));
		String log = get("/system/sysOperLog_list.html?id=" + new SysOperateLogID().format("SYS_CODE_ITEM", id));
		assertTrue(log.contains("新增代码"));
		assertTrue(log.contains("修改代码"));
	}

	@Test
	public void codesOfAKindThatIsNotWritableAreRefusedWithItsMessage() throws Exception {
		// Both adding and editing a code under kind 1 are refused with the kind's name in the
		// message, and the code keeps its old name.
		assertTrue(post("/system/sysCode_add.html", "item.sysCodeKind.id", "1", "item.codeName", "不可加").contains("代码类型[员工状态]不可维护"));
		assertTrue(post("/system/sysCode_edit.html", "item.id", "100302", "item.sysCodeKind.id", "1", "item.codeName", "不可改", "item.recordStatus", "1")
				.contains("代码类型[员工状态]不可维护"));
		assertEquals("党员", value("select code_name from sys_code_item where id = 100302"));
	}

	@Test
	public void settingsAreSavedAndTheCacheRefreshed() throws Exception {
		// The value is saved trimmed, as 45, and the cache returns it straight after the save.
		assertTrue(post("/system/sysConfig_empl.html", "formData['1']", " 45 ").contains("员工设置已保存"));
		assertEquals("45", SysConfigCache.getValueString(1));
		// The attendance settings page shows only attendance keys; the contract reminder setting
		// does not appear there.
		String att = get("/system/sysConfig_att.html");
		assertTrue(att.contains("考勤月开始日"));
		assertFalse(att.contains("合同到期提醒天数"));
	}

	@Test
	public void anAttachmentIsOpenedAndAnUnknownIdGivesItsMessage() throws Exception {
		// The file row is committed in its own transaction before the request is made, so the web
		// application's session can read it.
		Session session = openSession();
		session.beginTransaction();
		SysFileItem item = new SysFileItem();
		item.setId("f0000000000000000000000000000001");
		item.setName("note.txt");
		item.setContentType("text/plain");
		item.setCreateTime(new Date());
		item.setSize(5L);
		item.setContent(session.getLobHelper().createBlob("hello".getBytes()));
		session.save(item);
		session.getTransaction().commit();
		session.close();
		assertEquals("hello", new String(download("/system/sysFileItem_get.html?id=f0000000000000000000000000000001")));
		// An unknown id returns the message itself as the body, decoded here as UTF-8.
		assertEquals("附件不存在", new String(download("/system/sysFileItem_get.html?id=nothing"), "UTF-8"));
	}

	@Test
	public void theLicencePageShowsTheLicenceAndRefusesABadToken() throws Exception {
		String page = get("/system/sysBaseInfo_tokenUpdate.html");
		assertTrue(page.contains("测试公司"));
		assertTrue(page.contains("2099-12-31"));
		assertTrue(page.contains("系统管理"));
		// The page shows the current system id as at least 16 hexadecimal digits.
		assertTrue(Pattern.compile("id=\"currentSysId\">[0-9a-fA-F]{16,}<").matcher(page).find());
		assertTrue(post("/system/sysBaseInfo_tokenUpdate.html", "baseInfo.sysToken", "0123abcd").contains("许可码无效，未更新"));
		// A refused token leaves sys_token empty in the database.
		assertEquals(null, value("select sys_token from sys_base_info"));
	}

	@Test
	public void backupsAreMadeListedDownloadedRestoredAndDeleted() throws Exception {
		// The backup file's name is read out of the success message and used by every later step.
		Matcher m = Pattern.compile("备份成功：(\\S+\\.sql)").matcher(get("/system/dbBackup_backup.html"));
		assertTrue(m.find());
		String name = m.group(1);
		assertTrue(get("/system/dbBackup_list.html").contains(name));
		// The leading ../../ is not followed: the body is the named backup, a dump holding
		// sys_user's table definition.
		assertTrue(new String(download("/system/dbBackup_download.html?fileName=../../" + name), "UTF-8").contains("CREATE TABLE `sys_user`"));
		// The code is added after the backup, so restoring that backup must drop it, and the code
		// cache no longer holds the id afterwards.
		post("/system/sysCode_add.html", "item.sysCodeKind.id", "1003", "item.codeName", "恢复前代码");
		Integer code = ((Number) value("select id from sys_code_item where code_name = '恢复前代码'")).intValue();
		assertTrue(get("/system/dbBackup_recovery.html?fileName=" + name).contains("恢复成功：" + name));
		assertEquals(null, SysCodeCache.getItem(code));
		// The /etc/ prefix is not followed either; the file removed is the one in target/backup.
		assertTrue(get("/system/dbBackup_delete.html?fileName=/etc/" + name).contains("已删除：" + name));
		assertFalse(new File("target/backup", name).exists());
	}

	@Test
	public void helpListsTheFormulaVariables() throws Exception {
		String page = get("/system/help_varList.html");
		assertTrue(page.contains("EMPL_COMP_YEARS"));
		assertTrue(page.contains("ATT_LEAVE_DAY_1"));
		assertTrue(page.contains("假期[年假]小时数"));
		assertTrue(page.contains("SALA_LEVEL_NUM"));
	}

	@Test
	public void theApiGivesAnnualLeaveOrItsErrorText() throws Exception {
		sql("insert into att_year_holiday (id, att_year, empl_id, leave_type, year_times, used_times) values (9301, 2024, 9301, 1, 5, 2)");
		String api = "/system/api_api.html?method=queryAttYearHoliday&holidayType=1&yearBegin=2023&yearEnd=2025&emplId=";
		// The holiday row for 2024 falls inside the requested 2023 to 2025 range and comes back as
		// JSON fields.
		assertTrue(get(api + "9301").contains("\"attYear\":2024,\"yearTimes\":5"));
		// An unknown employee and an unknown method each return their error text instead of data.
		assertTrue(get(api + "999").contains("员工不存在：999"));
		assertTrue(get("/system/api_api.html?method=other").contains("未知的接口方法"));
	}

	// the backup settings, and the schedule they hand to BackWorkerManager (its timer thread "db-backup")
	@Test
	public void backupSettingsAreShownSavedAndScheduled() throws Exception {
		assertTrue(get("/system/dbBackup_edit.html").contains("name=\"conf.backupTime\" value=\"02:00\""));
		String dir = new File("target/backup").getAbsolutePath();
		// A backup time of 25:00 is refused with the expected-format message, and no timer thread
		// is started.
		assertTrue(post("/system/dbBackup_edit.html", "save", "1", "conf.autoFlag", "1", "conf.backupTime", "25:00", "conf.cycleDays", "1")
				.contains("备份时间应为"));
		assertEquals(null, backupTimer());
		assertTrue(post("/system/dbBackup_edit.html", "save", "1", "conf.autoFlag", "1", "conf.backupTime", "03:30", "conf.cycleDays", "2",
				"conf.keepCount", "3", "conf.backupDir", dir).contains("备份设置已保存"));
		assertEquals("03:30", value("select backup_time from sys_backup"));
		// A valid save with automatic backup switched on starts the db-backup thread.
		Thread timer = backupTimer();
		assertTrue(timer != null);
		// Switching automatic backup off must end that thread; the join waits up to 5 seconds
		// before checking.
		post("/system/dbBackup_edit.html", "save", "1", "conf.autoFlag", "0", "conf.backupDir", dir);
		timer.join(5000);
		assertFalse(timer.isAlive());
	}

	static Thread backupTimer() {
		// Scans every live thread for one named db-backup and returns null when there is none.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("db-backup".equals(t.getName()) && t.isAlive()) {
				return t;
			}
		}
		return null;
	}
}
