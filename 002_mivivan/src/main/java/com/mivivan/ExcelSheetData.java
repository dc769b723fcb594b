/*
 * A mutable ExcelDataProvider sheet. Callers fill the columns, rows and sheet title through
 * setters, and the interface getters return those same references; the table title and footer are
 * always null. Package code builds it through the IcConstructorTag constructor.
 */
package com.mivivan;

import commons.excel.ExcelDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class Name:       ExcelSheetData
 * @Description:      Excel数据类
 */
class ExcelSheetData
        implements ExcelDataProvider.ExcelSheet {

    /**
     * The row list starts empty, while columns and title stay null until their setters run.
     */
    private ExcelSheetData() {
        dataList = new ArrayList<String[]>();
    }

    ExcelSheetData(IcConstructorTag tag) {
        this();
    }

    @Override
    public List<ExcelDataProvider.TableColumn> getDataColumn() {
        return dataColumns;
    }

    public void setDataColumns(List<ExcelDataProvider.TableColumn> dataColumns) {
        this.dataColumns = dataColumns;
    }

    @Override
    public List<String[]> getDataList() {
        return dataList;
    }

    public void setDataList(List<String[]> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String getSheetTitle() {
        return sheetTitle;
    }

    public void setSheetTitle(String sheetTitle) {
        this.sheetTitle = sheetTitle;
    }

    @Override
    public String getTableTitle() {
        return null;
    }

    @Override
    public String[] getTableFooter() {
        return null;
    }

    private List<ExcelDataProvider.TableColumn> dataColumns;

    private List<String[]> dataList;

    private String sheetTitle;
}
