/*
 * Struts2 action managing the configuration of employee extension fields: list, add, edit and
 * delete, all working on the request-bound extconf. RESULTS[1] ("success") ends list, add and
 * edit, while delete alone ends with RESULTS[0] ("message"). After a successful add, and after any
 * delete, extconf is set to null so the view does not show the handled item.
 */
package com.mivivan.web.module.employe;

import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 员工信息扩展配置
 */
public class EmplInfoExtconfAction extends BaseAction {

	private static final long serialVersionUID = 8664313155842595979L;

	/**
	 * Index 0 is used only by delete, and index 1 by every other action method.
	 */
	private static final String[] RESULTS = { "message", "success" };

	/*扩展信息配置项*/
    private EmplInfoExtconf extconf;
    
    /*扩展信息配置集合*/
    private List<EmplInfoExtconf> extconfList;
    
	/**
	 * Reverses the repeating XOR scrambling applied to string constants.
	 */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 52;
				break;
			case 1:
				k = 88;
				break;
			case 2:
				k = 60;
				break;
			case 3:
				k = 97;
				break;
			default:
				k = 6;
				break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}
    
	/**
	 * 列出所有用户自定义字段
	 * @return
	 */
	public String list() {
		EmplInfoExtconfService service = (EmplInfoExtconfService)getService();
        // extconf is forwarded as the filter and may be null when nothing was bound.
        extconfList = service.list(extconf);
		return RESULTS[1];
	}

	/**
	 * 添加用户自定义字段
	 * @return
	 */
	public String add() {
		// A missing or blank name skips the service entirely and returns the form view without a
		// message.
		if (extconf == null || StringUtils.isBlank(extconf.getName())) {
			return RESULTS[1];
		}
		EmplInfoExtconfService service = (EmplInfoExtconfService)getService();
        Message msg = service.add(extconf);
        setMessage(msg);
        // A failed add keeps extconf so the form shows what was entered.
        if (msg.isSuccess()) {
        	extconf = null;
        }
		return RESULTS[1];
	}
	
	/**
	 * 修改项配置
	 * @return
	 */
	public String edit() {
		EmplInfoExtconfService service = (EmplInfoExtconfService)getService();
		// extconf must be bound here because getName is called on it directly. A blank name (for
		// example only an id submitted) loads the stored item for editing, and a non-blank name
		// saves the submitted values.
		if (StringUtils.isBlank(extconf.getName())) {
			//编辑
			extconf = (EmplInfoExtconf) service.getObject(EmplInfoExtconf.class, extconf.getId());
		} else {
			//保存
			Message msg = service.edit(extconf);
			setMessage(msg);
		}
		return RESULTS[1];
	}
	
	/**
	 * 删除项配置
	 * @return
	 */
	public String delete() {
		EmplInfoExtconfService service = (EmplInfoExtconfService)getService();
		Message msg = service.delete(extconf);
		// Cleared even when the delete fails, because the message view does not need the item.
		extconf = null;
		setMessage(msg);
		return RESULTS[0];
	}

	/**
	 * @return the extconf
	 */
	public EmplInfoExtconf getExtconf() {
		return extconf;
	}

	/**
	 * @param extconf the extconf to set
	 */
	public void setExtconf(EmplInfoExtconf extconf) {
		this.extconf = extconf;
	}
	
	/**
	 * @return the extconfList
	 */
	public List<EmplInfoExtconf> getExtconfList() {
		return extconfList;
	}

	/**
	 * @param extconfList the extconfList to set
	 */
	public void setExtconfList(List<EmplInfoExtconf> extconfList) {
		this.extconfList = extconfList;
	}
    
    
}
