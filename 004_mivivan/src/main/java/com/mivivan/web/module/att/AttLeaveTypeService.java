/*
 * Manages leave types with a paged name search, add and edit. add always marks the record
 * available and custom. edit takes the record type from the database and, for system records, also
 * keeps the stored var number and name. Both add and edit clear the yearly accumulation fields
 * when the type is not marked as a yearly kind. Each change writes a log built by
 * OperateLogUtil.buildLog and returns a message of NAME, the action label and a suffix.
 */
package com.mivivan.web.module.att;

import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.constants.EnumRecordType;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.SysOperateLog;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName: AttLeaveTypeService
 * @Description: 请假类型查询
 */
public class AttLeaveTypeService extends DBService {

	/**
	 * 执行功能模块名称常量
	 */
	public static final String NAME;

	/**
	 * Filled by decode in the static block; methods read HQL, parameter names and labels from it
	 * by fixed index.
	 */
	private static final String[] STRINGS;

	static {
		NAME = decode("");
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	// 字符串按位异或解码
	private static String decode(String s) {
		// XORs each character with a key chosen by its position modulo 5, repeating every five
		// characters, then interns the result.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 95;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * @param attLeaveType
	 */
	public List<AttLeaveType> list(AttLeaveType attLeaveType) {
		// 获得分页查询对象
		PageQuery pageQuery = super.createPageQuery();

		// 预备查询hql
		StringBuffer hql = new StringBuffer(STRINGS[5]);

		// 如果请假类型名称不为空，则组装此条件
		if (attLeaveType != null
				&& StringUtils.isNotBlank(attLeaveType.getName())) {
			// The name condition is appended only for a non-blank name, and the fragment at index
			// 2 always follows any condition.
			hql.append(STRINGS[3]);
			pageQuery.setString(STRINGS[4], "" + attLeaveType.getName() + "");
		}

		// 设置查询语句
		pageQuery.setHQL(hql.toString() + STRINGS[2]);

		// 返回查询结果
		return pageQuery.list();
	}

	/**
	 * @param attLeaveType
	 *            请假类型
	 * @return 操作消息
	 */
	@Transactional
	public Message add(AttLeaveType attLeaveType) {
		// 操作名称
		String opeName = STRINGS[0];

		//1. 数据处理
		//不是年假，清空年度累计相关字段
		clearYearFields(attLeaveType);
		// Status and record type are forced here whatever the caller set, so add can only create
		// available, custom records.
		attLeaveType.setRecordStatus(EnumRecordStatus.AVAILABLE.getCodeInt());
		attLeaveType.setRecordType(EnumRecordType.CUSTOM.getCodeInt());
		
		//2. 数据保存
		// 保存到数据库
		saveObject(attLeaveType); 

		// 拼装日志
		SysOperateLog log = OperateLogUtil.buildLog(LogModule.ATT_LEAVE_TYPE,
				attLeaveType.getId(), opeName);

		// 保存日志到数据库
		saveObject(log);

		// 操作成功
		return new Message(NAME + opeName + STRINGS[1], true);
	}
	
	/**
	 * @param attLeaveType
	 * 请假类型
	 */
	@Transactional
	public Message edit(AttLeaveType attLeaveType ){
		// 操作名称
		String opeName = STRINGS[7];

		//1.数据准备
		//查找数据库记录字段的值，如果是系统记录类别，重要字段数据不可修改
		Object[] objects = (Object[]) createQuery(STRINGS[6])
				.setInteger(STRINGS[8], attLeaveType.getId()).uniqueResult();

		//enquiry recordtype
		attLeaveType.setRecordType((Integer)objects[0]);
		// The query row is read by position as record type, var number and name; the type always
		// comes from the database, and for system records the var number and name are restored,
		// discarding the caller's values.
		if(EnumRecordType.SYSTEM.getCodeInt().equals(attLeaveType.getRecordType())){
			//系统记录的变量码和名称不接受修改
			attLeaveType.setVarNo((Integer)objects[1]);
			attLeaveType.setName((String)objects[2]);
		}

		//2. 数据处理
		// 拼装日志
		SysOperateLog log = OperateLogUtil.buildLog(LogModule.ATT_LEAVE_TYPE,
				attLeaveType.getId(), opeName);
		
		//不是年假，清空年度累计相关字段
		clearYearFields(attLeaveType);
		
		//3. 保存更新
		// 更新请假类型到数据库
		updateObject(log, attLeaveType);
		
		// 操作成功
		return new Message(NAME + opeName + STRINGS[1], true);
	}

	/**
	 * 不是年假，清空年度累计相关字段
	 * 
	 * @param attLeaveType
	 */
	private void clearYearFields(AttLeaveType attLeaveType) {
		// getIsYearKind() must be non-null; the year fields are cleared only when its id equals
		// NO, and any other value keeps them.
		if(ConstantCode.YesNo.NO.equals(attLeaveType.getIsYearKind().getId())){
			//计算单位
			attLeaveType.setYearUnit(null);
			//累计表达式
			attLeaveType.setYearExpr(null);
			//累计类型
			attLeaveType.setYearType(null);
			//结束日
			attLeaveType.setYearEndday(null);
		}
	}
}
