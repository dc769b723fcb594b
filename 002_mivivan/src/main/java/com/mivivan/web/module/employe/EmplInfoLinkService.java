package com.mivivan.web.module.employe;

import com.mivivan.EmplInfoLinkHelper;
import com.mivivan.web.pojo.EmplEducation;
import com.mivivan.web.pojo.EmplHealth;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplQualification;
import com.mivivan.web.pojo.EmplRelation;
import com.mivivan.web.pojo.EmplResume;
import com.mivivan.web.pojo.EmplTrain;
import com.mivivan.web.pojo.EmplWorkHistory;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.io.File;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 员工信息关联信息
 */
public class EmplInfoLinkService extends DBService {

	private static final String[] TEXTS = { "standard", "未知的导入格式", "flagged" };

	/**
	 * Reverses the repeating XOR scrambling applied to string constants.
	 */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 14;
				break;
			case 1:
				k = 121;
				break;
			case 2:
				k = 29;
				break;
			case 3:
				k = 29;
				break;
			default:
				k = 85;
				break;
			}
			cs[i] = (char) (cs[i] ^ k);
		}
		return new String(cs).intern();
	}

	/**
	 * 查询员工信息
	 * @param c 查询类型
	 * @param emplInfo 用户信息
	 * @return
	 */
	public List<?> list(Class<?> c, String key, EmplInfo emplInfo) {
		return EmplInfoLinkHelper.list(c, key, emplInfo, this);
	}

	/***
	 * 导入员工
	 * @param type 类型
	 * @param data 数据列表
	 * @return
	 */
	@Transactional
	public Message imports(String type,List<String[]> data,String name) {
		if (type.equals(TEXTS[2])) {
			return EmplInfoLinkHelper.importFlagged(data, name, this);
		} else if (type.equals(TEXTS[0])) {
			return EmplInfoLinkHelper.importStandard(data, name, this);
		}
		return new Message(TEXTS[1], false);
	}
	
	/**
	 * 添加工作经历
	 * @param emplWorkHistory 工作经历
	 * @return
	 */
	@Transactional
	public Message add(EmplWorkHistory emplWorkHistory) {
		return EmplInfoLinkHelper.add(emplWorkHistory, this);
	}

	/**
	 * 添加教育经历
	 * @param emplEducation 教育经历
	 * @param image 图片
	 * @param filename 文件名
	 * @return
	 */
	@Transactional
	public Message add(EmplEducation emplEducation, File image, String type, String filename) {
		return EmplInfoLinkHelper.add(emplEducation, image, type, filename, this);
	}

	/**
	 * 添加培训经历
	 * @param emplTrain 培训经历
	 * @param image 图片
	 * @param filename 文件名
	 */
	@Transactional
	public Message add(EmplTrain emplTrain, File image, String type, String filename) {
		return EmplInfoLinkHelper.add(emplTrain, image, type, filename, this);
	}
	
	/**
	 * 添加社会关系
	 * @param emplRelation 社会关系
	 * @return
	 */
	@Transactional
	public Message add(EmplRelation emplRelation) {
		return EmplInfoLinkHelper.add(emplRelation, this);
	}

	/**
	 * 添加证书
	 * @param emplQualification
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message add(EmplQualification emplQualification, File image, String type, String filename) {
		return EmplInfoLinkHelper.add(emplQualification, image, type, filename, this);
	}
	
	/**
	 * 添加简历
	 * @param emplResume
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message add(EmplResume emplResume, File image, String type, String filename) {
		return EmplInfoLinkHelper.add(emplResume, image, type, filename, this);
	}

	/**
	 * 添加健康信息
	 * @param emplHealth
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message add(EmplHealth emplHealth, File image, String type, String filename) {
		return EmplInfoLinkHelper.add(emplHealth, image, type, filename, this);
	}
	
	/**
	 * 编辑工作经历
	 * @param emplWorkHistory 工作经历
	 * @return
	 */
	@Transactional
	public Message edit(EmplWorkHistory emplWorkHistory) {
		return EmplInfoLinkHelper.edit(emplWorkHistory, this);
	}

	/**
	 * 编辑教育经历
	 * @param emplEducation 教育经历
	 * @param image 图片
	 * @param filename 文件名
	 * @return
	 */
	@Transactional
	public Message edit(EmplEducation emplEducation, File image, String type, String filename) {
		return EmplInfoLinkHelper.edit(emplEducation, image, type, filename, this);
	}

	/**
	 * 编辑培训经历
	 * @param emplTrain 培训经历
	 * @param image 图片
	 * @param filename 文件名
	 */
	@Transactional
	public Message edit(EmplTrain emplTrain, File image, String type, String filename) {
		return EmplInfoLinkHelper.edit(emplTrain, image, type, filename, this);
	}
	
	/**
	 * 编辑社会关系
	 * @param emplRelation 社会关系
	 * @return
	 */
	@Transactional
	public Message edit(EmplRelation emplRelation) {
		return EmplInfoLinkHelper.edit(emplRelation, this);
	}

	/**
	 * 编辑证书
	 * @param emplQualification
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message edit(EmplQualification emplQualification, File image, String type, String filename) {
		return EmplInfoLinkHelper.edit(emplQualification, image, type, filename, this);
	}
	
	/**
	 * 编辑简历
	 * @param emplResume
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message edit(EmplResume emplResume, File image, String type, String filename) {
		return EmplInfoLinkHelper.edit(emplResume, image, type, filename, this);
	}

	/**
	 * 编辑健康信息
	 * @param emplHealth
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message edit(EmplHealth emplHealth, File image, String type, String filename) {
		return EmplInfoLinkHelper.edit(emplHealth, image, type, filename, this);
	}
	
	/**
	 * 删除工作经历
	 * @param emplWorkHistory 工作经历
	 * @return
	 */
	@Transactional
	public Message delete(EmplWorkHistory emplWorkHistory) {
		return EmplInfoLinkHelper.delete(emplWorkHistory, this);
	}

	/**
	 * 删除教育经历
	 * @param emplEducation 教育经历
	 * @param image 图片
	 * @param filename 文件名
	 * @return
	 */
	@Transactional
	public Message delete(EmplEducation emplEducation, File image, String type, String filename) {
		return EmplInfoLinkHelper.delete(emplEducation, image, type, filename, this);
	}

	/**
	 * 删除培训经历
	 * @param emplTrain 培训经历
	 * @param image 图片
	 * @param filename 文件名
	 */
	@Transactional
	public Message delete(EmplTrain emplTrain, File image, String type, String filename) {
		return EmplInfoLinkHelper.delete(emplTrain, image, type, filename, this);
	}
	
	/**
	 * 删除社会关系
	 * @param emplRelation 社会关系
	 * @return
	 */
	@Transactional
	public Message delete(EmplRelation emplRelation) {
		return EmplInfoLinkHelper.delete(emplRelation, this);
	}

	/**
	 * 删除证书
	 * @param emplQualification
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message delete(EmplQualification emplQualification, File image, String type, String filename) {
		return EmplInfoLinkHelper.delete(emplQualification, image, type, filename, this);
	}
	
	/**
	 * 删除简历
	 * @param emplResume
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message delete(EmplResume emplResume, File image, String type, String filename) {
		return EmplInfoLinkHelper.delete(emplResume, image, type, filename, this);
	}

	/**
	 * 删除健康信息
	 * @param emplHealth
	 * @param image
	 * @param filename
	 * @return
	 */
	@Transactional
	public Message delete(EmplHealth emplHealth, File image, String type, String filename) {
		return EmplInfoLinkHelper.delete(emplHealth, image, type, filename, this);
	}

}
