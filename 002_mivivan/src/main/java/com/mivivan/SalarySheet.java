/*
 * Supplies one worksheet of monthly salary rows to the Excel exporter, reading the items and
 * sheets held by the shared SalarySheetProvider. getDataColumn and getDataList must agree: four
 * fixed columns, one amount column per item in the provider's item order, then the description, so
 * each row has 5 + items size cells.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryAccountItem;
import com.mivivan.web.pojo.SalaryMonthSheet;
import com.mivivan.web.pojo.SalaryMonthSheetDet;

import commons.excel.ExcelDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度薪资表的excel：员工、组织、月份、各工资项目的金额、说明
 */
class SalarySheet implements ExcelDataProvider.ExcelSheet {

	/**
	 * The items fix the amount columns and the sheets become the rows; both are read on every
	 * call.
	 */
	final SalarySheetProvider source;

	SalarySheet(SalarySheetProvider provider) {
		this.source = provider;
	}

	@Override
	public String getSheetTitle() {
		return "薪资表";
	}

	@Override
	public String getTableTitle() {
		return null;
	}

	@Override
	public List<ExcelDataProvider.TableColumn> getDataColumn() {
		List<ExcelDataProvider.TableColumn> list = new ArrayList<ExcelDataProvider.TableColumn>();
		list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.CENTER, "工号", 3000));
		list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.CENTER, "姓名", 3000));
		list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, "组织", 5000));
		list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.CENTER, "月份", 3000));
		// One right-aligned column per item, in the same order getDataList fills the cells.
		for (Object item : source.items) {
			list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.RIGHT, ((SalaryAccountItem) item).getName(), 3000));
		}
		list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, "说明", 5000));
		return list;
	}

	@Override
	public List<String[]> getDataList() {
		List<String[]> list = new ArrayList<String[]>();
		// No sheets gives an empty list rather than null.
		if (source.sheets == null) {
			return list;
		}
		for (Object o : source.sheets) {
			SalaryMonthSheet sheet = (SalaryMonthSheet) o;
			// E.g. three items give 8 cells: indexes 0 to 3 are fixed, 4 to 6 hold amounts and 7
			// holds the description.
			String[] ss = new String[5 + source.items.size()];
			// A missing employee or organisation leaves its cell null.
			ss[0] = sheet.getEmplInfo() == null ? null : sheet.getEmplInfo().getEmplNo().toString();
			ss[1] = sheet.getEmplInfo() == null ? null : sheet.getEmplInfo().getName();
			ss[2] = sheet.getEmplOrg() == null ? null : sheet.getEmplOrg().getName();
			ss[3] = sheet.getSalaryMonth();
			int col = 4;
			for (Object item : source.items) {
				// An item without a value on this sheet leaves a null cell, keeping later cells
				// aligned.
				SalaryMonthSheetDet det = sheet.getDetByAccountItem(((SalaryAccountItem) item).getId());
				ss[col++] = det == null || det.getItemValue() == null ? null : det.getItemValue().toString();
			}
			// col ends at 4 + items size, the last index.
			ss[col] = sheet.getDescr();
			list.add(ss);
		}
		return list;
	}

	@Override
	public String[] getTableFooter() {
		return null;
	}
}
