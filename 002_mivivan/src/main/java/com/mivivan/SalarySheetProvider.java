/*
 * Supplies the Excel export with one salary sheet, built from a list of sheets and a list of
 * items.
 */
package com.mivivan;

import commons.excel.ExcelDataProvider;

import java.util.List;

final class SalarySheetProvider extends ExcelDataProvider {

	final List sheets;
	final List items;
	
	SalarySheetProvider(List sheets, List items) {
		this.sheets = sheets;
		this.items = items;
	}

	public ExcelSheet[] getExcelSheetArray() {
		
		// The single sheet gets this provider and reads both lists through it.
		return new ExcelSheet[] { new SalarySheet(this) };
	}
}
