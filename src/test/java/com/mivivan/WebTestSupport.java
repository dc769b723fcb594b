package com.mivivan;

import com.mivivan.web.dto.SystemInfoDTO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.hibernate.Session;

import commons.spring.ApplicationContextUtil;

/**
 * Test harness: starts the webapp once per test run (embedded Jetty, the real web.xml and src/main/webapp,
 * parent-first class loading) against a fresh mivivan_test database, and talks to it over HTTP with a session cookie.
 */
public abstract class WebTestSupport {

	private static Server server;

	private static String base;

	/** The seeded administrator: user id and password */
	public static final String ADMIN_ID = "1";

	public static final String ADMIN_PWD = "123456";

	/**
	 * Synchronized and idempotent: every test class calls this, and all of them share one server
	 * and one database per JVM.
	 */
	public static synchronized void startWebapp() throws Exception {
		if (server != null) {
			return;
		}
		// The database is dropped and created again, so each test run starts with no data.
		String db = System.getProperty("test.db", "mivivan_test");
		Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "");
		Statement st = c.createStatement();
		st.execute("drop database if exists " + db);
		st.execute("create database " + db + " character set utf8mb4");
		c.close();
		System.setProperty("jdbc.url", "jdbc:mariadb://localhost:3306/" + db + "?useUnicode=true&characterEncoding=UTF-8");

		// Port 0 lets the system pick a free port. The actual port is read after start.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading means the tests and the webapp share one SystemInfoLoader class.
		// Its static systemInfo, set by grantLicence, is then the one the webapp reads.
		webapp.setParentLoaderPriority(true);
		// Of the container jars, only struts2-core is scanned.
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts2-core-[^/]*\\.jar$");
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		// A failed startup throws here instead of leaving a context that answers nothing.
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// HttpURLConnection uses the default CookieHandler, which keeps the session cookie between
		// requests.
		CookieHandler.setDefault(new CookieManager());
	}

	/** The licence, set by the test itself: all operate groups, room for 100 users and 1000 employees */
	@SuppressWarnings("unchecked")
	public static void grantLicence() {
		Session session = openSession();
		// The licence covers every operate group in the database.
		List<Integer> groups = session.createQuery("select id from SysOperateGroup").list();
		session.close();
		SystemInfoDTO dto = new SystemInfoDTO();
		dto.setCompanyName("测试公司");
		dto.setSysId("test");
		dto.setUserCount(100);
		dto.setEmplCount(1000);
		dto.setAvailableDate("2099-12-31");
		dto.setModuleIds(new HashSet<Integer>(groups));
		SystemInfoLoader.systemInfo = dto;
	}

	/** A new session: forget the cookies */
	public static void newSession() {
		// A new CookieManager holds no cookies, so the next request starts a new server session.
		CookieHandler.setDefault(new CookieManager());
	}

	public static String login(String id, String pwd) throws Exception {
		newSession();
		return post("/security/login_login.html", "loginId", id, "loginPwd", pwd);
	}

	public static String loginAdmin() throws Exception {
		return login(ADMIN_ID, ADMIN_PWD);
	}

	/** A page, with its HTML entities decoded */
	public static String get(String path) throws Exception {
		return body(open(path));
	}

	public static String post(String path, String... params) throws Exception {
		HttpURLConnection con = open(path);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		StringBuilder sb = new StringBuilder();
		// Params come in name/value pairs. An odd count throws. Only the values are URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			sb.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		OutputStream out = con.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
		return body(con);
	}

	/** The raw bytes of a download */
	public static byte[] download(String path) throws Exception {
		HttpURLConnection con = open(path);
		// Error responses are read from the error stream so their body is still returned.
		return read(con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream());
	}

	/** A connection to a path of the running webapp, with the session cookie */
	public static HttpURLConnection open(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		con.setInstanceFollowRedirects(true);
		return con;
	}

	private static String body(HttpURLConnection con) throws Exception {
		int code = con.getResponseCode();
		// Entities are decoded so that assertions on Chinese text match. Responses of 400 and
		// above are prefixed with "HTTP <code>" and a newline, which is what tests use to check
		// for a failed request.
		String text = StringEscapeUtils.unescapeHtml(new String(read(code < 400 ? con.getInputStream() : con.getErrorStream()), "UTF-8"));
		return code < 400 ? text : "HTTP " + code + "\n" + text;
	}

	private static byte[] read(InputStream in) throws Exception {
		// getErrorStream can return null, for example when there is no body. That case gives an
		// empty array.
		if (in == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** A Hibernate session of the running webapp, for setting up data */
	public static Session openSession() {
		return ApplicationContextUtil.getSessionFactory().openSession();
	}

	/** Runs SQL statements in one transaction, for setting up data */
	public static void sql(String... statements) {
		Session session = openSession();
		session.beginTransaction();
		for (String statement : statements) {
			// Native SQL, all committed together at the end.
			session.createSQLQuery(statement).executeUpdate();
		}
		session.getTransaction().commit();
		session.close();
	}

	/** The one value a SQL query selects */
	public static Object value(String query) {
		Session session = openSession();
		try {
			// Returns null when no row matches, and throws when more than one does.
			return session.createSQLQuery(query).uniqueResult();
		} finally {
			session.close();
		}
	}

	/** A bean of the running webapp's Spring context */
	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) {
		return (T) ApplicationContextUtil.getBean(name);
	}
}
