/*
 * Carries the outcome of parsing a spreadsheet: a validity flag, the parsed data rows, and, for
 * each failed check, the row and column position plus that row's cells. addErrorLine keeps
 * errorCell and errorRows in step, so entry i of one matches entry i of the other, and it marks
 * the result invalid. With the no-argument constructor the flag starts false and both lists start
 * null.
 */
package commons.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析excel返回的对象
 * 
 */
public class ExcelParseResult {

    private boolean isValidate;
    private List<Integer[]> errorCell;
    private List<String[]> errorRows;
    private List<String[]> data;

    public ExcelParseResult() {
        super();
    }

    public ExcelParseResult(boolean isValidate, List<Integer[]> errorCell, List<String[]> errorRows,
            List<String[]> data) {
        super();
        this.isValidate = isValidate;
        this.errorCell = errorCell;
        this.errorRows = errorRows;
        this.data = data;
    }

    /**
     * 如果验证通过,则返回true;否则false
     */
    public boolean isValidate() {
        return isValidate;
    }

    public void setValidate(boolean isValidate) {
        this.isValidate = isValidate;
    }

    /**
     * @return the errorCell 获取验证错误的单元格数组,两个元素,第一个表示行号,第二个列号;
     */
    public List<Integer[]> getErrorCell() {
        return errorCell;
    }

    public void setErrorCell(List<Integer[]> errorCell) {
        this.errorCell = errorCell;
    }

    public List<String[]> getErrorRows() {
        return errorRows;
    }

    public void setErrorRows(List<String[]> errorRows) {
        this.errorRows = errorRows;
    }

    public List<String[]> getData() {
        return data;
    }

    public void setData(List<String[]> data) {
        this.data = data;
    }

    void addErrorLine(Integer row, Integer column, String[] rowData) {
        // Lazy creation checks only errorCell, so both lists are created together on the first
        // recorded error.
        if (this.errorCell == null) {
            this.errorCell = new ArrayList<Integer[]>();
            this.errorRows = new ArrayList<String[]>();
        }
        // Example: addErrorLine(3, 2, cells) appends {3, 2} to errorCell and cells to errorRows at
        // the same index.
        this.errorCell.add(new Integer[] { row, column });
        this.errorRows.add(rowData);
        this.isValidate = false;
    }
}
