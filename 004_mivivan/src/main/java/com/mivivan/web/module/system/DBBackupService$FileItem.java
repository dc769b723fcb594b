/*
 * Wraps one backup file for the listing and records its modification time once, when the item is
 * built.
 */
package com.mivivan.web.module.system;

import java.io.File;
import java.util.Date;

public class DBBackupService$FileItem {
	private final File file;
	private final Date lastModify;
	final DBBackupService service;
	public DBBackupService$FileItem(DBBackupService service, File f) {
		this.service = service;
		this.file = f;
		// A snapshot taken here; a missing file reports 0, which gives the epoch.
		lastModify = new Date(f.lastModified());
	}
	public File getFile() {
		return file;
	}
	public Date getLastModify() {
		return lastModify;
	}
}
