/*
 * Builds the help listing of variables as a map from group name to items: employee variables,
 * attendance variables extended by a day entry and an hour entry for each leave type read from the
 * database, and salary variables. The static item lists come from ConstantVar, selected by
 * variable class. Only the leave types need a query, which runs through createQuery inherited from
 * DBService.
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

public class HelpService extends DBService {

	private static final int[] MASK = { 2, 22, 79, 29, 9 };

	private static final String[] TEXTS = { unmask(""), unmask(""), unmask(""), unmask(""),
			unmask(""), unmask(""), unmask("") };

	/** Reverses the XOR masking of the string constants. */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		int i = 0;
		do {
			chars[i] ^= MASK[i % MASK.length];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public Map<String, List<VarItemDTO>> getVarData() {
		// A HashMap keeps no group order, so the view cannot rely on the order in which groups are
		// put.
		Map<String, List<VarItemDTO>> varData = new HashMap<String, List<VarItemDTO>>();
		List<VarItemDTO> varItemDTOs = ConstantVar
				.getVarItemDTOs(ConstantVar$EmplVarYear.class);
		List<VarItemDTO> tempVarItemDTOs = ConstantVar
				.getVarItemDTOs(ConstantVar$EmplVarMonth.class);
		// 再拼入
		varItemDTOs.addAll(tempVarItemDTOs);
		// 放入员工信息项目变量
		varData.put(TEXTS[6], varItemDTOs);
		// 取出考勤变量及假期信息
		varItemDTOs = ConstantVar.getVarItemDTOs(ConstantVar$AttVar.class);
		List<AttLeaveType> attLeaveTypes = this.createQuery(TEXTS[2])
				.list();
		// A leave type with varNo n adds two items, keyed by the day and hour variables for n and
		// labelled with its name. With no leave types, the group holds only the AttVar items.
		for (AttLeaveType attLeaveType : attLeaveTypes) {
			// 拼凑集合
			varItemDTOs.add(new VarItemDTO(ConstantVar$AttLeaveVarKey
					.getDayVar(attLeaveType.getVarNo()), TEXTS[4] + attLeaveType.getName() + TEXTS[1]));
			varItemDTOs.add(new VarItemDTO(ConstantVar$AttLeaveVarKey
					.getHourVar(attLeaveType.getVarNo()), TEXTS[4] + attLeaveType.getName() + TEXTS[3]));
		}
		// 放入变量
		varData.put(TEXTS[0], varItemDTOs);
		// 放入变量
		varData.put(TEXTS[5], ConstantVar.getVarItemDTOs(ConstantVar$SalaryVar.class));
		return varData;
	}
}
