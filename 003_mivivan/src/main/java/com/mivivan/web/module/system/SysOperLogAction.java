/*
 * Loads the operation log entries for the id request property through SysOperLogService and
 * exposes them as logList. It always returns the result name that the static block builds into
 * listView.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysOperateLog;

import commons.struts2.BaseAction;

import java.util.List;

/**
 * 系统日志记录Action
 */
public class SysOperLogAction extends BaseAction {

	private static final long serialVersionUID = -7224738342500541971L;
	private String id;
	private List<SysOperateLog> logList;
	private static final String listView;
	static{
		// The char at index idx is XORed with a key chosen by idx % 5, so idx 6 uses case 1 and
		// key 2. The result is interned into listView.
		char c[];
		int len,idx;
		c="".toCharArray();
		len=c.length;
		idx=0;
		boolean b=false;
		while(!b){
		 do{
		  switch (idx%5)
		  {
			case 0 :
			  c[idx]^=47 ;
			  break;
			case 1 :
			  c[idx]^=2;
			  break;
			case 2 :
			  c[idx]^=82;
			  break;
			case 3 :
			  c[idx]^=51;
			  break;
			default:
			  c[idx]^=42;
			}
			idx++;
		 }while(false);
		 b=idx>=len;
		}
		listView=new String(c).intern();
	}

	/**
	 * logList can come back null when the service fails, so a view reading it must handle null.
	 */
	public String list() {
		SysOperLogService service = (SysOperLogService) this.getService();
		logList = service.list(this.id);
		return listView;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<SysOperateLog> getLogList() {
		return logList;
	}

	public void setLogList(List<SysOperateLog> logList) {
		this.logList = logList;
	}
}
