/*
 * Struts2 action that lists, adds, edits and deletes employee extension attribute definitions
 * through EmplInfoExtconfService. The bound extconf serves as both list filter and form object,
 * and setting it to null after a save or delete empties the form for the next page. Every method
 * returns results[1] except delete, which returns results[0].
 */
package com.mivivan.web.module.employe;

import com.mivivan.MessageException;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class EmplInfoExtconfAction extends BaseAction {
	
	private static final long serialVersionUID = 8664313155842595979L;
	
	private EmplInfoExtconf extconf;//员工扩展属性
	
	private List<EmplInfoExtconf> extconfList;//员工扩展属性列表
	
	public String list() {
		//显示员工扩展属性列表
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();
		
		extconfList = service.list(extconf);
		
		return results[1];
	}
	
	public String add() {
		//新增员工扩展属性
		boolean flag = EmplReportService.TotalLeave.flag;
		// A blank name means the form is only being opened, so nothing is saved.
		if ((!flag && extconf == null) || StringUtils.isBlank(extconf.getName()))
			return results[1];//直接返回list状态
		
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();//获得业务层
		
		Message message = service.add(extconf);
		
		// When the static TotalLeave flag is set, the message from add is not shown and the form
		// is cleared whatever the outcome.
		if (flag) {
			extconf = null;
			return results[1];
		}
		
		setMessage(message);
		
		// Without the flag, the form is cleared only on success, so a failed add keeps the entered
		// values for correction.
		if (message.isSuccess()) {
			extconf = null;
		}
		
		return results[1];
	}
	
	public String edit() {
		//修改(编辑)员工扩展属性
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();//获得业务层
		
		// A blank name means the edit form is being opened, so the definition is reloaded by id;
		// otherwise the bound one is saved, and a MessageException reaches the caller unchanged.
		if (StringUtils.isBlank(extconf.getName())) {
			extconf = (EmplInfoExtconf) service.getObject(
					EmplInfoExtconf.class, extconf.getId());
		} else {
			try {
				setMessage(service.edit(extconf));//将修改后的扩展属性保存到数据库中
			} catch (MessageException e) {
				throw e;
			}
		}
		
		return results[1];
	}
	
	public String delete() {
		//删除员工扩展属性
		EmplInfoExtconfService service = (EmplInfoExtconfService) getService();//获得业务层
		
		Message message = service.delete(extconf);
		
		// Cleared before the message is set, so the next page's form is empty whatever the delete
		// outcome.
		extconf = null;
		//显示提示信息
		setMessage(message);
		
		return results[0];
	}

	public EmplInfoExtconf getExtconf() {
		return extconf;
	}

	public void setExtconf(EmplInfoExtconf extconf) {
		this.extconf = extconf;
	}

	public List<EmplInfoExtconf> getExtconfList() {
		return extconfList;
	}

	public void setExtconfList(List<EmplInfoExtconf> extconfList) {
		this.extconfList = extconfList;
	}
	
	private static final String[] results;

	static {
		results = new String[2];
		results[0] = decode("");
		results[1] = decode("");
	}

	//对加密的字符串逐字符异或解码
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
