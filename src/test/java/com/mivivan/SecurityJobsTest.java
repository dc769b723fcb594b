/*
 * Tests login, logout, password change, the console, operation checks, the home page and the
 * user's menu through the webapp's URLs. start seeds one user with status 201 and one usable user
 * with status 200, and the licence is granted before every test. Tests that change shared state,
 * such as the password, the licence or the operation cache, restore it so later tests start from
 * the same data.
 */
package com.mivivan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivivan.web.cache.SysOperateCache;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The security jobs through their URLs: login, logout, password, console, forbidden, home, my menu. */
public class SecurityJobsTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		sql("insert into empl_info (id, empl_no, name, org_id, status, incomp_date) values (9001, 9001, '停用员工', 1, 100, now())",
			"insert into sys_user (id, passwd, empl_id, status) values (9001, 'E10ADC3949BA59ABBE56E057F20F883E', 9001, 201)",
			"insert into empl_info (id, empl_no, name, org_id, status) values (9002, 9002, '普通员工', 1, 100)",
			"insert into sys_user (id, passwd, empl_id, status) values (9002, 'E10ADC3949BA59ABBE56E057F20F883E', 9002, 200)");
	}

	@Before
	public void licence() {
		grantLicence();
	}

	@Test
	public void welcomePageLeadsToLogin() throws Exception {
		// A new session carries no login, so the root page shows the login form.
		newSession();
		assertTrue(get("/").contains("name=\"loginPwd\""));
	}

	@Test
	public void loginGivesHomeOrItsMessage() throws Exception {
		assertTrue(login(ADMIN_ID, "wrong").contains("用户编号或密码错误"));
		assertTrue(login("", "").contains("请输入用户编号"));
		// User 9001 has status 201 and is refused with that status's message even with a correct
		// password.
		assertTrue(login("9001", ADMIN_PWD).contains("用户状态不可用：停用"));
		String home = loginAdmin();
		assertTrue(home, home.contains("欢迎，管理员"));
		assertTrue(home.contains("本月新入职员工"));
	}

	@Test
	public void withoutLicenceAUserWithRolesCannotLogIn() throws Exception {
		// Clearing the licence stops the user with roles from getting past login; the @Before
		// grant restores it for the next test.
		SystemInfoLoader.systemInfo = null;
		loginAdmin();
		assertTrue(get("/security/home_fresh.html").contains("name=\"loginPwd\""));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		loginAdmin();
		assertTrue(get("/security/login_logout.html").contains("已退出系统"));
		// After logout a protected page shows the login form again.
		assertTrue(get("/security/sysMenu_mymenu.html").contains("name=\"loginPwd\""));
	}

	@Test
	public void passwordIsChangedOnlyWithTheOldOne() throws Exception {
		login("9002", ADMIN_PWD);
		assertTrue(post("/security/login_passwd.html", "loginId", "9002", "loginPwd", "bad", "newPwd", "654321").contains("修改密码失败"));
		assertTrue(post("/security/login_passwd.html", "loginId", "9002", "loginPwd", ADMIN_PWD, "newPwd", "654321").contains("修改密码成功"));
		assertTrue(login("9002", "654321").contains("欢迎，普通员工"));
		// The password is set back, because anOperateTheUserLacksIsForbidden logs in as 9002 with
		// ADMIN_PWD.
		post("/security/login_passwd.html", "loginId", "9002", "loginPwd", "654321", "newPwd", ADMIN_PWD);
	}

	@Test
	public void consoleShowsTheLicence() throws Exception {
		loginAdmin();
		String page = get("/security/login_console.html");
		assertTrue(page.contains("测试公司"));
		assertTrue(page.contains("系统管理"));
	}

	@Test
	public void anOperateTheUserLacksIsForbidden() throws Exception {
		// The new operation covers the menu URL and is granted only to role 1, which the test
		// expects user 9002 not to have.
		sql("insert into sys_operate (id, name, urls, group_id) values (99001, '测试操作', '/security/sysMenu_mymenu.html', 90)",
			"insert into sys_role_operate (role_id, oper_id) values (1, 99001)");
		Session session = openSession();
		// The cache is reloaded so the new operation takes effect; the finally block reloads it
		// again after the rows are removed, so the URL is no longer restricted for later tests.
		SysOperateCache.init(session);
		session.close();
		try {
			login("9002", ADMIN_PWD);
			assertTrue(get("/security/sysMenu_mymenu.html").contains("您没有执行此操作的权限"));
			loginAdmin();
			String menu = get("/security/sysMenu_mymenu.html");
			assertFalse(menu.contains("您没有执行此操作的权限"));
			assertTrue(menu.contains("修改密码"));
		} finally {
			sql("delete from sys_role_operate where oper_id = 99001", "delete from sys_operate where id = 99001");
			session = openSession();
			SysOperateCache.init(session);
			session.close();
		}
	}

	@Test
	public void homeNamesTheEmployeesOfTheReminderSettings() throws Exception {
		// The probation end, birthday and contract end fall 1, 5 and 15 days from today, the same
		// numbers posted in each setting below.
		sql("insert into empl_info (id, empl_no, name, org_id, status, regular_date) values (9011, 9011, '试用员工', 1, 100, curdate() + interval 5 day)",
			"insert into empl_info (id, empl_no, name, org_id, status, birthday) values (9012, 9012, '寿星员工', 1, 100, curdate() + interval 15 day - interval 28 year)",
			"insert into empl_info (id, empl_no, name, org_id, status) values (9013, 9013, '合同员工', 1, 100)",
			"insert into empl_contract (id, empl_id, contract_no, status, end_date) values (9013, 9013, 'HT-9013', 1800, curdate() + interval 1 day)");
		loginAdmin();
		post("/system/sysConfig_empl.html", "formData['1']", "1,5,15", "formData['2']", "1,5,15", "formData['3']", "1,5,15");
		String home = get("/security/home_fresh.html");
		for (String part : new String[] { "合同员工的合同到期日", "试用员工的试用到期日", "寿星员工的生日", "emplInfo_detail.html?detail=1&emplInfo.id=9012" }) {
			assertTrue(home, home.contains(part));
		}
	}
}
