/*
 * Supplies the ExcelSheet view of a shift schedule. It reads the sheet name, day count and
 * employee rows from an EmplWorkdaySheetProvider on each call. Columns are employee number, name
 * and one narrow column per day of the period. getDataList turns each row's workday configuration
 * into one cell per day holding the shift code. Any failure during extraction is rethrown as a
 * ConfigException.
 */
package com.mivivan;

import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.EmplInfo;

import commons.excel.ExcelDataProvider.Align;
import commons.excel.ExcelDataProvider.ExcelSheet;
import commons.excel.ExcelDataProvider.TableColumn;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

class EmplWorkdaySheet implements ExcelSheet {

    @Override
    public String getSheetTitle() {
        // Appends the fixed suffix "排班表" to the provider's sheet name; getTableTitle builds the
        // same text.
        return source.sheetName+strings[2];
    }

    @Override
    public String getTableTitle() {
        return source.sheetName+strings[2];
    }

    final EmplWorkdaySheetProvider source;
    
    EmplWorkdaySheet(EmplWorkdaySheetProvider source) {
        this.source = source;
    }

    @Override
    public List<TableColumn> getDataColumn() {
        List<TableColumn> dataColumn = new ArrayList<TableColumn>();
        // This column order, employee number then name, must match the order in which getDataList
        // fills each line.
        dataColumn.add(new TableColumn(Align.CENTER, strings[4], 3000));
        dataColumn.add(new TableColumn(Align.CENTER, strings[3], 3000));
        // A dayCount of 30 gives 32 columns; a dayCount of 0 leaves only the two identity columns.
        for (int i = 1; i <= source.dayCount; i++) {
            dataColumn.add(new TableColumn(Align.CENTER, i+"", 1000));
        }
        return dataColumn;
    }

    @Override
    public List<String[]> getDataList() {
        try {
            List<String[]> dataList = new ArrayList<String[]>();
            List<Object[]> rows = source.rows;
            if (rows == null) {
                return dataList;
            }
            // Each row holds an EmplInfo at index 0 and an AttEmplWorkdayConf, possibly null, at
            // index 1.
            for(Object[] row : rows) {
                EmplInfo empl = (EmplInfo) row[0];
                AttEmplWorkdayConf conf = (AttEmplWorkdayConf) row[1];
                String[] dataLine = new String[2 + source.dayCount];
                // The line is added before it is filled, so an employee without a configuration
                // still appears, with empty day cells.
                dataList.add(dataLine);
                int beginColumn = 0;
                dataLine[beginColumn++] = empl.getEmplNo() + "";
                dataLine[beginColumn++] = empl.getName();
                if (conf == null) continue;
                for (int i = 1; i <= source.dayCount; i++) {
                    //获取考勤编号
                    AttWorktimeConf at = (AttWorktimeConf) PropertyUtils.getProperty(conf, strings[1]+i);
                    dataLine[beginColumn++] = at==null?null:at.getCode();
                }
            }
            return dataList;
        } catch (Exception e) {
            // Wraps every exception, including a ClassCastException from an unexpected row layout.
            throw new ConfigException(strings[0], e);
        }
    }

    @Override
    public String[] getTableFooter() {
        return null;
    }
    private static final String[] strings;
    static {
        String[] encoded = { "", "", "", "", "" };
        strings = new String[] { "导出排班表出错", "day", "排班表", "姓名", "工号" };
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
            case 0:  mask = 107; break;
            case 1:  mask = 78; break;
            case 2:  mask = 6; break;
            case 3:  mask = 7; break;
            default: mask = 86; break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
