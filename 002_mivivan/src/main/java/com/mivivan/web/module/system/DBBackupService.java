/*
 * Manages database backups by running the external dump and restore client programs against the
 * database named in the dataSource bean. Settings live in one SysBackup row; updateBackupConf
 * validates and stores them, then hands the row to the backup worker manager. backup writes a
 * timestamped .sql file, and list, delete and recovery work on files in the backup directory, with
 * recovery reloading caches afterwards. database parses the connection URL, clientCommand builds
 * the host, port and user arguments shared by both programs, and run starts a process and turns a
 * non-zero exit into an exception carrying its error output.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.cache.SysOperateCache;
import com.mivivan.web.constants.Constants;
import com.mivivan.web.pojo.SysBackup;

import commons.backup.BackWorkerManager;
import commons.hibernate.DBService;
import commons.spring.ApplicationContextUtil;
import commons.struts2.Message;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据库备份：用 MariaDB 客户端程序（mysqldump）把配置的数据库导出到备份目录
 */
public class DBBackupService extends DBService {

	/** 未设置备份目录时的默认目录 */
	public static final String DEFAULT_BACKUP_DIR = System.getProperty("user.home") + File.separator + "mivivan-backup";

	/** 导出程序 */
	public static final String DUMP_COMMAND = "mysqldump";

	/** 恢复程序 */
	public static final String RESTORE_COMMAND = "mysql";

	/** 数据库地址：jdbc:mariadb://主机:端口/库名 */
	private static final Pattern JDBC_URL = Pattern.compile("jdbc:\\w+://([^:/]+)(?::(\\d+))?/([^?]+).*");

	/** 备份设置（唯一的一行） */
	@Transactional(readOnly = true)
	public SysBackup getSysBackup() {
		// Returns the first row if more exist, and null if the table is empty.
		return (SysBackup) createQuery("from SysBackup").setMaxResults(1).uniqueResult();
	}

	/**
	 * 保存备份设置（自动备份、时间、周期、保留文件数、备份目录），并按新设置重新安排自动备份
	 *
	 * @return 设置有误时的提示，保存成功时为 null
	 */
	@Transactional
	public String updateBackupConf(SysBackup conf) {
		// Time and cycle are checked only when auto backup is on.
		boolean auto = Constants.YesNoEnum.YES.equals(conf.getAutoFlag());
		// Accepts 0:00 to 23:59 with an optional leading zero on the hour, e.g. 2:00 and 02:00
		// pass, while 24:00 and 2:60 fail.
		if (auto && (conf.getBackupTime() == null || !conf.getBackupTime().trim().matches("([01]?\\d|2[0-3]):[0-5]\\d"))) {
			return "备份时间应为 时:分（如 02:00）";
		}
		if (auto && (conf.getCycleDays() == null || conf.getCycleDays() < 1)) {
			return "备份周期至少为1天";
		}
		// A null keep count is allowed, and zero passes.
		if (conf.getKeepCount() != null && conf.getKeepCount() < 0) {
			return "保留文件数不能小于0";
		}
		// A blank directory is not checked and is stored as empty, so getBackupDir falls back to
		// the default.
		if (StringUtils.isNotBlank(conf.getBackupDir())) {
			File dir = new File(conf.getBackupDir().trim());
			if (!dir.isDirectory() && !dir.mkdirs()) {
				return "无法建立备份目录：" + dir.getAbsolutePath();
			}
		}
		// The stored row is updated, or a first one created, so the table keeps a single settings
		// row.
		SysBackup row = getSysBackup();
		if (row == null) {
			row = new SysBackup();
		}
		// Any autoFlag other than YES is stored as NO.
		row.setAutoFlag(auto ? Constants.YesNoEnum.YES : Constants.YesNoEnum.NO);
		row.setBackupTime(StringUtils.trimToNull(conf.getBackupTime()));
		row.setCycleDays(conf.getCycleDays());
		row.setKeepCount(conf.getKeepCount());
		row.setBackupDir(StringUtils.trimToEmpty(conf.getBackupDir()));
		saveOrUpdateObject(row);
		// Rescheduling happens after saving, using the stored row.
		BackWorkerManager.getManager().work(row);
		return null;
	}

	/** 备份目录 */
	@Transactional(readOnly = true)
	public String getBackupDir() {
		SysBackup conf = getSysBackup();
		return conf == null || StringUtils.isBlank(conf.getBackupDir()) ? DEFAULT_BACKUP_DIR : conf.getBackupDir();
	}

