/*
 * Lists on-job employees for a contact page and updates one employee's contact fields and photo.
 * list builds a paged HQL query with optional filters on top of the fixed on-job condition. edit
 * copies the contact fields onto the stored employee, saves it together with an operation log
 * entry, then passes the uploaded photo to ExportFlags.savePhoto.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 员工联系方式：在职员工的联系方式列表，修改联系方式和照片
 */
@SuppressWarnings("unchecked")
public class EmplContactHelper {

	/**
	 * 在职员工列表（分页），可按工号、姓名、组织机构（含下级）查询
	 */
	public static List<EmplInfo> list(EmplInfo emplInfo, OrderByBean orderByBean, DBService service) {
		PageQuery query = service.createPageQuery();
		StringBuilder hql = new StringBuilder("from EmplInfo where status.id = :status");
		query.setInteger("status", EmplInfoStatus.ON_JOB);
		if (emplInfo != null) {
			// Employee number is matched exactly, name below as a trimmed substring.
			if (emplInfo.getEmplNo() != null) {
				hql.append(" and emplNo = :emplNo");
				query.setInteger("emplNo", emplInfo.getEmplNo());
			}
			if (StringUtils.isNotBlank(emplInfo.getName())) {
				hql.append(" and name like :name");
				query.setString("name", "%" + emplInfo.getName().trim() + "%");
			}
			if (emplInfo.getEmplOrg() != null && emplInfo.getEmplOrg().getId() != null) {
				EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, emplInfo.getEmplOrg().getId());
				// Matching by code prefix includes sub-organisations; e.g. org code 01 also
				// matches 0102.
				hql.append(" and emplOrg.code like :orgCode");
				query.setString("orgCode", (org == null ? "" : org.getCode()) + "%");
			}
		}
		// Employee number is the sort when none is chosen.
		hql.append(" order by ").append(orderByBean.getOrderBy("emplNo"));
		query.setHQL(hql.toString());
		return query.list();
	}

	/**
	 * 修改联系方式（电子邮件、办公电话、手机、即时通讯、联系地址），上传了照片时替换照片
	 */
	public static Message edit(EmplInfo emplInfo, File photo, String fileName, String contentType, DBService service) {
		EmplInfo empl = (EmplInfo) service.getObject(EmplInfo.class, emplInfo.getId());
		empl.setEmail(emplInfo.getEmail());
		empl.setOfficePhone(emplInfo.getOfficePhone());
		empl.setMobile(emplInfo.getMobile());
		SysCodeItem imType = emplInfo.getImType();
		// An IM type without id is stored as null rather than as an item with no id.
		empl.setImType(imType == null || imType.getId() == null ? null : imType);
		empl.setImNo(emplInfo.getImNo());
		empl.setAddress(emplInfo.getAddress());
		// The log entry and the employee are written in the same updateObject call.
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_INFO, empl.getId(), "修改联系方式"), empl);
		// The photo is handled only after the contact update and log are written.
		ExportFlags.savePhoto(empl, photo, fileName, contentType, service);
		return new Message("修改“" + empl.getName() + "”的联系方式成功", true);
	}
}
