/*
 * Stores extra, configurable fields per employee. getExtconfList pairs the field definitions for a
 * two-column page, and getData maps one employee's stored values by field id. edit writes values
 * through saveData and then logs the change. saveData first deletes the employee's rows for
 * exactly the submitted field ids and then inserts only the non-blank values, so a blank value
 * clears that field and fields not submitted are left untouched.
 */
package com.mivivan;

import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplInfoExt;
import com.mivivan.web.pojo.EmplInfoExtconf;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 员工扩展信息：扩展字段配置和每个员工的扩展字段值
 */
@SuppressWarnings("unchecked")
public class EmplInfoExtHelper {

	/**
	 * 扩展字段，每行两个（页面按两列显示）
	 */
	public static List<EmplInfoExtconf[]> getExtconfList(DBService service) {
		List<EmplInfoExtconf> confs = service.createQuery("from EmplInfoExtconf order by id").list();
		List<EmplInfoExtconf[]> rows = new ArrayList<EmplInfoExtconf[]>();
		// Definitions are paired in id order: five definitions give rows {0,1}, {2,3} and
		// {4,null}.
		for (int i = 0; i < confs.size(); i += 2) {
			rows.add(new EmplInfoExtconf[] { confs.get(i), i + 1 < confs.size() ? confs.get(i + 1) : null });
		}
		return rows;
	}

	/**
	 * 员工的扩展字段值：扩展字段序号 - 值
	 */
	public static Map<Integer, String> getData(EmplInfo emplInfo, DBService service) {
		Map<Integer, String> data = new HashMap<Integer, String>();
		List<EmplInfoExt> list = service.createQuery("from EmplInfoExt where emplInfo.id = :emplId")
				.setInteger("emplId", emplInfo.getId()).list();
		for (EmplInfoExt ext : list) {
			// Each stored row maps its field id to its value; if one field has several rows, the
			// later one read replaces the earlier.
			data.put(ext.getExtconf().getId(), ext.getValue());
		}
		return data;
	}

	/**
	 * 保存员工的扩展字段值
	 */
	public static Message edit(Map<Integer, String> data, EmplInfo emplInfo, DBService service) {
		saveData(data, emplInfo, service);
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_INFO, emplInfo.getId(), "修改扩展信息"));
		return new Message("保存扩展信息成功", true);
	}

	/**
	 * 替换员工在data中各扩展字段的值（空值不保存）
	 */
	static void saveData(Map<Integer, String> data, EmplInfo emplInfo, DBService service) {
		if (data == null || data.isEmpty()) {
			return;
		}
		List<Integer> ids = new ArrayList<Integer>();
		// Keys are converted through toString, so the conversion works whatever the runtime type
		// of the map keys is.
		for (Object key : data.keySet()) {
			ids.add(Integer.valueOf(key.toString()));
		}
		// Deleting first keeps at most one row per submitted field once the inserts below have
		// run.
		service.createQuery("delete from EmplInfoExt where emplInfo.id = :emplId and extconf.id in (:ids)")
				.setInteger("emplId", emplInfo.getId()).setParameterList("ids", ids).executeUpdate();
		for (Map.Entry<?, String> entry : ((Map<?, String>) data).entrySet()) {
			if (StringUtils.isBlank(entry.getValue())) continue;
			EmplInfoExt ext = new EmplInfoExt();
			ext.setEmplInfo(emplInfo);
			// A new definition object carrying only the id serves as the reference to the existing
			// field row.
			EmplInfoExtconf conf = new EmplInfoExtconf();
			conf.setId(Integer.valueOf(entry.getKey().toString()));
			ext.setExtconf(conf);
			ext.setValue(entry.getValue().trim());
			service.saveObject(ext);
		}
	}
}