	/** 立即备份 */
	@Transactional(readOnly = true)
	public Message backup() {
		try {
			File dir = new File(getBackupDir());
			dir.mkdirs();
			// Timestamped to the second: mivivan_, fourteen digits, then .sql.
			File file = new File(dir, "mivivan_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".sql");
			List<String> cmd = clientCommand(DUMP_COMMAND);
			cmd.add("--result-file=" + file.getAbsolutePath());
			// The database name, index 2 of database(), is the last argument.
			cmd.add(database()[2]);
			try {
				run(new ProcessBuilder(cmd));
			} catch (Exception e) {
				// A failed dump leaves no partial file behind; the error is rethrown to the outer
				// catch.
				file.delete();
				throw e;
			}
			return new Message("备份成功：" + file.getName(), true);
		} catch (Exception e) {
			log.error("数据库备份失败", e);
			return new Message("备份失败：" + e.getMessage(), false, e);
		}
	}

	/** 备份目录中的备份文件，最新的在前 */
	@Transactional(readOnly = true)
	public FileItem[] list() {
		File[] files = new File(getBackupDir()).listFiles();
		List<FileItem> items = new ArrayList<FileItem>();
		if (files != null) {
			for (File file : files) {
				// Only regular .sql files count, matching the names backup writes.
				if (file.isFile() && file.getName().endsWith(".sql")) {
					items.add(new FileItem(file));
				}
			}
		}
		// Sorted by modification time, newest first.
		Collections.sort(items, new Comparator<FileItem>() {
			public int compare(FileItem a, FileItem b) {
				return b.getLastModify().compareTo(a.getLastModify());
			}
		});
		return items.toArray(new FileItem[items.size()]);
	}

	/** 删除备份目录中的一个备份文件 */
	public Message delete(String fileName) {
		// fileName is resolved against the backup directory; only an existing regular file is
		// deleted.
		File file = new File(getBackupDir(), fileName);
		if (!file.isFile()) {
			return new Message("备份文件不存在：" + fileName, false);
		}
		if (!file.delete()) {
			return new Message("删除失败：" + fileName, false);
		}
		return new Message("已删除：" + fileName, true);
	}

	/** 用 mysql 客户端把一个备份文件恢复到配置的数据库（不在事务中执行，以免锁住要重建的表） */
	public Message recovery(String fileName) {
		File file = new File(getBackupDir(), fileName);
		if (!file.isFile()) {
			return new Message("备份文件不存在：" + fileName, false);
		}
		try {
			List<String> cmd = clientCommand(RESTORE_COMMAND);
			cmd.add(database()[2]);
			ProcessBuilder pb = new ProcessBuilder(cmd);
			// The backup file is fed to the client as standard input.
			pb.redirectInput(file);
			run(pb);
			// Caches are reloaded only after a successful restore, since the restored code and
			// config rows may differ from what is cached.
			reloadCaches();
			return new Message("恢复成功：" + fileName, true);
		} catch (Exception e) {
			log.error("数据库恢复失败", e);
			return new Message("恢复失败：" + e.getMessage(), false, e);
		}
	}

	/** 恢复后重新加载操作、代码和设置的缓存（同启动时的 MivivanInitListener） */
	protected void reloadCaches() {
		// A separate session is opened for the reload and always closed.
		Session session = ApplicationContextUtil.getSessionFactory().openSession();
		try {
			SysOperateCache.init(session);
			SysCodeCache.init(session);
			SysConfigCache.init(session);
		} finally {
			session.close();
		}
	}

	/** 主机、端口、库名 */
	protected String[] database() {
		String url = ((DriverManagerDataSource) ApplicationContextUtil.getBean("dataSource")).getUrl();
		Matcher m = JDBC_URL.matcher(url);
		if (!m.matches()) {
			throw new IllegalStateException("无法识别的数据库地址：" + url);
		}
		// A missing port defaults to 3306, and anything after ? is dropped from the name, so a URL
		// with only host and name gives the host, 3306 and the name.
		return new String[] { m.group(1), m.group(2) == null ? "3306" : m.group(2), m.group(3) };
	}

	/** 客户端程序及连接参数 */
	protected List<String> clientCommand(String program) {
		DriverManagerDataSource ds = (DriverManagerDataSource) ApplicationContextUtil.getBean("dataSource");
		String[] db = database();
		List<String> cmd = new ArrayList<String>();
		cmd.add(program);
		cmd.add("--host=" + db[0]);
		cmd.add("--port=" + db[1]);
		cmd.add("--user=" + ds.getUsername());
		// The password argument is left out when the password is empty.
		if (StringUtils.isNotEmpty(ds.getPassword())) {
			cmd.add("--password=" + ds.getPassword());
		}
		return cmd;
	}

	/** 执行程序，失败时抛出其错误输出 */
	protected void run(ProcessBuilder pb) throws Exception {
		// Error output goes to a temp file, which is deleted whether the program succeeds or
		// fails.
		File err = File.createTempFile("mivivan-db", ".err");
		try {
			pb.redirectError(err);
			Process p = pb.start();
			// waitFor blocks until the program ends; a non-zero exit throws with the trimmed error
			// text as the message.
			if (p.waitFor() != 0) {
				throw new IllegalStateException(FileUtils.readFileToString(err, "UTF-8").trim());
			}
		} finally {
			err.delete();
		}
	}

	/** 备份目录中的一个备份文件 */
	public class FileItem {
		/**
		 * The modification time is captured once at construction, and list sorts by it.
		 */
		private final File file;
		private final Date lastModify;

		public FileItem(File file) {
			this.file = file;

			this.lastModify = new Date(file.lastModified());
		}

		public File getFile() {
			return this.file;
		}

		public Date getLastModify() {
			return this.lastModify;
		}
	}
}
