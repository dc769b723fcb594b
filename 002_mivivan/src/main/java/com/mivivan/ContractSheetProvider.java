/*
 * Feeds a list of items to the Excel export as one workbook holding a single contract sheet.
 */
package com.mivivan;

import commons.excel.ExcelDataProvider;

import java.util.List;

final class ContractSheetProvider extends ExcelDataProvider {
	
	final List items;

	ContractSheetProvider(List items) {
		this.items = items;
	}

	public ExcelSheet[] getExcelSheetArray() {
		
		// The sheet is given this provider, from which it can reach items.
		return new ExcelSheet[] { new ContractExcelSheet(this) };
	}
}
