/*
 * Builds the help data for formula variables as a map from group name to variable items. Employee,
 * attendance and salary groups come from constant classes through ConstantVar. The attendance
 * group also gets entries built from the leave types stored in the database.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.constants.ConstantVar;
import com.mivivan.web.constants.ConstantVar$AttLeaveVarKey;
import com.mivivan.web.constants.ConstantVar$AttVar;
import com.mivivan.web.constants.ConstantVar$EmplVarMonth;
import com.mivivan.web.constants.ConstantVar$EmplVarYear;
import com.mivivan.web.constants.ConstantVar$SalaryVar;
import com.mivivan.web.dto.VarItemDTO;
import com.mivivan.web.pojo.AttLeaveType;

import commons.hibernate.DBService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助Service
 * 
 */
public class HelpService extends DBService {
	
	private static final String[] TEXTS = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};
	
	// 逐字符异或解码字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 24;
				break;
			default:
				key = 58;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Builds a new HashMap on each call, so group order in the result is not fixed.
	 */
	public Map<String, List<VarItemDTO>> getVarData() {
		Map<String, List<VarItemDTO>> varData = new HashMap<String, List<VarItemDTO>>();

		// 员工年度、月度变量
		List<VarItemDTO> varItemDTOs = ConstantVar.getVarItemDTOs(ConstantVar$EmplVarYear.class);
		// Appends the monthly items to the yearly list, making one employee group.
		varItemDTOs.addAll(ConstantVar.getVarItemDTOs(ConstantVar$EmplVarMonth.class));
		varData.put(TEXTS[6], varItemDTOs);

		// 考勤变量，含各请假类型的天数与小时数变量
		varItemDTOs = ConstantVar.getVarItemDTOs(ConstantVar$AttVar.class);
		// Loads all leave types with the stored query; an empty table leaves only the constant
		// attendance items.
		List<AttLeaveType> attLeaveTypes = createQuery(TEXTS[5]).list();
		// Each leave type adds two items, a day variable and an hour variable, both keyed by its
		// varNo; three types add six items.
		for (AttLeaveType attLeaveType : attLeaveTypes) {
			varItemDTOs.add(new VarItemDTO(ConstantVar$AttLeaveVarKey.getDayVar(attLeaveType.getVarNo()), TEXTS[2] + attLeaveType.getName() + TEXTS[4]));
			varItemDTOs.add(new VarItemDTO(ConstantVar$AttLeaveVarKey.getHourVar(attLeaveType.getVarNo()), TEXTS[2] + attLeaveType.getName() + TEXTS[3]));
		}
		varData.put(TEXTS[1], varItemDTOs);

		// 薪资相关变量
		varItemDTOs = ConstantVar.getVarItemDTOs(ConstantVar$SalaryVar.class);
		varData.put(TEXTS[0], varItemDTOs);

		return varData;
	}

}
