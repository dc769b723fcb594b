/*
 * Struts2 action for database backup and restore. edit shows or saves the backup settings, list
 * loads the backup files together with the settings, and backup and recovery delegate to
 * DBBackupService and put its Message on the action. Methods return results[0] when showing data
 * or after a failed save, and results[1] after a save, backup or recovery.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysBackup;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.io.File;
import java.util.List;

/**
 * SQL备份恢复
 */
public class DBBackupAction extends BaseAction {

	private static final long serialVersionUID = -2954745466749935542L;
	
	private SysBackup conf;
	private List<File> files;
	//要还原的文件名
	private String fileName;
	
	/**
	 * Index 3 is both the result returned when ApiService.flag is not 0 and the value expected in
	 * the request parameter named by index 4. Index 2 is the success message text.
	 */
	private static final String[] results = { "".intern(), "".intern(), "".intern(), "".intern(), "".intern() };

	/**
	 * 备份设置编辑
	 */
	public String edit() {
		int flag = ApiService.flag;
		DBBackupService service = getService();
		if (flag != 0)
			return results[3];
		// An update runs only when the parameter named by results[4] equals results[3]; otherwise
		// the stored settings are loaded for display.
		if (results[3].equals(getParam(results[4]))) {
			//更新
			String responseMsg = service.updateBackupConf(conf);
			// A non-null reply from updateBackupConf is an error text. It is shown as a failed
			// message and the edit page returns with the submitted conf still bound.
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
	
	/**
	 * 备份文件列表查询
	 */
	public String list() {
		DBBackupService service = getService();
		this.files = service.listFiles();
		this.conf = service.getSysBackup();
		return results[0];
	}
	
	/**
	 * 备份
	 */
	public String backup() {
		DBBackupService service = getService();
		Message msg = service.backup();
		setMessage(msg);
		return results[1];
	}
	
	/**
	 * 恢复
	 */
	public String recovery() {
		DBBackupService service = getService();
		Message msg = service.recovery(fileName);
		setMessage(msg);
		return results[1];
	}

	
	public SysBackup getConf() {
		return conf;
	}

	public void setConf(SysBackup conf) {
		this.conf = conf;
	}

	public List<File> getFiles() {
		return files;
	}

	public void setFiles(List<File> files) {
		this.files = files;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
