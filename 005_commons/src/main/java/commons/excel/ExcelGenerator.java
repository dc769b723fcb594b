/*
 * Builds an .xls workbook in memory with jxl from lists of string rows and returns its bytes,
 * creating one sheet per SheetData. generate walks each sheet's rows and cells and asks toNum
 * whether a cell's text can be stored as a number cell without changing how it reads; any other
 * text goes in as a label. All cells share one thin-bordered, vertically centred 9-point Arial
 * format.
 */
package commons.excel;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Excel 生成类
 * 
 */
public class ExcelGenerator {

	/**
	 * Pairs a sheet name with its rows; each String[] is one row, and rows may differ in length.
	 */
	public static class SheetData {
		private final String title;
		private final List<String[]> data;

		public SheetData(String title, List<String[]> data) {
			this.title = title;
			this.data = data;
		}

		public String getTitle() {
			return title;
		}

		public List<String[]> getData() {
			return data;
		}
	}

	/**
	 * 生成excel
	 * 
	 * @param sheetArray SheetData的个数就是excel sheet的个数
	 * @throws IOException
	 */
	public static byte[] generate(SheetData... sheetArray) throws IOException, RowsExceededException, WriteException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		WritableWorkbook wbook = Workbook.createWorkbook(bos);

		WritableFont wfont = new WritableFont(WritableFont.ARIAL, 9, WritableFont.NO_BOLD, false,
				UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat cellFormat = new WritableCellFormat(wfont);
		cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
		cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);

		int sheetIx = 0;
		for (SheetData sd : sheetArray) {
			// Sheets are indexed in argument order; a null or empty data list leaves the sheet
			// blank.
			WritableSheet wsheet = wbook.createSheet(sd.getTitle(), sheetIx++);
			int rowNum = 0;
			for (int rowIdx = 0; sd.getData() != null && rowIdx < sd.getData().size(); rowIdx++) {
				String[] row = sd.getData().get(rowIdx);
				// A null row writes no cells but still advances rowNum, so it leaves a blank line
				// in the sheet.
				for (int j = 0; row != null && j < row.length; j++) {
					BigDecimal tnum = toNum(row[j]);
					if (tnum != null) {
						wsheet.addCell(new jxl.write.Number(j, rowNum, tnum.doubleValue(), cellFormat));
					} else {
						wsheet.addCell(new Label(j, rowNum, row[j], cellFormat));
					}
				}
				rowNum++;
			}
		}

		// The workbook must be written and then closed before bos holds the complete file to
		// return.
		wbook.write();
		wbook.close();

		return bos.toByteArray();
	}

	/** 单元格文本作为数字：只在数字能原样写回(不超过15位、无前导零等)时，否则为 null(按文本写出) */
	static BigDecimal toNum(String str) {
		if (str == null) {
			return null;
		}
		try {
			BigDecimal num = new BigDecimal(str);
			// Example: "12.50" passes and is stored as 12.5; "007" reads back as "7" and "1E3" as
			// "1000", so both stay text; a 16-digit id has precision 16 and stays text, because a
			// double cannot keep all of its digits.
			return num.precision() <= 15 && num.toPlainString().equals(str) ? num : null;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Sample use of generate: two sheets with ragged rows and a null cell, written out to a local
	 * file.
	 */
	public static void main2(String[] args) throws RowsExceededException, WriteException, IOException {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "标题1", "标题2\n换行了", "标题3" });
		rows.add(new String[] { "A1", "A2" });
		rows.add(new String[] { "B1", "B2", "B3", "B4" });
		rows.add(new String[] { "C1", null, "C4" });
		SheetData sd1 = new SheetData("这是sheet1", rows);

		List<String[]> rows2 = new ArrayList<String[]>();
		rows2.add(new String[] { "标题1", "标题2", "标题3" });
		rows2.add(new String[] { "A1", "A2" });
		SheetData sd2 = new SheetData("这是sheet2", rows2);

		byte[] data = generate(sd1, sd2);
		FileOutputStream fos = new FileOutputStream("d:/ttt.xls");
		fos.write(data);
		fos.close();

	}
}
