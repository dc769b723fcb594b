package com.mivivan;

import commons.excel.ExcelDataProvider;

import java.util.List;

final class SalarySheetProvider extends ExcelDataProvider {

	final List firstList;
	final List secondList;
	
	SalarySheetProvider(List monthList, List confirmList) {
		this.firstList = monthList;
		this.secondList = confirmList;
	}

	public ExcelSheet[] getExcelSheetArray() {
		
		SalarySheet sheet = new SalarySheet(this);
		return new ExcelSheet[] {sheet,};
	}
}
