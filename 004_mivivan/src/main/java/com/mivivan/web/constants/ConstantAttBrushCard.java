/*
 * Defines the standard fields for card-swipe records uploaded from attendance machines and the
 * lookups over them. The fields are AttBrushCardColumn constants in a nested holder. When the
 * class initializes, loadColumns reflects over that holder once and fills a static list.
 * findForCode and checkRequiredExist then only read that list.
 */
package com.mivivan.web.constants;

import com.mivivan.FieldMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤机卡数据上传标准字段
 * 
 *
 */
public class ConstantAttBrushCard {


	public static class AttBrushCardColumnArray{

		/**
		 * Static initializers run in the order they are written, so this array must stay above the
		 * column fields that index into it; moving it below them would make those reads hit a null
		 * array.
		 */
		private static final String[] decodedStrings={
				decode(""),decode(""),decode(""),decode(""),
				decode(""),decode(""),decode(""),decode("")
		};
		/**
		 * Each column takes two entries from the array by index, a value type and a flag, which
		 * checkRequiredExist later reads through isRequired.
		 */
		public static AttBrushCardColumn EMPL_NO= new AttBrushCardColumn(decodedStrings[5],decodedStrings[2],AttBrushCardColumn.AttBrushCardColumnType.Integer,true);

		public static AttBrushCardColumn BRUSH_TIME= new AttBrushCardColumn(decodedStrings[0],decodedStrings[3],AttBrushCardColumn.AttBrushCardColumnType.Date,true);

		public static AttBrushCardColumn MACH_NO= new AttBrushCardColumn(decodedStrings[7],decodedStrings[6],AttBrushCardColumn.AttBrushCardColumnType.Text,false);

		public static AttBrushCardColumn DESCR= new AttBrushCardColumn(decodedStrings[1],decodedStrings[4],AttBrushCardColumn.AttBrushCardColumnType.Text,false);

		// Reverses the XOR masking applied to the string literals of this class
		private static String decode(String encoded){
			char[] chars=encoded.toCharArray();
			for(int i=0;i<chars.length;i++){
				int mask;
				// The key repeats every five characters, so positions 0, 5 and 10 share a key.
				switch(i%5){
				case 0:
					mask=80;break;
				case 1:
					mask=32;break;
				case 2:
					mask=21;break;
				case 3:
					mask=127;break;
				default:
					mask=65;break;
				}
				chars[i]=(char)(chars[i]^mask);
			}
			// Interning means equal results from separate calls are the same String object.
			return new String(chars).intern();
		}
	}
	
 	
	private static List<AttBrushCardColumn> attBrushCardColumns=loadColumns();
 

	public static List<AttBrushCardColumn> listAttBrushCardColumn(){
		return attBrushCardColumns;
	}
	
	/**
	 * Linear scan over the loaded list; returns null when no column has the given code.
	 */
	public static AttBrushCardColumn findForCode(String code){
		for(AttBrushCardColumn column:attBrushCardColumns){
			if(column.getCode().equals(code)){
				return column;
			}
		}
		return null;
	}
	  
	/**
	 * Returns the first required standard column whose code is not among the given columns, or
	 * null when all are covered. A null array counts as empty, so the first required column in the
	 * list is returned.
	 */
	public static AttBrushCardColumn checkRequiredExist(AttBrushCardColumn[] requiredColumns){
		for(AttBrushCardColumn s:listAttBrushCardColumn()){
			if(!s.isRequired()){
				continue;
			}
			boolean exist=false;
			if(requiredColumns!=null){
				for(AttBrushCardColumn r:requiredColumns){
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

	
	private static List<AttBrushCardColumn> loadColumns(){
		List<AttBrushCardColumn> tableColumns=new ArrayList<AttBrushCardColumn>();
		// Only values that are AttBrushCardColumn instances are kept, so any other constant the
		// helper reports from the holder is skipped. The list follows the helper's iteration
		// order.
		for(Object val:FieldMapUtil.getAllConstants(AttBrushCardColumnArray.class).values()){
			if(val instanceof AttBrushCardColumn){
				tableColumns.add((AttBrushCardColumn)val);
			}
		}
		return tableColumns;
	}
	
}
