/*
 * Manages employment contracts through DBService. It lists, as paged queries, either employees
 * with their contracts or on-job employees who have none. It also finds an employee's latest
 * contract, adds, edits and deletes contracts with an optional attached file, and imports and
 * exports contracts. Import checks the column mapping first. Then, for each data row, it resolves
 * the employee by number, looks up an existing contract by contract number, fills properties by
 * reflection, saves the contract and writes an operation-log entry. Add and edit also log under
 * the contract id, and delete removes those log entries before removing the contract. A replaced
 * or deleted attachment is removed only after a session flush.
 */
package com.mivivan;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantCode.CodeKind;
import com.mivivan.web.constants.ConstantCode.EmplInfoStatus;
import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysFileItemMini;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.DateUtil;
import commons.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

/**
 * 劳动合同：有合同或无合同的员工列表、员工的当前合同、添加和修改（可带附件）、按序号删除、Excel导入和导出
 */
@SuppressWarnings("unchecked")
public class EmplContractHelper {

	/**
	 * Used by importContract whenever the caller passes a blank dateFormat.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/** 导入时可选的列：员工编号和合同的各字段 */
	private static final List<String> IMPORT_CODES = Arrays.asList("emplNo", "contractNo", "contractType", "status",
			"beginDate", "endDate", "descr");

	/**
	 * 导入合同：columnCodes为各列对应的字段（IMPORT_CODES之一，空为不导入该列），data的第一行为标题行；
	 * 员工已有同一合同编号的合同时，updateWhenExists为true则更新，否则跳过。返回导入（添加或更新）的合同数。
	 */
	public static int importContract(String[] columnCodes, List<String[]> data, String dateFormat,
			boolean updateWhenExists, DBService service) {
		// Row 0 is always treated as the title row, so fewer than two rows means there is nothing
		// to import.
		if (columnCodes == null || data == null || data.size() < 2) {
			throw new ConfigException("没有可导入的数据");
		}
		List<String> codes = Arrays.asList(columnCodes);
		// The employee number is mandatory because every imported contract must be attached to an
		// existing employee.
		if (!codes.contains("emplNo")) {
			throw new ConfigException("请选择必须导入的列：员工编号");
		}
		// Blank codes mark columns to ignore, while any other code outside IMPORT_CODES stops the
		// import before any row is read.
		for (String code : codes) {
			if (StringUtils.isNotBlank(code) && !IMPORT_CODES.contains(code)) {
				throw new ConfigException("不能导入的列：" + code);
			}
		}
		String format = StringUtils.isBlank(dateFormat) ? DATE_FORMAT : dateFormat;
		int num = 0;
		// Starting at r = 1 skips the title row, and the message uses r + 1, so the first data row
		// is reported as row 2, as it appears in the sheet.
		for (int r = 1; r < data.size(); r++) {
			String[] row = data.get(r);
			String line = "第" + (r + 1) + "行：";
			String emplNo = value(row, codes.indexOf("emplNo"));
			EmplInfo empl = null;
			// StringUtils.isNumeric returns true for an empty string, hence the extra length
			// check; an empty or non-numeric number leaves empl null and leads to the exception
			// below.
			if (StringUtils.isNumeric(emplNo) && emplNo.length() > 0) {
				empl = (EmplInfo) service.createQuery("from EmplInfo where emplNo = :emplNo")
						.setInteger("emplNo", Integer.parseInt(emplNo)).setMaxResults(1).uniqueResult();
			}
			if (empl == null) {
				// The first unknown employee stops the loop with an exception, after earlier rows
				// have already been passed to saveOrUpdateObject.
				throw new ConfigException(line + "员工编号“" + emplNo + "”的员工不存在");
			}
			String contractNo = value(row, codes.indexOf("contractNo"));
			// An empty contract number skips the lookup, so such a row always creates a new
			// contract.
			EmplContract contract = contractNo.length() == 0 ? null : (EmplContract) service
					.createQuery("from EmplContract where emplInfo.id = :emplId and contractNo = :contractNo")
					.setInteger("emplId", empl.getId()).setString("contractNo", contractNo).setMaxResults(1).uniqueResult();
			boolean isNew = contract == null;
			// An existing contract with updateWhenExists false is skipped and is not counted in
			// the returned total.
			if (!isNew && !updateWhenExists) continue;
			if (isNew) {
				contract = new EmplContract();
				contract.setEmplInfo(empl);
			}
			// Columns are walked by position so that value(row, i) reads the cell aligned with
			// columnCodes[i]; emplNo is skipped because it was resolved above.
			for (int i = 0; i < columnCodes.length; i++) {
				if (StringUtils.isBlank(columnCodes[i]) || "emplNo".equals(columnCodes[i])) continue;
				String value = value(row, i);
				// An empty cell becomes null, so when updating an existing contract a blank cell
				// clears that property.
				Object obj = value.length() == 0 ? null : value;
				// Code columns hold display names that codeItem matches against the cached items;
				// an unknown name aborts the import with the row prefix.
				if (obj != null && "contractType".equals(columnCodes[i])) {
					obj = codeItem(CodeKind.EMPL_CONTRACT_TYPE, value, line);
				} else if (obj != null && "status".equals(columnCodes[i])) {
					obj = codeItem(CodeKind.EMPL_CONTRACT_STATUS, value, line);
				} else if (obj != null && columnCodes[i].endsWith("Date")) {
					try {
						obj = DateUtil.parse(value, format);
					} catch (RuntimeException e) {
						throw new ConfigException(line + "日期“" + value + "”的格式不对，应为" + format);
					}
				}
				try {
					// The column code is used directly as the bean property name; any reflection
					// failure is rethrown unchecked.
					PropertyUtils.setProperty(contract, columnCodes[i], obj);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			// The contract is saved before the log is created so that a new contract already has
			// its id.
			service.saveOrUpdateObject(contract);
			service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_CONTRACT, contract.getId(), isNew ? "导入合同" : "导入更新合同"));
			num++;
		}
		return num;
	}

