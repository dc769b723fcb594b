/*
 * Reads the first sheet of an .xls stream with jxl into a list of trimmed string rows, and can
 * check that list against an ExcelValidator. parse(InputStream) turns every cell into text,
 * formats date cells in a fixed GMT+8 zone, and drops trailing blank rows. The two-argument parse
 * runs that list through a title-row comparison and per-column regex checks and collects errors in
 * an ExcelParseResult. normal is a later step that cuts parse output down to the title's width and
 * removes blank rows.
 */
package commons.excel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;

/**
 * 解析excel文件的工具类
 * 
 */
public class ExcelParser {

    static Logger log = Logger.getLogger(ExcelParser.class);

    /**
     * Used by both formats and by the Calendar in parse, so dates are rendered in this zone
     * whatever the JVM default is.
     */
    private static TimeZone tzone = TimeZone.getTimeZone("GMT+8:00");

    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static {
        DATE_FORMAT.setTimeZone(tzone);
        DATE_TIME_FORMAT.setTimeZone(tzone);
    }

    public static void main(String[] args) throws FileNotFoundException {
        List<String[]> sss = ExcelParser.parse(new FileInputStream("C:/Documents and Settings/someuser/桌面/temp/员工.xls"));

        for (String[] ss : sss) {
            System.out.println(Arrays.toString(ss));
        }
    }

