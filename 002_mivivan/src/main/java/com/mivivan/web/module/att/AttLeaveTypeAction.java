/*
 * Struts2 action that lists, adds and edits leave types, handing persistence to the
 * AttLeaveTypeService returned by getService(). Request values arrive through the setters for
 * leaveType and matchEmplIds. Both add and edit work in two phases: a blank name only prepares the
 * form, and a filled name saves. When edit opens the form for a type that does not apply to
 * everyone, it builds comma-joined ids and names of the matched employees. Every action returns
 * "success" and reports its outcome through setMessage, with unique-index violations mapped to a
 * "name already exists" message.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.constants.ConstantVar;
import com.mivivan.web.dto.VarItemDTO;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.util.ExceptionUtil;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

public class AttLeaveTypeAction extends BaseAction {
	private static final long serialVersionUID = -9061461188636304921L;
	
	private List<AttLeaveType> leaveTypeList;
	private AttLeaveType leaveType;
	private List<VarItemDTO> varList;
	private String matchEmplNames;
	private String matchEmplIds;
	
	/**
	 * Index 1 is the result name used by every action; the others are messages: 0 for a failed
	 * add, 3 for a failed edit, and 2 and 4 for a leave type name that already exists.
	 */
	private static final String[] TEXTS = {
			"新增请假类型失败", "success", "请假类型名称已存在", "修改请假类型失败", "请假类型名称已存在"
	};
	
	// 还原经异或处理的字符串
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 83;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 25;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public String list() {
		// The action itself is passed as the OrderByBean, so its ordering settings reach the
		// query, and the bound leaveType is passed along with it.
		leaveTypeList = ((AttLeaveTypeService) getService()).list(this, leaveType);
		
		return TEXTS[1];
	}
	
	public String add() {
		AttLeaveTypeService service = (AttLeaveTypeService) getService();
		
		// The year items are loaded before the blank-name check, so they are available both when
		// the form first opens and after a save attempt.
		varList = ConstantVar.getVarItemDTOs(ConstantVar.EmplVarYear.class);
		// Without a leaveType or a name, the request only opens the form and nothing is saved.
		if (leaveType == null || StringUtils.isBlank(leaveType.getName())) {
			return TEXTS[1];
		}
		
		try {
			setMessage(service.add(leaveType, matchEmplIds));
			// Clearing leaveType after a successful add empties the form, while after a failure
			// the entered values stay bound so they can be corrected.
			if (getMessage().isSuccess()) leaveType = null;
		} catch (Exception ex) {
			// A unique-index violation gets the plain "name exists" message, and any other
			// exception is attached to the generic failure message.
			if (ExceptionUtil.isUniqueIndexException(ex)) {
				setMessage(new Message(TEXTS[2], false));
			} else {
				setMessage(new Message(TEXTS[0], false, ex));
			}
		}
		
		return TEXTS[1];
	}
	
	public String edit() {
		AttLeaveTypeService service = (AttLeaveTypeService) getService();
		
		varList = ConstantVar.getVarItemDTOs(ConstantVar.EmplVarYear.class);
		
		if (StringUtils.isBlank(leaveType.getName())) {
			// Only the id is expected in this phase, so the stored object replaces the bound one.
			leaveType = (AttLeaveType) service.getObject(AttLeaveType.class, leaveType.getId());
			
			// 为非全部人员时，列出适用人员
			if (0 == leaveType.getIsAll()) {
				// If the set is null, matchEmplIds and matchEmplNames keep whatever values the
				// request bound.
				if (leaveType.getMatchEmplSet() != null) {
					StringBuilder sbIds = new StringBuilder();
					StringBuilder sbNames = new StringBuilder();
					for (EmplInfo empl : leaveType.getMatchEmplSet()) {
						// The separator is written before every entry except the first, so
						// employees 3 and 7 give "3,7", with their names in the same order.
						if (sbIds.length() > 0) {
							sbIds.append(",");
							sbNames.append(",");
						}
						sbIds.append(empl.getId());
						sbNames.append(empl.getName());
					}
					matchEmplIds = sbIds.toString();
					matchEmplNames = sbNames.toString();
				}
			}
		} else {
			// Unlike add, a successful edit keeps leaveType bound, so the saved values stay on the
			// form.
			try {
				setMessage(service.edit(leaveType, matchEmplIds));
			} catch (Exception ex) {
				if (ExceptionUtil.isUniqueIndexException(ex)) {
					setMessage(new Message(TEXTS[4], false));
				} else {
					setMessage(new Message(TEXTS[3], false, ex));
				}
			}
		}
		
		return TEXTS[1];
	}
	
	public AttLeaveType getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(AttLeaveType leaveType) {
		this.leaveType = leaveType;
	}

	public List<AttLeaveType> getLeaveTypeList() {
		return leaveTypeList;
	}

	public List<VarItemDTO> getVarList() {
		return varList;
	}

	public void setVarList(List<VarItemDTO> varList) {
		this.varList = varList;
	}

	public String getMatchEmplNames() {
		return matchEmplNames;
	}

	public void setMatchEmplNames(String matchEmplNames) {
		this.matchEmplNames = matchEmplNames;
	}

	public String getMatchEmplIds() {
		return matchEmplIds;
	}

	public void setMatchEmplIds(String matchEmplIds) {
		this.matchEmplIds = matchEmplIds;
	}
}
