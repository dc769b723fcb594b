/*
 * Defines the columns an attendance card-swipe record can carry, each with a code, a label, a
 * value type and a required flag. The column list is gathered once at class load by reflecting
 * over the static fields of the nested holder class. Callers look columns up by code or check that
 * a given set covers every required column.
 */
package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;
import com.mivivan.web.constants.ConstantAttBrushCard.AttBrushCardColumn.AttBrushCardColumnType;

import java.util.ArrayList;
import java.util.List;

public class ConstantAttBrushCard {

	public static class AttBrushCardColumnArray {
		/**
		 * Codes and labels are stored side by side, and each column below picks its pair by index,
		 * so reordering this array changes which code gets which label.
		 */
		private static final String[] strings = { "descr", "打卡时间", "brushTime", "机器号", "emplNo",
				"备注", "machNo", "工号" };

		public static AttBrushCardColumn EMPL_NO = new AttBrushCardColumn(//
				/*code   */strings[4],//
				/*descr  */strings[7],//
				/*type   */AttBrushCardColumnType.Integer,//
				/*required  */true);

		public static AttBrushCardColumn BRUSH_TIME = new AttBrushCardColumn(//
				strings[2],//
				strings[1], //
				AttBrushCardColumnType.Date,//
				true);

		public static AttBrushCardColumn MACH_NO = new AttBrushCardColumn(//
				strings[6],//
				strings[3], //
				AttBrushCardColumnType.Text,//
				false);

		public static AttBrushCardColumn DESCR = new AttBrushCardColumn(//
				strings[0],//
				strings[5],//
				AttBrushCardColumnType.Text,//
				false);

		// XORs each character with a repeating five-value key
		private static String decode(String s) {
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 5;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 71;
					break;
				default:
					key = 55;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	}

	/**
	 * The list is built once and handed out directly, so any change a caller makes to it is seen
	 * by every later lookup.
	 */
	private static List<AttBrushCardColumn> columns = loadColumns();

	public static List<AttBrushCardColumn> listAttBrushCardColumn() {
		return columns;
	}

	public static AttBrushCardColumn findForCode(String code) {
		for (AttBrushCardColumn c : columns)
			if (c.getCode().equals(code))
				return c;
		return null;
	}

	/**
	 * Returns a required column whose code is absent from the given array, or null when all are
	 * present. A null array counts as empty. For example, an array holding only BRUSH_TIME yields
	 * EMPL_NO.
	 */
	public static AttBrushCardColumn checkRequiredExist(AttBrushCardColumn columns[]) {
		for (AttBrushCardColumn c : listAttBrushCardColumn()) {
			boolean found = !c.isRequired();
			if (!found && columns != null)
				for (AttBrushCardColumn cc : columns)
					if (cc.getCode().equals(c.getCode())) {
						found = true;
						break;
					}
			if (!found)
				return c;
		}
		return null;
	}

	private static List<AttBrushCardColumn> loadColumns() {
		List<AttBrushCardColumn> result = new ArrayList<AttBrushCardColumn>();
		// The instanceof check skips the strings array, which is also a static field.
		for (Object o : ReflectUtil.getStaticFieldValues(AttBrushCardColumnArray.class).values())
			if (o instanceof AttBrushCardColumn)
				result.add((AttBrushCardColumn) o);
		return result;
	}

	public static class AttBrushCardColumn {
		private final String code;
		private final String descr;
		private final AttBrushCardColumnType type;
		private final boolean required;

		public AttBrushCardColumn(String code, String descr, AttBrushCardColumnType type, boolean required) {
			this.code = code;
			this.descr = descr;
			this.type = type;
			this.required = required;
		}

		public String getCode() {
			return code;
		}

		public String getDescr() {
			return descr;
		}

		public AttBrushCardColumnType getType() {
			return type;
		}

		public boolean isRequired() {
			return required;
		}

		public static enum AttBrushCardColumnType {
			Integer, Date, Text;
		}
	}

}
