/*
 * Supplies the columns that a salary or insurance number setting can use. These are a fixed set of
 * static fields in SalaryNoColumnArray, collected once through StaticFieldCollector when the class
 * loads, plus one column for each system code item of the salary/insurance number type, read from
 * SysCodeCache on every call. A code-item column gets a code made of a prefix and the item id,
 * which lets findForCode tell the two kinds apart by that prefix and look the item up by id.
 * checkRequiredExist walks the combined list and reports the first required column that a given
 * setting lacks.
 */
package com.mivivan.web.constants;

import com.mivivan.MessageException;
import com.mivivan.StaticFieldCollector;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.pojo.SysCodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资/保险单号设置常量（列或号码类型）
 */
public class ConstantSalaryNo
{
	/**
	 * Filled once when the class loads, so reassigning a field of SalaryNoColumnArray later does
	 * not change this list; listSalaryNoColumn, findForCode and checkRequiredExist all read it.
	 */
	private static List<SalaryNoColumn> arrayColumns = loadArrayColumns();

	@SuppressWarnings("unchecked")
	private static List<SalaryNoColumn> loadArrayColumns()
	{
		List<SalaryNoColumn> result = new ArrayList();
		for (Object f : StaticFieldCollector.staticFieldValues(SalaryNoColumnArray.class).values()) try
		{
			// Only values of type SalaryNoColumn are kept, in the order the collector returns
			// them; any other static field value is skipped.
			if (f instanceof SalaryNoColumn) result.add((SalaryNoColumn) f);
		} catch (MessageException e) { throw e; }
		return result;
	}
	
	/**
	 * 设置的列和号码类型（号码类型来自系统码值配置）
	 */
	@SuppressWarnings("unchecked")
	public static List<SalaryNoColumn> listSalaryNoColumn()
	{
		// A new list is built on every call, so callers may change it without touching
		// arrayColumns, and code items newly present in the cache appear on the next call.
		List<SalaryNoColumn> result = new ArrayList();
		result.addAll(arrayColumns);
		// Code-item columns come after the fixed ones and are always created as not required.
		for (SysCodeItem c : SysCodeCache.getItems(ConstantCode.CodeKind.SALARY_INSUR_NO_TYPE)) result.add(new SalaryNoColumn(c, false));
		return result;
	}
	
	/**
	 * 根据列或号码类型编号查找
	 * 
	 * @param code
	 */
	public static SalaryNoColumn findForCode(String code)
	{
		try {
			// Prefixed codes are resolved through the code cache by the id that follows the
			// prefix, with no scan; a null code fails isNoType and matches nothing below, so it
			// yields null.
			if (SalaryNoColumn.isNoType(code))
			{
				return new SalaryNoColumn(
					SysCodeCache.getItem(SalaryNoColumn.codeToTypeId(code)), false
				);
			}
		} catch (MessageException e) { throw e; }
		// Exact, case-sensitive match on code; the first match wins and an unknown code gives
		// null.
		for (SalaryNoColumn c : arrayColumns) try {
			if (c.getCode().equals(code)) return c;
		} catch (MessageException e) { throw e; }
		return null;
	}
	
	/**
	 * 检查必须的设置是否存在
	 * 
	 * @param columns
	 * @return 返回有异的设置项（若正常返回null）
	 */
	public static SalaryNoColumn checkRequiredExist(SalaryNoColumn[] columns)
	{
		for (SalaryNoColumn c : listSalaryNoColumn()) try
		{
			// Code-item columns are built as not required, so only a fixed column flagged required
			// can be reported; among the fixed columns declared here, only EMPL_NO is flagged.
			if (!c.isRequired()) continue;
			
			boolean found = false;
			// A null array counts as empty, so the first required column is returned.
			if (columns != null) for (SalaryNoColumn c2 : columns)
			{
				if (c2.getCode().equals(c.getCode())) { found = true; break; }
			}
			// Returns at the first miss, so a later missing column is reported only once this one
			// is supplied.
			if (!found) return c;
		} catch (MessageException e) { throw e; }
		return null;
	}
	
	public static class SalaryNoColumnArray
	{
		/**
		 * The last argument true makes this the one required fixed column; the others pass false.
		 */
		public static SalaryNoColumn EMPL_NO = new SalaryNoColumn(
			decode(""), decode(""), SalaryNoColumn.SalaryNoColumnType.EmplInfo, true
		);
		public static SalaryNoColumn card_no = new SalaryNoColumn(
			decode(""), decode(""), SalaryNoColumn.SalaryNoColumnType.String, false
		);
		public static SalaryNoColumn card_Bank = new SalaryNoColumn(
				decode(""), decode(""), SalaryNoColumn.SalaryNoColumnType.String, false
		);
		public static SalaryNoColumn cost_Center = new SalaryNoColumn(
				decode(""), decode(""), SalaryNoColumn.SalaryNoColumnType.String, false
		);
		public static SalaryNoColumn descr = new SalaryNoColumn(
				decode(""), decode(""), SalaryNoColumn.SalaryNoColumnType.String, false
		);
		
		// 还原混淆存储的字符串
		private static String decode(String text)
		{
			// Each char is XORed with a key chosen by its index modulo 5, so index 0 and index 5
			// use the same key; applying it twice gives back the input, and the result is
			// interned.
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0: key = 107; break;
					case 1: key = 42; break;
					case 2: key = 64; break;
					case 3: key = 127; break;
					default: key = 111; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	}
	
	public static class SalaryNoColumn
	{
		public static enum SalaryNoColumnType
		{
			EmplInfo,
			String,
			SalaryInsurNoDet
		}
		
		private final String code;
		private final String descr;
		private final SalaryNoColumnType type;
		private final boolean required;
		/**
		 * Set only by the code-item constructor; null for every fixed column.
		 */
		private final SysCodeItem noType;
		
		public SalaryNoColumn(String code, String descr, SalaryNoColumnType type, boolean required)
		{
			this.code = code;
			this.descr = descr;
			this.type = type;
			this.required = required;
			this.noType = null;
		}
		
		public SalaryNoColumn(SysCodeItem noType, boolean required)
		{
			// The code is the prefix followed by the item id, so id 12 gives the prefix then "12",
			// which isNoType recognises by the prefix.
			this.code = typeIdToCode(noType.getId());
			this.descr = noType.getCodeName();
			this.type = SalaryNoColumnType.SalaryInsurNoDet;
			this.required = required;
			this.noType = noType;
		}
		
		public String getCode()
		{
			return code;
		}
		
		public String getDescr()
		{
			return descr;
		}
		
		public SalaryNoColumnType getType()
		{
			return type;
		}
		
		/**
		 * @return 是否必须有设置值
		 */
		public boolean isRequired()
		{
			return required;
		}
		
		public SysCodeItem getNoType()
		{
			return noType;
		}
		
		private static final String noTypePrefix = decode("");
		
		// 还原混淆存储的字符串
		private static String decode(String text)
		{
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0: key = 48; break;
					case 1: key = 76; break;
					case 2: key = 107; break;
					case 3: key = 88; break;
					default: key = 104; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
		
		public static Integer codeToTypeId(String code)
		{
			// Parses everything after the first five characters as an Integer; a non-numeric tail
			// throws NumberFormatException and a code shorter than five characters throws
			// StringIndexOutOfBoundsException.
			return new Integer(code.substring(5));
		}
		
		public static String typeIdToCode(Integer typeId)
		{
			return noTypePrefix + typeId;
		}
		
		public static boolean isNoType(String code)
		{
			// A null code is treated as not being a code-item column, without throwing.
			return (code != null && code.startsWith(noTypePrefix));
		}
	}
}
