/*
 * Defines the payroll-number and social-insurance-number columns and looks them up and validates
 * them. A fixed set of columns is read once, by reflection, from the public static fields of
 * SalaryNoColumnArray into a static list. Further columns are built on each call from the
 * salary/insurance number type dictionary in SysCodeCache; each gets a code made of the "type_"
 * prefix and the dictionary item id. Lookup by code and the required-column check both work over
 * the fixed list together with these dictionary columns.
 */
package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.pojo.SysCodeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConstantSalaryNo {
	
	/**
	 * Filled once when the class is initialised and then only read, so listSalaryNoColumn and
	 * findForCode share this one fixed list.
	 */
	private static List<SalaryNoColumn> columns = loadColumns(); 
	
    private static List<SalaryNoColumn> loadColumns() {
        List<SalaryNoColumn> rtn = new ArrayList<SalaryNoColumn>();
        Map<?, ?> cs = ReflectUtil.getStaticFieldValues(SalaryNoColumnArray.class);
        for (Object o : cs.values()) {
            // The instanceof filter keeps only column objects, so the String array and any other
            // non-column static fields that come back are dropped.
            if (o instanceof SalaryNoColumn) {
                rtn.add((SalaryNoColumn) o);
            }
        }
        return rtn;
        
    }

    /**
     * 返回全部可用的薪资号&五险一金号类型
     * @return
     */
    public static List<SalaryNoColumn> listSalaryNoColumn() {
        List<SalaryNoColumn> rtn = new ArrayList<SalaryNoColumn>();
        // The fixed columns come first, and dictionary columns are appended after them. Each call
        // returns a new list with new dictionary column objects, so callers may change the result
        // freely.
        rtn.addAll(columns);
        // ADD 下拉薪资&五险一金号类型 DICT
        for (SysCodeItem noType: SysCodeCache.getItems(ConstantCode.CodeKind.SALARY_INSUR_NO_TYPE)) {
        	// Dictionary columns are always created as not required, so checkRequiredExist can
        	// only ever report a fixed column.
        	rtn.add(new SalaryNoColumn(noType, false));
        }
        return rtn;
    }

    /**
     * 按编码查找表头
     *
     * @param columnCode
     */
    public static SalaryNoColumn findForCode(String columnCode) {
    		// 五险一金号类型
    		if (SalaryNoColumn.isNoType(columnCode)) {
    			// Codes with the prefix never search the fixed list. For "type_12", the column is
    			// rebuilt from the dictionary item with id 12.
    			return new SalaryNoColumn(SysCodeCache.getItem(SalaryNoColumn.codeToTypeId(columnCode)), false);
    		}
        for (SalaryNoColumn data : columns) {
            // The match is exact and case-sensitive. A null code is not prefixed, matches nothing
            // here, and ends with the null return.
            if (data.getCode().equals(columnCode)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 强制项检验
     *
     * @param columns
     * @return
     */
    public static SalaryNoColumn checkRequiredExist(SalaryNoColumn[] columns) {
        for (SalaryNoColumn data : listSalaryNoColumn()) {
            // Optional columns count as present from the start, so only required ones can fail the
            // check.
            boolean exist = !data.isRequired();
            if (columns != null) {
                // Matching is by code only, and the given elements must be non-null. For example,
                // given only card_no, EMPL_NO is required and absent, so it is returned.
                for (SalaryNoColumn given : columns) {
                    if (given.getCode().equals(data.getCode())) {
                        exist = true;
                        break;
                    }
                }
            }
            if (!exist) {
                // Returns the first missing required column, in listSalaryNoColumn order. If the
                // whole array is null, that is the first required column. A null return means all
                // required columns are present.
                return data;
            }
        }
        return null;
    }

    /**
     * 薪资号&五险一金号表头
     */
    public static class SalaryNoColumn {
        private final String code;
        private final String descr;
        private final SalaryNoColumnType type;
        private final boolean required;
        /**
         * Holds the source dictionary item only for dictionary columns; the fixed-column
         * constructor sets it to null.
         */
        private final SysCodeItem noType;
        /**
         * Its length of five must match the substring offset in codeToTypeId.
         */
        private final static String noTypePrefix = "type_"; 

        // 字符串按位置循环异或还原
        private static String decodePrefix(String text) {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 50;
                        break;
                    case 1:
                        mask = 13;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    default:
                        mask = 117;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }

        public SalaryNoColumn(String code, String descr, SalaryNoColumnType type, boolean required) {
            this.code = code;
            this.descr = descr;
            this.type = type;
            this.required = required;
            this.noType = null;
        }

        // 薪资&五险一金号类型
        public SalaryNoColumn(SysCodeItem noType, boolean required) {
        	// The code is built from the item id so that codeToTypeId can recover that id from the
        	// code later.
        	this.code = typeIdToCode(noType.getId());
        	this.descr = noType.getCodeName();
        	this.type = SalaryNoColumnType.SalaryInsurNoDet;
        	this.required = required;
        	this.noType = noType;
        }

        public String getCode() {
            return code;
        }

        public String getDescr() {
            return descr;
        }

        public SalaryNoColumnType getType() {
            return type;
        }

        public boolean isRequired() {
			return required;
		}

		public SysCodeItem getNoType() {
			return noType;
		}

		public static Integer codeToTypeId(String code) {
        	// Drops the five-character prefix, so "type_12" gives 12. A suffix that is not numeric
        	// throws NumberFormatException.
        	return new Integer(code.substring(5));
        }
		
		public static String typeIdToCode(Integer typeId) {
			return noTypePrefix + typeId;
		}

		/**
         * 是否为五险一金号类型的表头编码
         */
		public static boolean isNoType(String columnCode) {
			// This is the only test that sends a code to the dictionary path. A null code returns
			// false instead of throwing.
			return columnCode != null && columnCode.startsWith(noTypePrefix);
		}

	    /**
	     * 薪资号&五险一金号表头类型
	     */
	    public static enum SalaryNoColumnType {
	        String, Integer, Number, Boolean, Date, Datetime, Payment, EmplInfo, EmplDateFuncInfo, RegionInfo, DICT, SalaryInsurNoDet;
	    }
    }

    public static class SalaryNoColumnArray {
        /**
         * Each column below takes its code and its description from this array by index. For
         * example, EMPL_NO uses index 1, "emplNo", as its code and index 6, "工号", as its
         * description.
         */
        private static final String[] columnKeys = {
                "cardBank", "emplNo", "开户行", "备注", "卡号",
                "costCenter", "工号", "cardNo", "descr", "成本中心" };

    	// 工号
        public static SalaryNoColumn EMPL_NO = new SalaryNoColumn(columnKeys[1], columnKeys[6], SalaryNoColumn.SalaryNoColumnType.EmplInfo, true);
        // 卡号
        public static SalaryNoColumn card_no = new SalaryNoColumn(columnKeys[7], columnKeys[4], SalaryNoColumn.SalaryNoColumnType.String, false);
        // 卡行
        public static SalaryNoColumn card_Bank = new SalaryNoColumn(columnKeys[0], columnKeys[2], SalaryNoColumn.SalaryNoColumnType.String, false);
        // 成本中心
        public static SalaryNoColumn cost_Center = new SalaryNoColumn(columnKeys[5], columnKeys[9], SalaryNoColumn.SalaryNoColumnType.String, false);
        public static SalaryNoColumn descr = new SalaryNoColumn(columnKeys[8], columnKeys[3], SalaryNoColumn.SalaryNoColumnType.String, false);

        // 字符串按位置循环异或还原
        private static String decodeColumnKey(String text) {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 123;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }
	}

}
