/*
 * Struts2 action for an employee's extension attributes. Both methods cast the base action's
 * service to EmplInfoExtService and load the attribute configuration list. detail also fetches the
 * values for the bound emplInfo, while edit saves the bound data map for that employee and shows
 * the returned message. Both return the single result name decoded once at class load.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

public class EmplInfoExtAction extends BaseAction {
	private static final long serialVersionUID = 4850999851422765379L;

	private Map<Integer, String> data = null;//存放扩展属性的值，用于页面显示
	
	private List<EmplInfoExtconf[]> extconfList;//扩展属性列表
	
	private EmplInfo emplInfo;//员工
	
	public String detail() {
		//显示员工信息详细
		EmplInfoExtService service = (EmplInfoExtService) getService();//取出业务层
		
		extconfList = service.getExtconfList();//获得扩展属性列表
		
		data = service.getData(emplInfo);
		
		return results;
	}
	
	public String edit() {
		//修改（编辑）员工信息
		EmplInfoExtService service = (EmplInfoExtService) getService();//取出业务层
		
		// Saving runs before the list reload, so the redisplayed page shows the configuration next
		// to the values just submitted.
		setMessage(service.edit(data, emplInfo));
		
		extconfList = service.getExtconfList();//获得扩展属性列表
		
		return results;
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
	
	private static final String results;

	static {
		results = decode("");
	}

	//对加密的字符串逐字符异或解码
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 18;
					break;
				case 1:
					key = 77;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 98;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
