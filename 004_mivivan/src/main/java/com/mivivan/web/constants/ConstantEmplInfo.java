/*
 * Defines the standard employee-information fields and lookups over them. It uses the same pattern
 * as the card-swipe fields: EmplInfoColumn constants from EmplInfoColumnArray are gathered once at
 * class initialization, then searched by code or checked for missing required entries.
 */
package com.mivivan.web.constants;

import com.mivivan.FieldMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息标准字段
 * 
 *
 */
public class ConstantEmplInfo {
 
	private static List<EmplInfoColumn> emplInfoColumns=loadColumns();
 

	public static List<EmplInfoColumn> listEmplInfoColumn(){
		return emplInfoColumns;
	}
	
	public static EmplInfoColumn findForCode(String code){
		for(EmplInfoColumn column:emplInfoColumns){
			if(column.getCode().equals(code)){
				return column;
			}
		}
		return null;
	}
	  
	/**
	 * Returns the first required column whose code is absent from the given array; a null array is
	 * treated as empty, and null means every required column is present.
	 */
	public static EmplInfoColumn checkRequiredExist(EmplInfoColumn[] requiredColumns){
		for(EmplInfoColumn s:listEmplInfoColumn()){
			if(!s.isRequired()){
				continue;
			}
			boolean exist=false;
			if(requiredColumns!=null){
				for(EmplInfoColumn r:requiredColumns){
					if(r.getCode().equals(s.getCode())){
						exist=true;
						break;
					}
				}
			}
			if(!exist){
				return s;
			}
		}
		return null;
	}

	
	private static List<EmplInfoColumn> loadColumns(){
		List<EmplInfoColumn> tableColumns=new ArrayList<EmplInfoColumn>();
		// Values of any other type reported by the helper are ignored.
		for(Object val:FieldMapUtil.getAllConstants(EmplInfoColumnArray.class).values()){
			if(val instanceof EmplInfoColumn){
				tableColumns.add((EmplInfoColumn)val);
			}
		}
		return tableColumns;
	}
	
}
