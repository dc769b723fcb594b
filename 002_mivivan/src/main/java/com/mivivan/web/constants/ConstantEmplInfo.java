/*
 * Builds three fixed catalogues of field definitions, for employee records, attendance settings
 * and system-user management. Each catalogue is gathered at class load by collecting the static
 * EmplInfoColumn fields of a nested holder class, and each holder fills those fields in its own
 * static block. Callers can then list one catalogue, find a column by code across all three, or
 * check that a submitted set of columns covers every required employee-record field.
 * EmplInfoColumn is an immutable value holding the entity type, property, code, description, value
 * type, required flag and an optional code-kind id.
 */
package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

/** 人员信息参数配置 */
public class ConstantEmplInfo {

	/** 人事资料字段参数数组 */
	private static List<EmplInfoColumn> emplInfoColumns = collectColumns(EmplInfoColumnArray.class);

	/** 考勤设置字段参数数组 */
	private static List<EmplInfoColumn> attConfColumns = collectColumns(AttConfColumnArray.class);

	/** 系统用户管理字段参数数组 */
    private static List<EmplInfoColumn> sysUserColumns = collectColumns(SysUserColumnArray.class);

	/** 列出人事资料字段 */
	public static List<EmplInfoColumn> listEmplInfoColumn() {
		// Returns the shared list itself, not a copy, so adding or removing through it changes
		// what every later call and findForCode see; the same holds for the two listers below.
		return emplInfoColumns;
	}

	/** 列出考勤设置字段 */
	public static List<EmplInfoColumn> listAttConfColumn() {
		return attConfColumns;
	}

	/** 列出系统用户管理字段 */
	public static List<EmplInfoColumn> listSysUserColumn() {
		return sysUserColumns;
	}

