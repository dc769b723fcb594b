/*
 * Struts2 action that shows and saves an employee's extension values. The framework binds emplInfo
 * and the data map through the setters before detail or edit runs. detail loads both the field
 * configuration and the stored values, while edit saves the submitted map and reloads only the
 * configuration. Both return "success", so one view renders either result.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;
import java.util.Map;

/**
 * 员工信息扩展
 */
public class EmplInfoExtAction extends BaseAction {

	private static final long serialVersionUID = 4850999851422765379L;

	/**
	 * Single result name shared by detail and edit.
	 */
	private static final String RESULT = "success";

	/**
	 * Identifies the employee whose extension values are read or written, and is bound from the
	 * request.
	 */
	private EmplInfo emplInfo;
	
	/*员工信息扩展数据*/
	private Map<Integer, String> data=null;
	
	/*扩展信息配置*/
	private List<EmplInfoExtconf[]> extconfList;
	
	/**
	 * Reverses the repeating XOR scrambling applied to string constants.
	 */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 45;
				break;
			case 1:
				k = 91;
				break;
			case 2:
				k = 15;
				break;
			case 3:
				k = 95;
				break;
			default:
				k = 108;
				break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}
	
	/**查看扩展信息*/
	public String detail() {
		// The action's configured service must be an EmplInfoExtService, otherwise this cast
		// throws ClassCastException.
		EmplInfoExtService service = (EmplInfoExtService)getService();
		extconfList = service.getExtconfList();
		// Replaces any bound map with the stored values for this employee.
		data = service.getData(emplInfo);
		return RESULT;
	}
	
	/**
	 * 修改扩展信息
	 */
    public String edit() {
		EmplInfoExtService service = (EmplInfoExtService)getService();
        // After a save, data is not reloaded, so the page shows the values just submitted.
        Message msg = service.edit(data,emplInfo);
        setMessage(msg);
        // The configuration is not submitted with the form, so it is fetched again for the view to
        // render the fields.
        extconfList = service.getExtconfList();
        return RESULT;
	}
    
    /**
	 * @return the data
	 */
	public Map<Integer, String> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(Map<Integer, String> data) {
		this.data = data;
	}
	
	/**
	 * @return the emplInfo
	 */
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	/**
	 * @param emplInfo the emplInfo to set
	 */
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	/**
	 * @return the extconfList
	 */
	public List<EmplInfoExtconf[]> getExtconfList() {
		return extconfList;
	}
    
}
