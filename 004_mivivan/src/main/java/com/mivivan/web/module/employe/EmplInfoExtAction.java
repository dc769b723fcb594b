/*
 * Struts action that loads and saves one employee's extension-field values. detail fetches the
 * field configuration list and the employee's current values, keyed by Integer. edit passes the
 * submitted map and employee to the service, shows its message, then reloads the configuration so
 * the same view can be drawn again.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

/**
 * 职员扩展信息管理
 */
public class EmplInfoExtAction extends BaseAction {

	private static final long serialVersionUID = 4850999851422765379L;

	/**
	 * Filled by the service in detail, or set through setData before edit sends it back to the
	 * service.
	 */
	private Map<Integer, String> data = null;
	/**
	 * Each entry is an array of definitions; the grouping comes from the service.
	 */
	private List<EmplInfoExtconf[]> extconfList;
	private EmplInfo emplInfo;
	private static final String forward = decode("");

	// the string is stored XOR-masked with a five-char key
	private static String decode(String value) {
		int[] key = { 75, 72, 38, 76, 105 };
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The index wraps with i % 5, so the sixth character reuses key[0]; intern makes equal
			// results share one instance.
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}

	public String detail() {
		EmplInfoExtService service = (EmplInfoExtService) getService();
		extconfList = service.getExtconfList();
		data = service.getData(emplInfo);
		return forward;
	}
	
	public String edit() {
		EmplInfoExtService service = (EmplInfoExtService) getService();
		setMessage(service.edit(data, emplInfo));
		// Reloaded after saving because the request only carries data and emplInfo, and the view
		// still needs the configuration list.
		extconfList = service.getExtconfList();
		return forward;
	}

	public Map<Integer, String> getData() {
		return data;
	}

	public void setData(Map<Integer, String> data) {
		this.data = data;
	}

	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	public List<EmplInfoExtconf[]> getExtconfList() {
		return extconfList;
	}

}