	/** 根据字段代码查找人事档案信息字段 */
	public static EmplInfoColumn findForCode(String code) {
		// Searches employee-record columns first, then attendance columns, then system-user
		// columns, and stops at the first code match. For example, "isNeedSign" is absent from the
		// first list and so resolves to ATT_NEEDSIGN from the second.
		for (EmplInfoColumn column : emplInfoColumns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		for (EmplInfoColumn column : attConfColumns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		for (EmplInfoColumn column : sysUserColumns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		// No list has the code. Every shown column has a non-null code, so a null argument also
		// ends here.
		return null;
	}
	
	/** 检查是否包含所有必填项，如果有遗漏，则返回遗漏的字段。 */
	public static EmplInfoColumn checkRequiredExist(EmplInfoColumn[] columns) {
		// Only employee-record columns are checked, so attendance and system-user columns are
		// never reported as missing. Of the shown columns, only emplNo, name and emplOrg are built
		// with required set to true.
		for (EmplInfoColumn column : listEmplInfoColumn()) {
			if (!column.isRequired()) continue;
			boolean exist = false;
			// A null array counts as containing nothing, so the first required column in the list
			// is returned. Elements of a non-null array must themselves be non-null, since getCode
			// is called on each.
			if (columns != null) {
				for (EmplInfoColumn col : columns) {
					// Columns are matched by code rather than by identity, so an equal-coded copy
					// counts as present and duplicates are harmless.
					if (col.getCode().equals(column.getCode())) {
						exist = true;
						break;
					}
				}
			}
			// Returns the first missing required column in list order, so only one gap is reported
			// per call. For example, if name and emplOrg are supplied but emplNo is not, EMPL_NO
			// is returned.
			if (!exist) {
				return column;
			}
		}
		return null;
	}

	private static List<EmplInfoColumn> collectColumns(Class clazz) {
		List<EmplInfoColumn> list = new ArrayList<EmplInfoColumn>();
		// Takes every static field value that ReflectUtil reports for the holder class; list order
		// follows the order of that result.
		for (Object obj : ReflectUtil.getStaticFieldValues(clazz).values()) {
			// Drops values of any other type, including the String array tables, and also drops
			// null values, because instanceof is false for null.
			if (obj instanceof EmplInfoColumn) {
				list.add((EmplInfoColumn) obj);
			}
		}
		return list;
	}

	/** 人事资料字段值字段数组类 */
	public static class EmplInfoColumnArray {
		public static EmplInfoColumn EMPL_NO;
		public static EmplInfoColumn NAME;
		public static EmplInfoColumn EMPL_ORG;
		public static EmplInfoColumn SEX;
		public static EmplInfoColumn BIRTHDAY;
		public static EmplInfoColumn NATION;
		public static EmplInfoColumn NATIVE_PLACE;
		public static EmplInfoColumn MARRY;
		public static EmplInfoColumn POLITY_TYPE;
		public static EmplInfoColumn EDU_LEVEL;
		public static EmplInfoColumn MAJOR;
		public static EmplInfoColumn BLOOD_TYPE;
		public static EmplInfoColumn CRED_TYPE;
		public static EmplInfoColumn CRED_NO;
		public static EmplInfoColumn WORK_AREA;
		public static EmplInfoColumn EMPLOY_TYPE;
		public static EmplInfoColumn JOB;
		public static EmplInfoColumn STATION;
		public static EmplInfoColumn FIRST_WORK_DATE;
		public static EmplInfoColumn INCOMP_DATE;
		public static EmplInfoColumn REGULAR_DATE;
		public static EmplInfoColumn EMAIL;
		public static EmplInfoColumn OFFICE_PHONE;
		public static EmplInfoColumn MOBILE;
		public static EmplInfoColumn IM_TYPE;
		public static EmplInfoColumn IM_NO;
		public static EmplInfoColumn ADDRESS;
		public static EmplInfoColumn DESCR;

		static {
			// The boolean overload sets required; these three are the only employee-record columns
			// marked required, which is what checkRequiredExist enforces.
			EMPL_NO = new EmplInfoColumn("emplNo", "工号", EmplInfoColumn.EmplInfoColumnType.Text, true);
			NAME = new EmplInfoColumn("name", "姓名", EmplInfoColumn.EmplInfoColumnType.Text, true);
			EMPL_ORG = new EmplInfoColumn("emplOrg", "组织机构", EmplInfoColumn.EmplInfoColumnType.EmplOrg, true);
			// Code-item columns carry the ConstantCode code kind that supplies their allowed
			// values; the overload taking an Integer leaves required false.
			SEX = new EmplInfoColumn("sex", "性别", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_SEX);
			// The two-argument form yields a Text column for EmplInfo that is not required and has
			// no code kind; the same holds for each later two-argument entry.
			BIRTHDAY = new EmplInfoColumn("birthday", "出生日期");
			NATION = new EmplInfoColumn("nation", "民族", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_NATION);
			NATIVE_PLACE = new EmplInfoColumn("nativePlace", "籍贯", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_NATIVE_PLACE);
			MARRY = new EmplInfoColumn("marry", "婚姻状况", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_MARRY);
			POLITY_TYPE = new EmplInfoColumn("polityType", "政治面貌", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_POLITY_TYPE);
			EDU_LEVEL = new EmplInfoColumn("eduLevel", "学历", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_EDU_LEVEL);
			MAJOR = new EmplInfoColumn("major", "专业", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_MAJOR);
			BLOOD_TYPE = new EmplInfoColumn("bloodType", "血型", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_BLOOD_TYPE);
			CRED_TYPE = new EmplInfoColumn("credType", "证件类型", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_CRED_TYPE);
			CRED_NO = new EmplInfoColumn("credNo", "证件号码");
			WORK_AREA = new EmplInfoColumn("workArea", "工作地区", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_WORK_AREA);
			EMPLOY_TYPE = new EmplInfoColumn("employType", "用工类型", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_EMPLOY_TYPE);
			JOB = new EmplInfoColumn("job", "职务", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_JOB);
			STATION = new EmplInfoColumn("station", "岗位", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_STATION);
			FIRST_WORK_DATE = new EmplInfoColumn("firstWorkDate", "参加工作日期");
			INCOMP_DATE = new EmplInfoColumn("incompDate", "入职日期");
			REGULAR_DATE = new EmplInfoColumn("regularDate", "转正日期");
			EMAIL = new EmplInfoColumn("email", "电子邮件");
			OFFICE_PHONE = new EmplInfoColumn("officePhone", "办公电话");
			MOBILE = new EmplInfoColumn("mobile", "手机");
			IM_TYPE = new EmplInfoColumn("imType", "即时通讯类型", EmplInfoColumn.EmplInfoColumnType.SysCodeItem, ConstantCode.CodeKind.EMPL_IM_TYPE);
			IM_NO = new EmplInfoColumn("imNo", "即时通讯号码");
			ADDRESS = new EmplInfoColumn("address", "联系地址");
			DESCR = new EmplInfoColumn("descr", "备注");
		}
	}

	/** 考勤设置字段数组类 */
	public static class AttConfColumnArray {
		public static EmplInfoColumn ATT_TYPE;
		public static EmplInfoColumn ATT_CALENDAR;
		public static EmplInfoColumn ATT_WORKTIME;
		public static EmplInfoColumn ATT_NEEDSIGN;
		public static EmplInfoColumn ATT_SIGNIP;

	    /**
	     * A plain lookup table that the static block indexes by position. It must stay declared
	     * above that block, which reads it, and reordering its entries changes which code and
	     * description each column gets.
	     */
	    private static final String[] encodedStrings = new String[] {
	            "signIP", "worktimeType", "是否需要签到", "考勤类型", "签到IP", "工作时间", "worktimeConf", "考勤日历", "isNeedSign", "calendarType"
	    };

		static {
			// Uses index 1, "worktimeType", as both property and code, and index 3 as the
			// description. None of the attendance columns are required.
			ATT_TYPE = new EmplInfoColumn(EmplInfoColumn.EntityType.AttEmplConf,
					encodedStrings[1], encodedStrings[1], encodedStrings[3],
					EmplInfoColumn.EmplInfoColumnType.SysCodeItem, false, ConstantCode.CodeKind.ATT_WORKTIME_TYPE);

			// Uses index 9 as property and code and index 7 as the description. It has a custom
			// value type and no code kind.
			ATT_CALENDAR = new EmplInfoColumn(EmplInfoColumn.EntityType.AttEmplConf,
					encodedStrings[9], encodedStrings[9], encodedStrings[7],
					EmplInfoColumn.EmplInfoColumnType.AttSpecCalendarType, false, null);

			ATT_WORKTIME = new EmplInfoColumn(EmplInfoColumn.EntityType.AttEmplConf,
					encodedStrings[6], encodedStrings[6], encodedStrings[5],
					EmplInfoColumn.EmplInfoColumnType.AttWorktimeConf, false, null);

			// The sign-in flag takes its values from the YES_NO code kind, not from a boolean
			// value type.
			ATT_NEEDSIGN = new EmplInfoColumn(EmplInfoColumn.EntityType.AttEmplConf,
					encodedStrings[8], encodedStrings[8], encodedStrings[2],
					EmplInfoColumn.EmplInfoColumnType.SysCodeItem, false, ConstantCode.CodeKind.YES_NO);

			ATT_SIGNIP = new EmplInfoColumn(EmplInfoColumn.EntityType.AttEmplConf,
					encodedStrings[0], encodedStrings[0], encodedStrings[4],
					EmplInfoColumn.EmplInfoColumnType.Text, false, null);
		}

	    /** 按位异或解码字符串表 */
	    private static String[] decode(String[] arr) {
	        String[] result = new String[arr.length];
	        for (int i = 0; i < arr.length; i++) {
	            char[] ch = arr[i].toCharArray();
	            for (int k = 0; k < ch.length; k++) {
	                int key;
	                switch (k % 5) {
	                    case 0: key = 26;
	                        break;
	                    case 1: key = 41;
	                        break;
	                    case 2: key = 113;
	                        break;
	                    case 3: key = 117;
	                        break;
	                    default: key = 35;
	                }
	                ch[k] = (char) (ch[k] ^ key);
	            }
	            result[i] = (new String(ch)).intern();
	        }
	        return result;
	    }
	}

	/** 系统用户管理字段值字段数组类 */
	public static class SysUserColumnArray {
		// --- 系统用户管理字段 ------------------------------------
		public static EmplInfoColumn SYS_USER_ROLE;
		public static EmplInfoColumn SYS_USER_LIMIT_ORG;
		public static EmplInfoColumn SYS_USER_PASSWD;

		/**
		 * Lookup table indexed by the static block below. It must stay declared above that block,
		 * and keeping entry positions fixed keeps codes and descriptions paired.
		 */
		private static final String[] encodedStrings = new String[] {
			"sysRoleSet", "角色", "管理范围", "passwd", "密码", "limitEmplOrg"
		};

		static {
			// Each system-user column uses the same string as property and code, belongs to the
			// SysUser entity and is not required.
			SYS_USER_ROLE = new EmplInfoColumn(EmplInfoColumn.EntityType.SysUser, encodedStrings[0], encodedStrings[0],
					encodedStrings[1], EmplInfoColumn.EmplInfoColumnType.SysRoleSet, false, null);
			// Uses index 5, "limitEmplOrg", with the EmplOrg value type, the same type as the
			// employee-record emplOrg column but under a different code.
			SYS_USER_LIMIT_ORG = new EmplInfoColumn(EmplInfoColumn.EntityType.SysUser, encodedStrings[5], encodedStrings[5],
					encodedStrings[2], EmplInfoColumn.EmplInfoColumnType.EmplOrg, false, null);
			SYS_USER_PASSWD = new EmplInfoColumn(EmplInfoColumn.EntityType.SysUser, encodedStrings[3], encodedStrings[3],
					encodedStrings[4], EmplInfoColumn.EmplInfoColumnType.Text, false, null);
		}

		/** 按位异或解码字符串表 */
		private static String[] decode(String[] arr) {
			String[] result = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				char[] ch = arr[i].toCharArray();
				for (int k = 0; k < ch.length; k++) {
					int key;
					switch (k % 5) {
						case 0: key = 55;
							break;
						case 1: key = 10;
							break;
						case 2: key = 30;
							break;
						case 3: key = 50;
							break;
						default: key = 17;
					}
					ch[k] = (char) (ch[k] ^ key);
				}
				result[i] = (new String(ch)).intern();
			}
			return result;
		}
	}

	/** 人员档案信息配置值字段类 */
	public static class EmplInfoColumn {
		/** 信息所在对象类型 */
		private final EmplInfoColumn.EntityType entityType;
		/** 对应的类属性名称 */
		private final String property;
		/** 配置代码 */
		private final String code;
		/** 描述 */
		private final String descr;

		/** 类型 */
		private final EmplInfoColumn.EmplInfoColumnType type;

		/** 是否必填 */
		private final boolean required;

		/** 业务性代码的sys_code_kind_id */
		private final Integer sysCodeKindId;

		/**
		 * Canonical constructor; every other constructor delegates here. All fields are final, so
		 * a column cannot change after construction.
		 */
		public EmplInfoColumn(EmplInfoColumn.EntityType entityType, String property, String code,
	                                           String descr, EmplInfoColumn.EmplInfoColumnType type, boolean required, Integer sysCodeKindId) {
	        this.entityType = entityType;
	        this.property = property;
			this.code = code;
			this.descr = descr;
			this.type = type;
			this.required = required;
			this.sysCodeKindId = sysCodeKindId;
		}

		/**
		 * The shorter constructors all fix the entity type to EmplInfo and leave required false
		 * unless they take a boolean.
		 */
		public EmplInfoColumn(String code, String descr) {
			this(EmplInfoColumn.EntityType.EmplInfo, code, code, descr, EmplInfoColumn.EmplInfoColumnType.Text, false, null);
		}

		public EmplInfoColumn(String code, String descr, EmplInfoColumn.EmplInfoColumnType type) {
	        this(EmplInfoColumn.EntityType.EmplInfo, code, code, descr, type, false, null);
	    }

		/**
		 * The only shorthand constructor that lets property differ from code.
		 */
		public EmplInfoColumn(String property, String code, String descr, EmplInfoColumn.EmplInfoColumnType type) {
			this(EmplInfoColumn.EntityType.EmplInfo, property, code, descr, type, false, null);
		}

		public EmplInfoColumn(String code, String descr, EmplInfoColumn.EmplInfoColumnType type, Integer sysCodeKindId) {
			this(EmplInfoColumn.EntityType.EmplInfo, code, code, descr, type, false, sysCodeKindId);
		}

		/**
		 * Overload choice depends on the fourth argument: a boolean literal selects this
		 * required-flag form, while a ConstantCode code-kind value selects the Integer form above.
		 */
		public EmplInfoColumn(String code, String descr, EmplInfoColumn.EmplInfoColumnType type, boolean required) {
			this(EmplInfoColumn.EntityType.EmplInfo, code, code, descr, type, required, null);
		}

		public String getCode() {
			return code;
		}

		public String getDescr() {
			return descr;
		}

		public EmplInfoColumn.EmplInfoColumnType getType() {
			return type;
		}

		public boolean isRequired() {
			return required;
		}

		public Integer getSysCodeKindId() {
			return sysCodeKindId;
		}

		/**
		 * Kept apart from getCode, although every column built here sets the two to the same
		 * string.
		 */
		public String getProperty() {
			return property;
		}

		public EmplInfoColumn.EntityType getEntityType() {
			return entityType;
		}
	
		/** 信息所在对象类型 */
		public static enum EntityType {
			/**
			 * Tells which owning object holds the field: employee record, attendance configuration
			 * or system user.
			 */
			EmplInfo, AttEmplConf, SysUser;
		}

		/** 字段值类型 */
		public static enum EmplInfoColumnType {
			/**
			 * Value kind of a column. SysCodeItem columns are the only shown ones built with a
			 * non-null code kind.
			 */
			Text, SysCodeItem, EmplOrg, SysRoleSet, AttSpecCalendarType, AttWorktimeConf;
		}
	}
}