	/**
	 * 导出合同：每行为{员工, 合同}（无合同时合同为空）
	 */
	public static byte[] exportContract(List<Object[]> data) {
		try {
			// Each element of data is expected to be an {employee, contract} pair, and any
			// exception from generation is rethrown unchecked.
			return new ContractSheetProvider(data).generate();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 合同列表（分页），每行为{员工, 合同}。showNoContract为true时列出没有合同的在职员工（合同为空），
	 * 否则列出合同；startDate至endDate按signName（beginDate或endDate，空为beginDate）指定的合同日期查询。
	 */
	public static List<Object[]> listEmplContract(OrderByBean orderByBean, EmplContract contractSearch, Date startDate,
			Date endDate, String signName, boolean showNoContract, DBService service) {
		PageQuery query = service.createPageQuery();
		// The two query shapes differ: with showNoContract only EmplInfo e is selected and no
		// alias c exists, so contract filters and the date range are added only in the other
		// branch.
		StringBuilder hql = new StringBuilder(showNoContract
				? "from EmplInfo e where e.status.id = :onJob and not exists (from EmplContract c where c.emplInfo = e)"
				: "select e, c from EmplContract c join c.emplInfo e where 1 = 1");
		if (showNoContract) {
			// The no-contract branch binds the on-job status id so that only current employees
			// without any contract are listed.
			query.setInteger("onJob", EmplInfoStatus.ON_JOB);
		}
		EmplInfo empl = contractSearch == null ? null : contractSearch.getEmplInfo();
		if (empl != null && StringUtils.isNotBlank(empl.getName())) {
			// The name is matched as a substring, so "Li" matches any name that contains it.
			hql.append(" and e.name like :name");
			query.setString("name", "%" + empl.getName().trim() + "%");
		}
		// The organization is reloaded by id so that its code can be used as a prefix, which also
		// includes sub-organizations: code "01" becomes "01%" and matches "0102". An id with no
		// organization gives "%", which applies no organization restriction.
		if (empl != null && empl.getEmplOrg() != null && empl.getEmplOrg().getId() != null) {
			EmplOrg org = (EmplOrg) service.getObject(EmplOrg.class, empl.getEmplOrg().getId());
			hql.append(" and e.emplOrg.code like :orgCode");
			query.setString("orgCode", (org == null ? "" : org.getCode()) + "%");
		}
		if (!showNoContract && contractSearch != null) {
			if (StringUtils.isNotBlank(contractSearch.getContractNo())) {
				hql.append(" and c.contractNo like :contractNo");
				query.setString("contractNo", "%" + contractSearch.getContractNo().trim() + "%");
			}
			ExportFlags.idFilter(hql, query, "c.contractType", contractSearch.getContractType());
			ExportFlags.idFilter(hql, query, "c.status", contractSearch.getStatus());
		}
		if (!showNoContract) {
			// signName "endDate" filters on c.endDate; any other value, including null, filters on
			// c.beginDate.
			ExportFlags.dateRange(hql, query, "endDate".equals(signName) ? "c.endDate" : "c.beginDate", startDate, endDate);
		}
		// e.emplNo is handed to getOrderBy as the default sort column.
		hql.append(" order by ").append(orderByBean.getOrderBy("e.emplNo"));
		query.setHQL(hql.toString());
		List<?> list = query.list();
		// The contract branch already returns {employee, contract} arrays; the no-contract branch
		// returns bare employees, which are wrapped below as {employee, null} so both shapes
		// match.
		if (!showNoContract || list == null) {
			return (List<Object[]>) list;
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object e : list) {
			rows.add(new Object[] { e, null });
		}
		return rows;
	}

	/**
	 * 员工的当前合同：开始日期最晚的一份
	 */
	public static EmplContract getCurrEmplContract(EmplInfo emplInfo, DBService service) {
		// The latest beginDate wins, and ties are broken by the highest id; the method returns
		// null when the employee has no contract.
		return (EmplContract) service.createQuery("from EmplContract where emplInfo.id = :emplId order by beginDate desc, id desc")
				.setInteger("emplId", emplInfo.getId()).setMaxResults(1).uniqueResult();
	}

	public static Message add(EmplContract contract, File image, String imageType, String imageName, DBService service) {
		// The contract is saved first because saveFile needs its id to link the uploaded file to
		// this record.
		service.saveObject(contract);
		contract.setAttach(SysFileService.saveFile(image, imageName, imageType, service.getSession(), EmplContract.class,
				contract.getId()));
		service.saveObject(OperateLogUtil.createLog(LogModule.EMPL_CONTRACT, contract.getId(), "添加合同"));
		return new Message("添加合同成功", true);
	}

	/**
	 * 修改合同（员工不变）；上传了新附件时替换原附件
	 */
	public static Message edit(EmplContract contract, File image, String imageType, String imageName, DBService service) {
		Session session = service.getSession();
		// The stored contract is loaded and only the editable fields are copied onto it, so the
		// employee and attachment come from the database, not the submitted form.
		EmplContract saved = (EmplContract) service.getObject(EmplContract.class, contract.getId());
		saved.setContractNo(contract.getContractNo());
		saved.setContractType(contract.getContractType());
		saved.setStatus(contract.getStatus());
		saved.setBeginDate(contract.getBeginDate());
		saved.setEndDate(contract.getEndDate());
		saved.setDescr(contract.getDescr());
		// updateObject receives the log entry together with the updated contract.
		service.updateObject(OperateLogUtil.createLog(LogModule.EMPL_CONTRACT, saved.getId(), "修改合同"), saved);
		SysFileItemMini old = saved.getAttach();
		SysFileItemMini attach = SysFileService.saveFile(image, imageName, imageType, session, EmplContract.class, saved.getId());
		// The attachment is swapped only when a new file was saved. The flush writes the new
		// reference before the old file record is deleted.
		if (attach != null) {
			saved.setAttach(attach);
			session.flush();
			if (old != null) {
				SysFileService.deleteByName(old.getId(), session);
			}
		}
		return new Message("修改合同成功", true);
	}

	/**
	 * 删除合同及其附件：ids为合同序号，以逗号分隔
	 */
	public static Message delete(String ids, DBService service) {
		Session session = service.getSession();
		int num = 0;
		// Ids with no matching contract are skipped, and num counts only the contracts actually
		// deleted.
		for (Integer id : StringUtil.strToIds(ids)) {
			EmplContract saved = (EmplContract) service.getObject(EmplContract.class, id);
			if (saved == null) continue;
			// The contract's operation-log entries are removed before the contract itself.
			OperateLogUtil.deleteLog(LogModule.EMPL_CONTRACT, id, session);
			service.deleteObject(saved);
			if (saved.getAttach() != null) {
				// The flush writes the contract deletion before the file it referenced is removed.
				session.flush();
				SysFileService.deleteByName(saved.getAttach().getId(), session);
			}
			num++;
		}
		return new Message("删除合同" + num + "份", true);
	}

	private static String value(String[] row, int index) {
		// A negative index (indexOf returns -1 when a column is not mapped), an index past the row
		// end, or a null cell all yield "", so missing cells behave like blank ones.
		return index >= 0 && index < row.length && row[index] != null ? row[index].trim() : "";
	}

	/** 按名称查找代码项 */
	private static SysCodeItem codeItem(Integer kindId, String name, String line) {
		// The lookup compares code names exactly; a null item list or no match throws with the row
		// prefix.
		List<SysCodeItem> items = SysCodeCache.getItems(kindId);
		for (int i = 0; items != null && i < items.size(); i++) {
			if (name.equals(items.get(i).getCodeName())) return items.get(i);
		}
		throw new ConfigException(line + "代码“" + name + "”不存在");
	}
}
