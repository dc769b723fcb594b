/*
 * Struts2 action behind the database backup screens: each public method gets the service from the
 * base class, calls one DBBackupService operation, and leaves its output in fields that the result
 * view reads through getters. edit both shows and saves the backup settings. download opens a file
 * in the backup directory as a stream and records its length. delete and recovery act on a file
 * name cut down to its last element. Request parameters fill conf and fileName before these
 * methods run.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysBackup;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class DBBackupAction extends BaseAction {

	private static final long serialVersionUID = -2954745466749935542L;

	private static final int[] MASK = { 31, 30, 26, 38, 94 };

	private static final String[] TEXTS = { "message", "UTF-8", "ISO-8859-1", "success" };

	private SysBackup conf;

	private static final String[] results = { "success", "message", "备份设置已保存", "1", "save" };

	private String fileName;

    private DBBackupService.FileItem[] files;

	private Long contentLength = new Long(0);

	private InputStream inputStream;

	/** Reverses the XOR masking of the string constants. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		int i = 0;
		do {
			chars[i] ^= MASK[i % MASK.length];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * 备份设置编辑
	 */
	public String edit() {
		// A non-zero ApiService.flag ends the call at once with the result name "1", before any
		// settings are read or saved.
		int flag = ApiService.flag;
		DBBackupService service = getService();
		if (flag != 0)
			return results[3];
		// The save branch runs only when the request parameter "save" equals "1". A null reply
		// from updateBackupConf means success and routes to "message"; a non-null reply is shown
		// as an error and the form is shown again through "success".
		if (results[3].equals(getParam(results[4]))) {
			//更新
			String responseMsg = service.updateBackupConf(conf);
			if (responseMsg != null) {
				setMessage(new Message(responseMsg, false));
				return results[0];
			}
			setMessage(new Message(results[2], true));
			return results[1];
		}
		//查询
		conf = service.getSysBackup();
		return results[0];
	}
	
	public String download() {
		DBBackupService service = (DBBackupService) getService();
		// only the plain name is used so the path cannot leave the backup directory
		File file = new File(service.getBackupDir() + File.separator + new File(fileName).getName());
		// A missing file gives length 0 here, after which the FileInputStream constructor throws
		// and rethrow passes that exception on unchecked.
		contentLength = file.length();
		try {
			inputStream = new FileInputStream(file);
			// This is done after the file is opened, so the lookup uses the real name. The UTF-8
			// bytes are read back as one char per byte: a two-char Chinese name of six bytes
			// becomes six chars, which ISO-8859-1 output writes back as the original bytes.
			fileName = new String(fileName.getBytes(TEXTS[1]), TEXTS[2]);
			return TEXTS[3];
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	public String delete() {
		DBBackupService service = (DBBackupService) getService();
		setMessage(service.delete(plainName(fileName)));
        return TEXTS[0];
	}

	public String list() {
		DBBackupService service = (DBBackupService) getService();
        files =  service.list();
		return TEXTS[3];
	}

	public String backup() {
		DBBackupService service = (DBBackupService) getService();
		setMessage(service.backup());
        return TEXTS[0];
	}

	public String recovery() {
		DBBackupService service = (DBBackupService) getService();
		setMessage(service.recovery(plainName(fileName)));
		return TEXTS[0];
	}

	/** Returns only the last name element so the file stays in the backup directory. */
	private static String plainName(String name) {
		// For example, "../data/db.sql" gives "db.sql", and a null name stays null.
		return name == null ? null : new File(name).getName();
	}

	public SysBackup getConf() {
		return conf;
	}

	public void setConf(SysBackup conf) {
		this.conf = conf;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

    public DBBackupService.FileItem[] getFiles() {
        return files;
    }

    public InputStream getInputStream() {
		return inputStream;
	}
	
	public Long getContentLength() {
		return contentLength;
	}

	/** Rethrows the given exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so a checked exception escapes
		// without a throws clause. The return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