    /**
     * 解析excel文件
     * 
     * @param inputStream excel文件的inputStream
     */
    public static List<String[]> parse(InputStream inputStream) {
        List<String[]> res = new ArrayList<String[]>();
        try {
            Workbook book = Workbook.getWorkbook(inputStream);

            // 只解析第一个sheet
            Sheet sheet = book.getSheet(0);
            int emptyRows = 0;
            String[] emptyRowData = null;
            for (int i = 0, rowCount = sheet.getRows(); i < rowCount; i++) {
                // Every row is sized to the sheet's column count, so all returned rows share one
                // width.
                String[] row = new String[sheet.getColumns()];
                for (int j = 0, colCount = sheet.getColumns(); j < colCount; j++) {
                    Cell cell = sheet.getCell(j, i);
                    if (cell.getType().equals(CellType.DATE)) {
                        DateCell dcell = (DateCell) cell;
                        Date tdate = dcell.getDate();//按GMT+8时区格式化日期
                        if (tdate != null) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(tdate);
                            // Setting the zone after setTime keeps the instant but recomputes the
                            // hour, minute and second fields in GMT+8, which the midnight test
                            // below reads.
                            cal.setTimeZone(tzone);
                            // A value at exactly 00:00:00 in that zone is treated as a plain date
                            // and printed as yyyy-MM-dd; any other time keeps the full timestamp.
                            if (cal.get(Calendar.HOUR_OF_DAY) <= 0 && cal.get(Calendar.MINUTE) <= 0
                                    && cal.get(Calendar.SECOND) <= 0) {
                                // SimpleDateFormat keeps mutable state, so each shared static
                                // instance is locked while it formats.
                                synchronized (DATE_FORMAT) {
                                    row[j] = DATE_FORMAT.format(cal.getTime());
                                }
                            } else {
                                synchronized (DATE_TIME_FORMAT) {
                                    row[j] = DATE_TIME_FORMAT.format(cal.getTime());
                                }
                            }
                        } else {
                            row[j] = "";
                        }
                    } else {
                        row[j] = cell.getContents();
                    }
                    if (row[j] != null) {
                        row[j] = row[j].trim().replaceAll("\u3000*$", "").replaceAll("^\u3000*", ""); // 去掉前后空格,包括全角空格
                    } else {
                        row[j] = "";
                    }
                }

                // Blank rows are held back and counted, and are written out only when a later
                // non-empty row arrives, so gaps inside the data survive and trailing blank rows
                // are dropped. Example: A, blank, blank, B gives A, blank, blank, B; A, blank
                // gives just A. The repeated blank rows are the same array object.
                if (isEmptyRow(row)) { // 空行
                    emptyRowData = row;
                    emptyRows++;
                } else {
                    if (emptyRows > 0) {
                        for (int x = 0; x < emptyRows; x++) {
                            res.add(emptyRowData);
                        }
                    }
                    res.add(row);
                    emptyRows = 0;
                }
            }
            book.close();

            return res;
        } catch (Exception ex) {
            log.error("", ex);
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 解析excel文件
     * @param inputStream
     * @param excelValidator
     * @return 返回ExcelParseResult,如果没有错误,则isValidate属性为true;
     *         否则为false,且errorCell属性会有相应具体的错误
     */
    public static ExcelParseResult parse(InputStream inputStream, ExcelValidator excelValidator) {
        List<String[]> data = parse(inputStream);

        if (data == null) {
            return new ExcelParseResult(false, null, null, data);//解析失败
        }
        // An empty sheet or a missing validator counts as valid, with no checks run.
        if (data.size() < 1 || excelValidator == null) {
            return new ExcelParseResult(true, null, null, data);
        }

        // When both a title and patterns are given they must cover the same number of columns; a
        // mismatch is a caller error and is thrown, not recorded.
        if (excelValidator.getTitle() != null && excelValidator.getDataPattern() != null
                && excelValidator.getTitle().length != excelValidator.getDataPattern().length) {
            throw new IllegalArgumentException("Illegal argument ExcelValidator");
        }

        ExcelParseResult res = new ExcelParseResult();
        res.setData(data);
        res.setValidate(true);
        if (excelValidator.getTitle() != null) {
            String[] titleRow = data.get(0);
            String[] titleVal = excelValidator.getTitle();
            // A width mismatch is reported at the first column the two do not share: a 4-column
            // sheet checked against a 3-name title is reported at column 3. Validation stops
            // there.
            if (titleRow.length != titleVal.length) {
                int col = titleRow.length > titleVal.length ? titleVal.length : titleRow.length;
                res.addErrorLine(0, col, titleRow);//第一行验证失败
                return res;
            } else {
                for (int i = 0; i < titleRow.length; i++) {
                    // Titles must match exactly after parse's trimming; the first differing column
                    // ends the whole validation.
                    if (!titleRow[i].equals(titleVal[i])) {
                        res.addErrorLine(0, i, titleRow);
                        return res;//第一行验证失败
                    }
                }
            }
        }

        int curline = excelValidator.getTitle() != null ? 1 : 0;//跳过第一行(标题行)
        Pattern[] pts = excelValidator.getDataPattern();
        // With no patterns, or no rows after the title, only the title check has run.
        if (pts == null || data.size() <= curline) {
            return res;
        }
        for (; curline < data.size(); curline++) {//遍历所有数据行(跳过标题行)
            String[] row = data.get(curline);
            // Each row reports at most one error: the first cell that fails its pattern or, on a
            // width mismatch, the smaller width as the column. matches() requires the whole cell
            // to fit the pattern.
            if (row.length == pts.length) {
                for (int i = 0; i < pts.length; i++) {//验证每个单元格内容是否匹配正则表达式
                    if (!pts[i].matcher(row[i]).matches()) {
                        res.addErrorLine(curline, i, row);
                        break;//发现错误跳出内循环,遍历下一行
                    }
                }
            } else {
                int col = row.length > pts.length ? pts.length : row.length;
                res.addErrorLine(curline, col, row);//当前行列数与模版列数不等
            }
        }
        return res;
    }

    /**
     * 整理解析结果：从第start行(标题行)开始，去掉空行，各行按标题行的列数截齐
     * 
     * @param data parse的结果
     * @param start 标题行的行号
     */
    public static List<String[]> normal(List<String[]> data, int start) {
        List<String[]> res = new ArrayList<String[]>();
        if (data == null || data.size() <= start) {
            return res;
        }
        String[] title = data.get(start);
        // Trailing empty title cells do not count toward the width: title [a, b, "", ""] gives
        // width 2, so row [1, 2, 3] becomes [1, 2] and row [1] becomes [1, ""].
        int width = title.length;
        while (width > 0 && "".equals(title[width - 1])) {
            width--;
        }
        // Rows before start are dropped, and the title row itself is the first output line unless
        // it is blank.
        for (int i = start; i < data.size(); i++) {
            String[] row = data.get(i);
            if (isEmptyRow(row)) {
                continue;
            }
            String[] line = new String[width];
            for (int j = 0; j < width; j++) {
                line[j] = j < row.length ? row[j] : "";
            }
            res.add(line);
        }
        return res;
    }

    /**
     * True when every entry is the empty string, and also for a zero-length array; a null entry
     * counts as content.
     */
    private static boolean isEmptyRow(String[] row) {
        for (String s : row) {
            if (!"".equals(s)) {
                return false;
            }
        }
        return true;
    }
}
