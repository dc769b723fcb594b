/*
 * Loads the operation log entries for one id through SysOperLogService into logList, which is
 * exposed with the id through getters and setters. list returns a result string built once in the
 * static block.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysOperateLog;

import commons.struts2.BaseAction;

import java.util.List;

/**
 * 操作日志
 */
public class SysOperLogAction extends BaseAction {

	private static final long serialVersionUID = -7224738342500541971L;
	
	private String id;
	private List<SysOperateLog> logList;

	public String list(){
		// The service returns null instead of throwing when parsing or querying fails, so logList
		// may be null after this call.
		logList = ((SysOperLogService)getService()).list(id); 
		return strings;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the logList
	 */
	public List<SysOperateLog> getLogList() {
		return logList;
	}

	/**
	 * @param logList
	 *            the logList to set
	 */
	public void setLogList(List<SysOperateLog> logList) {
		this.logList = logList;
	}
	/**
	 * Built by XORing each char with a key that repeats every five positions (16, 49, 99, 41, 118)
	 * and interning the result.
	 */
	private static final String strings;
	// decodes the XOR-masked string constant
	static {
		  final char[] chars = "".toCharArray();
		  for (int position = 0; chars.length > position; ++position) {
			     final char c = chars[position];
			     chars[position] = 0 != (position % 5) ? (1 != (position % 5) ? (2 != (position % 5) ? (3 != (position % 5) ? (char) (c ^ 118)
					     : (char) (c ^ 41)) : (char) (c ^ 99)) : (char) (c ^ 49))
                         : (char) (c ^ 16);
		  }
		   strings = new String(chars).intern();
		 }
}
