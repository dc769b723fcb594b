package com.mivivan.web.constants;

import com.mivivan.FieldMapUtil;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;

import commons.spring.ApplicationContextUtil;

import java.util.ArrayList;
import java.util.List;

public class ConstantSalaryConf {
	private static List<ConstantSalaryConf$SalaryConfColumn> columns = loadColumns();
	private static final String[] strings = { "", "", "", "", "" };

	private static List<ConstantSalaryConf$SalaryConfColumn> loadColumns() {
		List<ConstantSalaryConf$SalaryConfColumn> list = new ArrayList<ConstantSalaryConf$SalaryConfColumn>();
		for (Object c : FieldMapUtil.getAllConstants(ConstantSalaryConf$SalaryConfColumnArray.class).values()) {
			if (c instanceof ConstantSalaryConf$SalaryConfColumn) list.add((ConstantSalaryConf$SalaryConfColumn)c);
		}
    	return list;
    }

	public static List<ConstantSalaryConf$SalaryConfColumn> listSalaryConfColumn(SalaryAccount record) {
		List<SalaryAccountDet> list = ApplicationContextUtil.getCurrentSession().createQuery(
				strings[1])
		.setInteger(strings[2], record.getId())
		.setInteger(strings[0], ConstantCode$SalaryAccountValueType.STATIC)
		.list();
		if ((list == null) || (list.size() < 1)) { 
			return columns;
		}
		
		List<ConstantSalaryConf$SalaryConfColumn> list2 = new ArrayList<ConstantSalaryConf$SalaryConfColumn>();
		list2.addAll(columns);
		
		for (SalaryAccountDet det : list) {
			list2.add(new ConstantSalaryConf$SalaryConfColumn(det, true));
		}
		return list2;
	}
		
	public static ConstantSalaryConf$SalaryConfColumn findForCode(String code) {
		if (ConstantSalaryConf$SalaryConfColumn.isAccountDet(code)) {
			SalaryAccountDet det = (SalaryAccountDet)ApplicationContextUtil.getCurrentSession().createQuery(
					strings[3])
			.setInteger(strings[4], ConstantSalaryConf$SalaryConfColumn.codeToAccountDetId(code))
			.setMaxResults(1)
			.uniqueResult();
			
			return new ConstantSalaryConf$SalaryConfColumn(det , true);
		}
		for (ConstantSalaryConf$SalaryConfColumn c : columns) {
			if (c.getCode().equals(code)) return c;
		}
		
		return null;
	}
	

	public static ConstantSalaryConf$SalaryConfColumn checkRequiredExist(SalaryAccount salaryAccount, ConstantSalaryConf$SalaryConfColumn[] cols) {
		List<ConstantSalaryConf$SalaryConfColumn> reqList = ConstantSalaryConf.listSalaryConfColumn(salaryAccount);
		for (ConstantSalaryConf$SalaryConfColumn c : reqList) {
			if (!c.isRequired()) continue;
			boolean found = false;
			if (cols != null) for (ConstantSalaryConf$SalaryConfColumn co : cols) {
				if (co.getCode().equals(c.getCode())) {
					found = true;
					break;
				}
			}
			if (!found) {
				return c;
			}
		}
		return null;
	}
	
}
