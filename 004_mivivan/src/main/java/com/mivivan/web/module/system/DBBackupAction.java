/*
 * Backs the database backup pages: each action casts the injected service to DBBackupService,
 * calls it, and returns a result name from TEXTS. backup, delete and recovery report through
 * setMessage and share one result; list and download share another. download resolves fileName
 * under the backup directory, rejects names that leave it, and leaves the size and an open stream
 * in fields for the result to read.
 */
package com.mivivan.web.module.system;

import commons.struts2.BaseAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

public class DBBackupAction extends BaseAction {

	private static final long serialVersionUID = -2954745466749935542L;
	
	private String fileName;
	
	private DBBackupService$FileItem[] files;
	
	/**
	 * Stays 0 until download sets it from the file size.
	 */
	private Long contentLength = 0l;
	
	private InputStream inputStream;
	
	private static final String[] TEXTS = {
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};
	
	// 逐字符异或解码字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 13;
				break;
			case 1:
				key = 104;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 126;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * SneakyThrows lets the checked exceptions from the path check and from opening the stream
	 * propagate without a throws clause.
	 */
	@SneakyThrows
	public String download() {
		DBBackupService dbBackupService = (DBBackupService) getService();
		File baseDir = new File(dbBackupService.getBackupDir() + File.separator);
		File file = new File(dbBackupService.getBackupDir() + File.separator + fileName);
		// A name such as "../x" canonicalizes outside the backup directory and is rejected before
		// any file is opened.
		if (!isInsideDir(baseDir, file)) {
			throw new FileNotFoundException(fileName);
		}
		contentLength = file.length();
		inputStream = new FileInputStream(file);
		// fileName is re-encoded only after the file is opened, so the lookup uses the name as
		// received.
		fileName = new String((fileName).getBytes(TEXTS[3]), TEXTS[2]);
		return TEXTS[1];
	}
	
	/**
	 * Walks up the parents of the canonical target and succeeds only on reaching the canonical
	 * base, so the base directory itself does not count as inside.
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		File dir = baseDir.getCanonicalFile();
		for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
			if (f.equals(dir)) {
				return true;
			}
		}
		return false;
	}
	
	public String delete() {
		DBBackupService dbBackupService = (DBBackupService) getService();
		setMessage(dbBackupService.delete(fileName));
		return TEXTS[0];
	}

	public String list() {
		DBBackupService dbBackupService = (DBBackupService) getService();
		files = dbBackupService.list();
		return TEXTS[1];
	}
	
	public String backup() {
		DBBackupService dbBackupService = (DBBackupService) getService();
		setMessage(dbBackupService.backup());
		return TEXTS[0];
	}
	
	public String recovery() {
		DBBackupService dbBackupService = (DBBackupService) getService();
		setMessage(dbBackupService.recovery(fileName));
		return TEXTS[0];
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public DBBackupService$FileItem[] getFiles() {
		return files;
	}
	
	public InputStream getInputStream() {
		return inputStream;
	}

	public Long getContentLength() {
		return contentLength;
	}
	
}
