/*
 * Supplies one employee-workday sheet for the Excel export, carrying the sheet name, the number of
 * day columns and the row data.
 */
package com.mivivan;

import commons.excel.ExcelDataProvider;

import java.util.List;

final class EmplWorkdaySheetProvider extends ExcelDataProvider {

	final String sheetName;
	final int dayCount;
	final List rows;
	
	EmplWorkdaySheetProvider(String sheetName, int dayCount, List rows) {
		this.sheetName = sheetName;
		this.dayCount = dayCount;
		this.rows = rows;
	}

	public ExcelSheet[] getExcelSheetArray() {
		
		// Only one sheet is produced, and it reads its three values from this provider.
		return new ExcelSheet[] { new EmplWorkdaySheet(this) };
	}
}
