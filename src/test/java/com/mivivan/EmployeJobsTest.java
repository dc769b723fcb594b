/*
 * Tests the employee module end to end against a running web application, mostly through HTTP
 * requests whose paths the helpers prefix with "/employe/", with rows prepared and checked through
 * sql and value. start() inserts shared rows once for the class: organisation 9401 under parent 1,
 * on-job employee 9401 with status 100, employee 9402 with status 101, and 9401 as the
 * organisation's manager. login() runs before each test. Tests share these rows and some of them
 * change the rows, so assertions look for contained text rather than exact pages. Some tests call
 * Spring service beans directly and run the reading calls inside a TransactionTemplate.
 */
package com.mivivan;

import static org.junit.Assert.*;

import com.mivivan.web.module.employe.EmplContactService;
import com.mivivan.web.module.employe.EmplInfoLinkService;
import com.mivivan.web.module.employe.EmplOrgService;
import com.mivivan.web.pojo.EmplEducation;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplWorkHistory;

import commons.excel.ExcelGenerator;
import commons.excel.ExcelParser;
import commons.struts2.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/** The employee jobs: employees, organisation, extension fields, HR view, linked records, contact. */
public class EmployeJobsTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// Employee 9401 must exist before the separate update makes it manager of organisation
		// 9401; later tests expect "9401,张员工" and "9401 张员工" from that link.
		sql("insert into empl_org (id, code, name, full_name, parent_id) values (9401, '0191', '研发部', '总公司/研发部', 1)",
			"insert into empl_info (id, empl_no, name, org_id, status, sex) values (9401, 9401, '张员工', 9401, 100, 100101)",
			"insert into empl_info (id, empl_no, name, org_id, status) values (9402, 9402, '李员工', 9401, 101)",
			"update empl_org set manager_id = 9401 where id = 9401");
	}

	@Before
	public void login() throws Exception {
		grantLicence();
		loginAdmin();
	}

	/**
	 * The result is cast to Number so whatever numeric type the query returns works; a null result
	 * throws NullPointerException when intValue is called.
	 */
	static int count(String query) {
		return ((Number) value(query)).intValue();
	}

	static void has(String page, String... parts) {
		for (String part : parts) {
			// The failure message names the missing part and includes the whole page; with no
			// parts the check passes.
			assertTrue(part + " in " + page, page.contains(part));
		}
	}

	static String g(String path) throws Exception {
		return get("/employe/" + path);
	}

	static String p(String path, String... params) throws Exception {
		return post("/employe/" + path, params);
	}

	/** A multipart POST: name, value pairs; a byte[] value is a file */
	static String upload(String path, Object... parts) throws Exception {
		// Sends a hand-built multipart body. The parts come as name and value pairs, so an odd
		// count fails with an index error.
		HttpURLConnection con = open("/employe/" + path);
		con.setDoOutput(true);
		// The fixed boundary XyZ only works while no value contains "--XyZ".
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		OutputStream out = con.getOutputStream();
		for (int i = 0; i < parts.length; i += 2) {
			// A byte[] value becomes a file part that always gets the name f.xls and type
			// application/octet-stream. Any other value is sent as the UTF-8 bytes of its
			// toString, so an int such as the proposed employee number works.
			boolean file = parts[i + 1] instanceof byte[];
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + parts[i] + "\"" + (file ? "; filename=\"f.xls\"\r\nContent-Type: application/octet-stream" : "")
					+ "\r\n\r\n").getBytes("UTF-8"));
			out.write(file ? (byte[]) parts[i + 1] : parts[i + 1].toString().getBytes("UTF-8"));
			out.write("\r\n".getBytes());
		}
		// The closing boundary ends the form; the server then gives the response.
		out.write("--XyZ--\r\n".getBytes());
		out.close();
		// HTML entities are unescaped so the assertions can match plain Chinese text.
		return StringEscapeUtils.unescapeHtml(IOUtils.toString(con.getInputStream(), "UTF-8"));
	}

	/** The second import step: the chosen column codes, then the rows (the first is the title row) */
	static String[] importForm(String[] codes, String[]... rows) {
		// The form always starts with oper=import.
		List<String> form = new ArrayList<String>(Arrays.asList("oper", "import"));
		for (String code : codes) form.addAll(Arrays.asList("columnSelectedArray", code));
		// Every cell of row r is sent under excelData[r], with row 0 as the title row. For
		// example, codes {"a"} and rows {"x"}, {"1","2"} give oper, import, columnSelectedArray,
		// a, excelData[0], x, excelData[1], 1, excelData[1], 2.
		for (int r = 0; r < rows.length; r++) for (String cell : rows[r]) form.addAll(Arrays.asList("excelData[" + r + "]", cell));
		return form.toArray(new String[0]);
	}

	static List<String[]> excel(String path) throws Exception {
		// Downloads the exported file and parses it into rows of cell strings, with the title row
		// first.
		return ExcelParser.parse(new ByteArrayInputStream(download("/employe/" + path)));
	}

	@Test
	public void onJobListSearchesAndExports() throws Exception {
		String page = g("emplInfo_listOn.html?query=1&emplInfo.emplOrg.id=9401");
		// The organisation filter lists employee 9401. It does not list 李员工, whose status is 101,
		// or 管理员.
		assertTrue(page.contains("张员工") && !page.contains("管理员") && !page.contains("李员工"));
		// These columns are filled after the page check, so the export has to read them from the
		// database.
		sql("update empl_info set cred_no = '110101199003071234', office_phone = '057188886666' where id = 9401");
		List<String[]> rows = excel("emplInfo_listOn.html?export=1");
		assertEquals("工号", rows.get(0)[0]);
		// Column 1 is the name and column 3 the sex text for the code stored in start(). The
		// identity number and office phone must appear somewhere in the same row.
		assertTrue(rows.stream().anyMatch(r -> r[1].equals("张员工") && r[3].equals("男")
				&& Arrays.asList(r).containsAll(Arrays.asList("110101199003071234", "057188886666"))));
	}

	@Test
	public void offJobListExportsAndDeletes() throws Exception {
		sql("insert into empl_info (id, empl_no, name, org_id, status) values (9403, 9403, '王离', 9401, 101)");
		has(g("emplInfo_listOff.html?query=1"), "王离");
		assertTrue(excel("emplInfo_listOff.html?export=1").stream().anyMatch(r -> r[1].equals("王离")));
		// Delete goes through the list action with delete=1; afterwards the off-job list no longer
		// shows the name.
		has(p("emplInfo_listOff.html", "delete", "1", "emplInfo.id", "9403"), "删除员工“王离”成功");
		assertFalse(g("emplInfo_listOff.html?query=1").contains("王离"));
	}

	@Test
	public void addProposesTheNextNumberAndSavesThePhoto() throws Exception {
		// The number the add page proposes must equal the current highest employee number plus
		// one.
		int next = count("select max(empl_no) + 1 from empl_info");
		has(g("emplInfo_add.html"), "value=\"" + next + "\"");
		has(upload("emplInfo_add.html", "emplInfo.emplNo", next, "emplInfo.name", "新员工", "emplInfo.emplOrg.id", "9401",
				"emplInfo.birthday", "1990-05-06", "photoFile", new byte[] { 1, 2, 3 }), "已添加员工：新员工");
		// The photo bytes are stored, the birthday string is parsed, and status 100 is set even
		// though the form sends no status.
		assertNotNull(value("select photo from empl_info where empl_no = " + next + " and birthday = '1990-05-06' and status = 100"));
	}

	@Test
	public void addAndImportAreRefusedWithoutLicenceOrAtItsLimit() throws Exception {
		// Setting the licensed count to the current number of employees puts the system at its
		// limit.
		SystemInfoLoader.systemInfo.setEmplCount(count("select count(*) from empl_info"));
		has(p("emplInfo_add.html", "emplInfo.name", "超额"), "员工人数已达到系统许可的上限");
		// The import message names row 2 because row 1 of the sent data is the title row.
		has(p("emplInfo_emplImport.html", importForm(new String[] { "emplNo", "name", "emplOrg" },
				new String[] { "工号", "姓名", "部门" }, new String[] { "9499", "超额", "研发部" })), "第2行：员工人数已达到系统许可的上限");
		// With no system info at all, adding gives the no-licence message instead.
		SystemInfoLoader.systemInfo = null;
		has(p("emplInfo_add.html", "emplInfo.name", "无许可"), "没有有效的系统许可，不能添加员工");
		// Neither refused attempt leaves a row behind.
		assertEquals(0, count("select count(*) from empl_info where name in ('超额', '无许可')"));
	}

	@Test
	public void editSavesAndADuplicateNumberGivesItsMessage() throws Exception {
		String[] form = { "emplInfo.id", "9401", "emplInfo.emplNo", "9401", "emplInfo.name", "张员工", "emplInfo.emplOrg.id", "9401",
				"emplInfo.sex.id", "100101", "emplInfo.mobile", "13900000000" };
		has(g("emplInfo_edit.html?emplInfo.id=9401"), "value=\"张员工\"");
		has(p("emplInfo_edit.html", form), "修改员工“张员工”成功");
		assertEquals("13900000000", value("select mobile from empl_info where id = 9401"));
		// form[3] is the emplNo value. Changing it to 9402, which employee 9402 already uses,
		// gives the duplicate message.
		form[3] = "9402";
		has(p("emplInfo_edit.html", form), "员工编号已存在");
	}

	@Test
	public void detailShowsExtensionValuesAndLinkedRecords() throws Exception {
		sql("insert into empl_info_extconf (id, name, field_type) values (9401, '鞋码', 1700)",
			"insert into empl_info_ext (id, empl_id, extconf_id, value) values (9401, 9401, 9401, '42')",
			"insert into empl_work_history (id, empl_id, company) values (9401, 9401, '前公司')");
		has(g("emplInfo_detail.html?detail=1&emplInfo.id=9401"), "鞋码", "42", "前公司", "总公司/研发部");
	}

	@Test
	public void deleteRemovesTheEmployeeButNotAUser() throws Exception {
		sql("insert into empl_info (id, empl_no, name, org_id, status) values (9404, 9404, '赵删', 9401, 100)",
			"insert into empl_relation (id, empl_id, name) values (9404, 9404, '亲属')");
		has(p("emplInfo_delete.html", "emplInfo.id", "9404"), "删除员工“赵删”成功");
		assertEquals(0, count("select count(*) from empl_relation where empl_id = 9404"));
		// Employee 1 is refused because it is a system user, while 9404's relation rows are
		// removed together with it.
		has(p("emplInfo_delete.html", "emplInfo.id", "1"), "是系统用户，不能删除");
	}

	@Test
	public void numberCheckAndManagerLookupAnswerPlainText() throws Exception {
		assertEquals("true", g("emplInfo_emplNoExists.html?emplInfo.emplNo=9401").trim());
		assertEquals("false", g("emplInfo_emplNoExists.html?emplInfo.emplNo=98765").trim());
		// The manager lookup answers "id,name" for the organisation's manager set in start().
		assertEquals("9401,张员工", g("emplInfo_emplManager.html?emplInfo.emplOrg.id=9401").trim());
	}

	@Test
	public void importPreviewsThenImportsAndUpdates() throws Exception {
		String[] title = { "工号", "姓名", "部门", "学历", "生日" }, codes = { "emplNo", "name", "emplOrg", "eduLevel", "birthday" };
		String[] row = { "9491", "导入甲", "研发部", "博士", "1991-02-03" };
		has(upload("emplInfo_emplImport.html", "oper", "preview", "excelFile",
				ExcelGenerator.generate(new ExcelGenerator.SheetData("s", Arrays.asList(title, row)))),
				"文件已读入", "导入甲", "<option value=\"eduLevel\">学历");
		has(p("emplInfo_emplImport.html", importForm(codes, title, row)), "成功导入1名员工");
		// The education text is stored as the id of a code item whose code_name is 博士.
		assertEquals("博士", value("select i.code_name from empl_info e join sys_code_item i on i.id = e.edu_level where e.empl_no = 9491"));
		row[1] = "导入乙";
		String[] form = importForm(codes, title, row);
		// Importing the same number again with a new name imports nothing by default.
		has(p("emplInfo_emplImport.html", form), "成功导入0名员工");
		// Adding importType=update as two extra form fields makes the same rows update the
		// existing employee.
		form = Arrays.copyOf(form, form.length + 2);
		form[form.length - 2] = "importType";
		form[form.length - 1] = "update";
		has(p("emplInfo_emplImport.html", form), "成功导入1名员工");
		assertEquals("导入乙", value("select name from empl_info where empl_no = 9491 and birthday = '1991-02-03'"));
	}

	@Test
	public void aWrongImportFileGivesItsMessage() throws Exception {
		// Bytes that are not a spreadsheet give the no-readable-data message instead of a preview.
		has(upload("emplInfo_emplImport.html", "oper", "preview", "excelFile", "不是Excel".getBytes("UTF-8")), "文件中没有可读取的数据");
	}

	@Test
	public void batchPhotosAreSaved() throws Exception {
		has(g("emplInfo_emplImport.html?photo=1"), "张员工");
		has(upload("emplInfo_emplImport.html", "photo", "1", "upload", "1", "photoFiles[0].id", "9401", "photoFiles[0].photo",
				new byte[] { 9, 9 }), "成功上传照片1张");
		assertNotNull(value("select photo from empl_info where id = 9401"));
	}

	@Test
	public void organisationPagesAndDetail() throws Exception {
		has(g("emplOrg_init.html"), "orgTree");
		has(g("emplOrg_tree.html"), "研发部");
		has(g("emplOrg_treeView.html"), "9401 张员工");
		has(g("emplOrg_treeLimit.html"), "总公司");
		// Detail answers JSON with the name and the manager's name.
		has(g("emplOrg_detail.html?emplOrg.id=9401"), "\"name\":\"研发部\"", "\"managerName\":\"张员工\"");
	}

	@Test
	public void organisationAddEditAndDeleteWithItsRefusals() throws Exception {
		has(p("emplOrg_add.html", "emplOrg.parent.id", "9401", "emplOrg.name", "测试组"), "添加组织机构成功");
		// The child's code is the parent code 0191 plus 01, and its full name extends the parent's
		// path.
		Object id = value("select id from empl_org where code = '019101' and full_name = '总公司/研发部/测试组'");
		has(p("emplOrg_edit.html", "emplOrg.id", "9401", "emplOrg.name", "研发部", "emplOrg.manager.id", "9401", "updateManager", "1"),
				"修改组织机构成功");
		// Editing 9401 with updateManager=1 also gives the new sub-unit manager 9401.
		assertEquals(9401, count("select manager_id from empl_org where id = " + id));
		// The root is refused because it still has employees.
		has(p("emplOrg_delete.html", "emplOrg.id", "1"), "名员工，不能删除");
		sql("insert into empl_org (id, code, name, parent_id) values (9402, '0192', '空部门', 1)",
			"insert into empl_org (id, code, name, parent_id) values (9403, '019201', '空小组', 9402)");
		// 9402 is refused for its child 9403. Once 9403 is deleted, deleting it again reports that
		// it does not exist.
		has(p("emplOrg_delete.html", "emplOrg.id", "9402"), "有下级机构，不能删除");
		has(p("emplOrg_delete.html", "emplOrg.id", "9403"), "删除组织机构成功");
		has(p("emplOrg_delete.html", "emplOrg.id", "9403"), "删除组织机构失败：组织机构不存在");
	}

	@Test
	public void extensionFieldsListAddEditDelete() throws Exception {
		// Type 1703 without initValues is refused.
		has(p("emplInfoExtconf_add.html", "extconf.name", "血糖", "extconf.fieldType.id", "1703"), "添加失败");
		has(p("emplInfoExtconf_add.html", "extconf.name", "班车", "extconf.fieldType.id", "1703", "extconf.initValues", "一号线，二号线,,一号线"),
				"添加扩展字段成功");
		// "一号线，二号线,,一号线" is split on both the full-width and the ASCII comma, with the empty entry
		// and the repeated entry dropped, so the list shows 一号线,二号线.
		has(g("emplInfoExtconf_list.html"), "一号线,二号线");
		String id = value("select id from empl_info_extconf where name = '班车'").toString();
		has(g("emplInfoExtconf_edit.html?extconf.id=" + id), "value=\"班车\"");
		has(p("emplInfoExtconf_edit.html", "extconf.id", id, "extconf.name", "通勤", "extconf.fieldType.id", "1700"), "修改扩展字段成功");
		has(p("emplInfoExtconf_delete.html", "extconf.id", id), "删除扩展字段成功");
	}

	@Test
	public void extensionValuesShowAndSave() throws Exception {
		sql("insert into empl_info_extconf (id, name, field_type) values (9402, '车牌', 1700)");
		// Each extension field is a form field named data[extconf id], and the edit action saves
		// it back under that same name.
		has(g("emplInfoExt_detail.html?emplInfo.id=9401"), "name=\"data[9402]\"");
		has(p("emplInfoExt_edit.html", "emplInfo.id", "9401", "data[9402]", "京A1"), "保存扩展信息成功");
		assertEquals("京A1", value("select value from empl_info_ext where empl_id = 9401 and extconf_id = 9402"));
	}

	@Test
	public void hrViewListsTheEmployeesRecords() throws Exception {
		sql("insert into empl_contract (id, empl_id, contract_no, status) values (9401, 9401, 'HT-9401', 1800)",
			"insert into empl_reward (id, empl_id, reward_punish, descr) values (9401, 9401, 2100, '优秀员工')");
		has(g("emplInfoHr_list.html?emplInfo.id=9401"), "HT-9401", "优秀员工");
	}

	@Test
	public void linkedRecordsThroughTheService() throws Exception {
		EmplInfoLinkService service = bean("emplInfoLinkService");
		EmplInfo empl = new EmplInfo();
		empl.setId(9401);
		EmplWorkHistory work = new EmplWorkHistory();
		work.setEmplInfo(empl);
		has(service.add(work).getMessage(), "添加工作经历成功");
		// edit and delete both have to succeed on the work history row that add has just created.
		assertTrue(service.edit(work).isSuccess() && service.delete(work).isSuccess());
		File file = File.createTempFile("att", ".txt");
		Files.write(file.toPath(), new byte[] { 1 });
		EmplEducation edu = new EmplEducation();
		edu.setEmplInfo(empl);
		// Adding education with a file stores it as a sys_file_item whose id goes in attach; the
		// detail page links to it by that id.
		assertTrue(service.add(edu, file, "text/plain", "证书.txt").isSuccess());
		Object first = value("select attach from empl_education where id = " + edu.getId());
		has(g("emplInfo_detail.html?detail=1&emplInfo.id=9401"), "sysFileItem_get.html?id=" + first + "\">证书.txt</a>");
		// Editing with a new file replaces the attachment's name and type, and the earlier file
		// row must be gone.
		assertTrue(service.edit(edu, file, "application/pdf", "新证书.pdf").isSuccess());
		assertEquals("新证书.pdf application/pdf", value("select concat(f.name, ' ', f.content_type) from empl_education e join sys_file_item f on f.id = e.attach where e.id = " + edu.getId()));
		assertEquals(0, count("select count(*) from sys_file_item where id = '" + first + "'"));
		assertTrue(service.delete(edu, null, null, null).isSuccess());
		// With "standard" the first row is titles, and each following row starts with the employee
		// number, then dates and school; the title row can be shorter.
		List<String[]> rows = Arrays.asList(new String[] { "工号", "开始" }, new String[] { "9401", "2001-09-01", "2005-07-01", "二中" });
		has(service.imports("standard", rows, "教育经历").getMessage(), "导入教育经历1条");
		rows = Arrays.asList(new String[] { "社会关系", "9401", "王妈" }, new String[] { "简历", "9401" }, new String[] { "社会关系", "10", "李爸" });
		// With "flagged" each row starts with its record type, and only two of the three rows
		// count as 社会关系 imports.
		has(service.imports("flagged", rows, "社会关系").getMessage(), "导入社会关系2条");
		// An unknown employee number gives the employee-not-found message.
		has(service.imports("flagged", Arrays.<String[]>asList(new String[] { "简历", "77777" }), "简历").getMessage(), "员工不存在");
	}

	@Test
	public void contactListAndEditThroughTheService() throws Exception {
		EmplContactService service = bean("emplContactService");
		EmplInfo empl = new EmplInfo();
		empl.setId(9401);
		empl.setAddress("北京");
		has(service.edit(empl, null, null, null).getMessage(), "联系方式成功");
		EmplInfo search = new EmplInfo();
		search.setName("张员工");
		TransactionTemplate tx = new TransactionTemplate(WebTestSupport.<PlatformTransactionManager>bean("transactionManager"));
		// list is called inside a transaction from the transactionManager bean, and the saved
		// address is read from its first result.
		assertEquals("北京", tx.execute(status -> service.list(search, new BaseAction())).get(0).getAddress());
	}

	@Test
	public void aUserLimitedToAnOrganisationSeesItsTree() throws Exception {
		// User 9471 is limited to organisation 9401 and holds role 1.
		sql("insert into empl_info (id, empl_no, name, org_id, status) values (9471, 9471, '限定员工', 9401, 100)",
			"insert into sys_user (id, passwd, empl_id, status, limit_org_id) values (9471, 'E10ADC3949BA59ABBE56E057F20F883E', 9471, 200, 9401)",
			"insert into sys_user_role (user_id, role_id) values (9471, 1)");
		login("9471", ADMIN_PWD);
		String page = g("emplOrg_treeLimit.html");
		// The limited tree starts at 0191 研发部 and leaves out the root 01 总公司.
		assertTrue(page, page.contains("0191 研发部") && !page.contains("01 总公司"));
	}

	@Test
	public void renamingAnOrganisationRenamesTheFullNameOfItsSubUnits() throws Exception {
		sql("insert into empl_org (id, code, name, full_name, parent_id) values (9411, '0193', '开发部', '总公司/开发部', 1),"
				+ " (9412, '019301', '开发一组', '总公司/开发部/开发一组', 9411), (9413, '01930101', '甲班', '总公司/开发部/开发一组/甲班', 9412)");
		has(p("emplOrg_edit.html", "emplOrg.id", "9411", "emplOrg.name", "开发中心"), "修改组织机构成功");
		// Renaming 9411 rewrites the stored full names of its whole subtree, down to the
		// grandchild 9413.
		assertEquals("总公司/开发中心/开发一组/甲班", value("select full_name from empl_org where id = 9413"));
	}

	@Test
	public void theOrganisationServiceListsTheOnJobEmployees() {
		EmplOrgService service = bean("emplOrgService");
		TransactionTemplate tx = new TransactionTemplate(WebTestSupport.<PlatformTransactionManager>bean("transactionManager"));
		List<EmplInfo> list = tx.execute(status -> service.listOnJobEmplnfo());
		// The two on-job listings must return the same number of employees.
		assertEquals(tx.execute(status -> service.listOnJobEmplnfo2()).size(), list.size());
		assertTrue(list.stream().anyMatch(e -> e.getName().equals("张员工")));
	}
}
