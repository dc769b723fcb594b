/*
 * Drives the /code/ pages of the running webapp over HTTP and checks the table, data and tree
 * output by substring. start boots the app once and adds org unit 9801 under unit 1. The tree test
 * then finds 9801 as a clickable leaf under that parent.
 */
package com.mivivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The code library (001_code) joined to the running program: table and tree pages under /code/. */
public class CodeLibraryTest extends WebTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebapp();
		// Parent id 1 is the node the tree test expects with an empty pId, so unit 9801 shows as a
		// leaf with pId "1".
		sql("insert into empl_org (id, code, name, parent_id) values (9801, '0101', '代码部', 1)");
	}

	@Test
	public void tablePageShowsOnePageOfRowsWithItsPager() throws Exception {
		String page = get("/code/vm/Table.htm?key=codeItemTable&currentPage=2");
		assertTrue(page.contains("第2/"));
		assertTrue(page.contains("function toPage(page)"));
		// Splitting on the row opening gives one more piece than there are rows, so subtracting
		// one counts the rows: page 2 must hold exactly 10.
		assertTrue(page.split("<tr><td>").length - 1 == 10);
	}

	@Test
	public void tablePageFiltersByNameAndRequestParameter() throws Exception {
		// The name filter is URL-encoded UTF-8. Together with kindId=2 it must narrow the table to
		// the single row 201.
		String page = get("/code/vm/Table.htm?key=codeItemTable&kindId=2&name=%E5%81%9C");
		assertTrue(page.contains("<td>201</td><td>停用</td>"));
		assertTrue(page.contains("共1条"));
	}

	@Test
	public void tableDataIsAnHtmlFragment() throws Exception {
		String data = get("/code/vm/Tabledata.htm?key=codeItemTable&kindId=24");
		assertTrue(data.startsWith("<table"));
		assertTrue(data.contains("<td>2400</td><td>是</td>"));
	}

	@Test
	public void extTableAndDataAreJson() throws Exception {
		assertTrue(get("/code/vm/ExtTable.htm?key=codeItemTable&kindId=24").contains(
				"\"rows\":[{\"id\":\"2400\",\"code_name\":\"是\",\"kind_id\":\"24\",\"record_status\":\"1\"},"));
		// The data variant returns only the array that ExtTable wraps under rows. It is compared
		// whole after trim, so field order and both kind 24 rows matter.
		assertEquals("[{\"id\":\"2400\",\"code_name\":\"是\",\"kind_id\":\"24\",\"record_status\":\"1\"},"
				+ "{\"id\":\"2401\",\"code_name\":\"否\",\"kind_id\":\"24\",\"record_status\":\"1\"}]",
				get("/code/vm/ExtTabledata.htm?key=codeItemTable&kindId=24").trim());
	}

	@Test
	public void treeMarksFoldersAndClickableNodes() throws Exception {
		String tree = get("/code/vm/Tree.htm?key=orgTree");
		assertTrue(tree, tree.contains("{id:\"1\",pId:\"\",name:\"\\u603B\\u516C\\u53F8\",isParent:true,click:false,open:true}"));
		assertTrue(tree.contains("{id:\"9801\",pId:\"1\",name:\"\\u4EE3\\u7801\\u90E8\",isParent:false,click:true,open:true}"));
		String ext = get("/code/vm/ExtTree.htm?key=orgTree");
		assertTrue(ext.contains("\"id\":\"9801\",\"pid\":\"1\""));
		assertTrue(ext.contains("\"leaf\":true,\"disabled\":false"));
	}

	@Test
	public void staticFilesAndOtherPaths() throws Exception {
		assertTrue(get("/code/static/table.js").contains("function default_query()"));
		// A path under /code/ that is neither a vm nor a static one answers with plain Bad
		// request.
		assertEquals("Bad request", get("/code/other").trim());
	}
}
