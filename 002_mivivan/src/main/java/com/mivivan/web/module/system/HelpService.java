/*
 * Builds the variable catalogue as a map of lists grouped by category: roster year and month
 * variables under "empl", attendance variables under "att", and salary-item variables under
 * "salary". The attendance list also gets two entries for each leave type read from the database
 * in varNo order.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.constants.ConstantVar;
import com.mivivan.web.dto.VarItemDTO;
import com.mivivan.web.pojo.AttLeaveType;

import commons.hibernate.DBService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpService extends DBService {

	/**
	 * A new map is built on each call. A leave type named Sick with varNo n adds a day variable
	 * keyed getDayVar(n) and labelled "假期[Sick]天数", and an hour variable keyed getHourVar(n) and
	 * labelled "假期[Sick]小时数".
	 */
	public Map<String, List<VarItemDTO>> getVarData(){
		Map<String, List<VarItemDTO>> map = new HashMap<String, List<VarItemDTO>>();
		List<VarItemDTO> empList = ConstantVar.getVarItemDTOs(ConstantVar.EmplVarYear.class);		//花名册年累计字段变量
		empList.addAll(ConstantVar.getVarItemDTOs(ConstantVar.EmplVarMonth.class));					//花名册月累计字段变量
		map.put(strings[1], empList);
		List<VarItemDTO> attList = ConstantVar.getVarItemDTOs(ConstantVar.AttVar.class);			//考勤变量
		List<AttLeaveType> leaveTypeList = (List<AttLeaveType>) createQuery(strings[5]).list();
		for (AttLeaveType leaveType : leaveTypeList) {
			attList.add(new VarItemDTO(ConstantVar.AttLeaveVarKey.getDayVar(leaveType.getVarNo()), strings[0]+leaveType.getName()+strings[4]));
			attList.add(new VarItemDTO(ConstantVar.AttLeaveVarKey.getHourVar(leaveType.getVarNo()), strings[0]+leaveType.getName()+strings[3]));
		}
		map.put(strings[2], attList);
		map.put(strings[6], ConstantVar.getVarItemDTOs(ConstantVar.SalaryVar.class));		//薪资项变量
		return map;
	}

	/**
	 * Indexes 1, 2 and 6 are the map keys and 5 is the HQL query. Indexes 0, 3 and 4 are label
	 * pieces placed around each leave type name.
	 */
	private static final String[] strings;

	static{
		strings = new String[] {
				"假期[",
				"empl",
				"att",
				"]小时数",
				"]天数",
				"from AttLeaveType order by varNo",
				"salary"
		};
	}

	/**
	 * Decodes an obfuscated string constant by XOR-ing each character with a five-value key.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters, so index 7 uses the case-2 key because 7 % 5
			// = 2.
			switch (i % 5) {
			case 0:
				key = 4;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 35;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
