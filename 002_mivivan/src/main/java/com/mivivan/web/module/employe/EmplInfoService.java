package com.mivivan.web.module.employe;

import com.mivivan.EmplInfoExtHelper;
import com.mivivan.EmplInfoLinkHelper;
import com.mivivan.ExportFlags;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantEmplInfo.EmplInfoColumn;
import com.mivivan.web.dto.EmplPhoto;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 员工信息基本信息
 */
public class EmplInfoService extends DBService {

	/**
	 * 用户自定义数据配置
	 * @return
	 */
	public List<EmplInfoExtconf[]> getExtconfList() {
		return EmplInfoExtHelper.getExtconfList(this);
	}
	
	/**
	 * 查询用户自定义数据
	 * @param emplInfo 用户信息
	 * @return
	 */
	public Map<Integer, String> getExtData(EmplInfo emplInfo) {
		return EmplInfoExtHelper.getData(emplInfo, this);
	}
	
	/**
	 * 查询员工信息相关信息
	 * @param emplInfo 用户信息
	 * @return
	 */
	public List<?> list(Class<?> c,String hql, EmplInfo emplInfo) {
		return EmplInfoLinkHelper.list(c,hql, emplInfo, this);
	}
	
	public EmplInfo getManager(Integer orgId) {
		return ExportFlags.getManager(orgId, this);
	}
	/**
	 * 某个工号是否存在
	 * @param emplNo 员工编号
	 * @return
	 */
	public boolean emplNoExists(Integer emplNo) {
		return ExportFlags.emplNoExists(emplNo, this);
	}
	
	/**
	 * 列出用户自定义配置信息
	 * @return
	 */
	public List<EmplInfoExtconf> listExtConf() {
		return ExportFlags.listExtConf(this);
	}
	
	/**
	 * 列出所有可用于查询,导出的字段
	 * @return
	 */
	public List<EmplInfoColumn> listAllColumn() {
		return ExportFlags.listAllColumn(this);
	}

	public List<EmplInfoColumn> listExtColumn() {
		return ExportFlags.listExtColumn(this);
	}

	/***
	 * 导出员工
	 * @param list 数据列表
	 * @return
	 */
	public byte[] export(List<EmplInfo> list, String sheetName) {
		return ExportFlags.export(list, sheetName, this.listExtConf());
	}
	
	/***
	 * 导入员工
	 * @param columnCodes 列
	 * @param data 数据
	 * @return
	 */
	@Transactional
	public int importEmpl(String[] columnCodes, List<String[]> data, String dateFormat, boolean updateWhenExists) {
		int res =  ExportFlags.importEmpl(columnCodes, data, dateFormat, updateWhenExists, this);
		SysCodeCache.init(getSession());
		return res;
	}
	
	/**
	 * 获取新的员工序号
	 * @return
	 */
	public Integer getNextEmplNo() {
		return ExportFlags.getNextEmplNo(this);
	}

	/***
	 * 列出所有用户信息
	 * @param action 查询条件
	 * @param status 员工状态（在职/离职）
	 * @return
	 */
	public List<EmplInfo> list(EmplInfoAction action, Integer status, boolean all) {
		return ExportFlags.list(action, status, this, all);
	}
	
	/**
	 * 添加用户信息
	 * @param emplInfo 员工信息
	 * @param image 图片
	 * @param fileName 文件名
	 * @param contentType 文件类型
	 * @return
	 */
	@Transactional
	public Message add(EmplInfo emplInfo, File image, String fileName, String contentType) {
		return ExportFlags.add(emplInfo, image, fileName, contentType, this);
	}

	/**
	 * 编辑用户信息
	 * @param emplInfo 员工信息
	 * @param image 图片
	 * @param fileName 文件名
	 * @param contentType 文件类型
	 * @return
	 */
	@Transactional
	public Message edit(EmplInfo emplInfo, File image, String fileName, String contentType) {
		return ExportFlags.edit(emplInfo, image, fileName, contentType, this);
	}

	/**
	 * 删除用户信息
	 * @param emplInfo 员工信息
	 * @return
	 */
	@Transactional
	public Message delete(EmplInfo emplInfo) {
		return ExportFlags.delete(emplInfo, this);
	}

	/***
	 * 批量导入照片
	 * @param data 数据
	 * @return
	 */
	@Transactional
    public int batchPic(List<EmplPhoto> data) {
		return ExportFlags.batchPic(data, this);
    }
}
