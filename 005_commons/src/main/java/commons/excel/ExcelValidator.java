package commons.excel;

import java.util.regex.Pattern;

/**
 * Supplies the expected title cells and per-column data regexes for spreadsheet checks; null skips
 * that check.
 */
public interface ExcelValidator {
    /**
     * 标题行各列的内容,与第一行逐列比较,不相等的返回验证不通过;返回null则不验证标题行
     */
    public String[] getTitle();

    /**
     * 数据列的正则表达式,不匹配的返回验证不通过;返回null则不验证数据行
     */
    public Pattern[] getDataPattern();
}
