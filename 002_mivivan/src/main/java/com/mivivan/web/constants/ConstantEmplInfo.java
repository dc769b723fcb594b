package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

/** 人员信息参数配置 */
public class ConstantEmplInfo {

	/** 人事资料字段参数数组 */
	private static List<ConstantEmplInfo$EmplInfoColumn> emplInfoColumns = collectColumns(ConstantEmplInfo$EmplInfoColumnArray.class);

	/** 考勤设置字段参数数组 */
	private static List<ConstantEmplInfo$EmplInfoColumn> attConfColumns = collectColumns(ConstantEmplInfo$AttConfColumnArray.class);

	/** 系统用户管理字段参数数组 */
    private static List<ConstantEmplInfo$EmplInfoColumn> sysUserColumns = collectColumns(ConstantEmplInfo$SysUserColumnArray.class);

	/** 列出人事资料字段 */
	public static List<ConstantEmplInfo$EmplInfoColumn> listEmplInfoColumn() {
		return emplInfoColumns;
	}

	/** 列出考勤设置字段 */
	public static List<ConstantEmplInfo$EmplInfoColumn> listAttConfColumn() {
		return attConfColumns;
	}

	/** 列出系统用户管理字段 */
	public static List<ConstantEmplInfo$EmplInfoColumn> listSysUserColumn() {
		return sysUserColumns;
	}

	/** 根据字段代码查找人事档案信息字段 */
	public static ConstantEmplInfo$EmplInfoColumn findForCode(String code) {
		for (ConstantEmplInfo$EmplInfoColumn column : emplInfoColumns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		for (ConstantEmplInfo$EmplInfoColumn column : attConfColumns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		for (ConstantEmplInfo$EmplInfoColumn column : sysUserColumns) {
			if (column.getCode().equals(code)) {
				return column;
			}
		}
		return null;
	}
	
	/** 检查是否包含所有必填项，如果有遗漏，则返回遗漏的字段。 */
	public static ConstantEmplInfo$EmplInfoColumn checkRequiredExist(ConstantEmplInfo$EmplInfoColumn[] columns) {
		for (ConstantEmplInfo$EmplInfoColumn column : listEmplInfoColumn()) {
			if (!column.isRequired()) continue;
			boolean exist = false;
			if (columns != null) {
				for (ConstantEmplInfo$EmplInfoColumn col : columns) {
					if (col.getCode().equals(column.getCode())) {
						exist = true;
						break;
					}
				}
			}
			if (!exist) {
				return column;
			}
		}
		return null;
	}

	private static List<ConstantEmplInfo$EmplInfoColumn> collectColumns(Class clazz) {
		List<ConstantEmplInfo$EmplInfoColumn> list = new ArrayList<ConstantEmplInfo$EmplInfoColumn>();
		for (Object obj : ReflectUtil.getStaticFieldValues(clazz).values()) {
			if (obj instanceof ConstantEmplInfo$EmplInfoColumn) {
				list.add((ConstantEmplInfo$EmplInfoColumn) obj);
			}
		}
		return list;
	}
}
