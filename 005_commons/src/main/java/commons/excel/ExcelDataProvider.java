/*
 * Writes tabular sheets into an in-memory Excel workbook with the JXL library. Subclasses supply
 * the sheets through getExcelSheetArray. generate lays each sheet out from the top: an optional
 * merged title row, a bold header row, the data rows and an optional footer row, all with thin
 * borders. Cells follow their column's alignment. Text that ExcelGenerator.toNum accepts becomes a
 * numeric cell and anything else becomes a text label.
 */
package commons.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Excel 数据提供者：子类给出各个sheet(标题、列、数据、表尾)，generate()生成excel
 * 
 */
public abstract class ExcelDataProvider {

	public static enum Align {
		LEFT, CENTER, RIGHT
	}

	/** 表格列：对齐方式、列标题、列宽(1/256字符) */
	public static class TableColumn {
		private final Align align;
		private final String title;
		private final int width;

		public TableColumn(Align align, String title, int width) {
			this.align = align;
			this.title = title;
			this.width = width;
		}

		public Align getAlign() {
			return align;
		}

		public String getTitle() {
			return title;
		}

		public int getWidth() {
			return width;
		}
	}

	public static interface ExcelSheet {
		String getSheetTitle();

		String getTableTitle();

		List<TableColumn> getDataColumn();

		List<String[]> getDataList();

		String[] getTableFooter();
	}

	/**
	 * Sheets are written in array order as workbook tabs.
	 */
	public abstract ExcelSheet[] getExcelSheetArray();

	/**
	 * 生成excel：表标题(有则合并一行)、列标题、数据行(数字写为数字)、表尾
	 */
	public byte[] generate() throws IOException, WriteException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		WritableWorkbook wbook = Workbook.createWorkbook(bos);
		// Formats are built once per call, indexed by Align ordinal and shared across all sheets.
		WritableCellFormat head = format(Align.CENTER, true);
		WritableCellFormat[] formats = new WritableCellFormat[Align.values().length];
		for (Align a : Align.values()) {
			formats[a.ordinal()] = format(a, false);
		}
		ExcelSheet[] sheets = getExcelSheetArray();
		for (int ix = 0; ix < sheets.length; ix++) {
			ExcelSheet sheet = sheets[ix];
			WritableSheet wsheet = wbook.createSheet(sheet.getSheetTitle(), ix);
			List<TableColumn> columns = sheet.getDataColumn();
			int row = 0;
			if (sheet.getTableTitle() != null) {
				wsheet.addCell(new Label(0, row, sheet.getTableTitle(), head));
				// The title spans every column; with no columns, max(...,0) keeps the merge within
				// column 0.
				wsheet.mergeCells(0, row, Math.max(columns.size() - 1, 0), row);
				row++;
			}
			for (int j = 0; j < columns.size(); j++) {
				// Integer division truncates, so widths below 256 give a width of 0.
				wsheet.setColumnView(j, columns.get(j).getWidth() / 256);
				wsheet.addCell(new Label(j, row, columns.get(j).getTitle(), head));
			}
			// The header row always advances the row, even when there are no columns.
			row++;
			List<String[]> data = sheet.getDataList();
			for (int i = 0; data != null && i < data.size(); i++, row++) {
				addRow(wsheet, row, data.get(i), columns, formats);
			}
			// The footer uses the same formatting as a data row and goes directly after the last
			// one.
			if (sheet.getTableFooter() != null) {
				addRow(wsheet, row, sheet.getTableFooter(), columns, formats);
			}
		}
		// The stream is read only after write and close, since the workbook is completed there.
		wbook.write();
		wbook.close();
		return bos.toByteArray();
	}

	private static void addRow(WritableSheet wsheet, int row, String[] cells, List<TableColumn> columns,
			WritableCellFormat[] formats) throws WriteException {
		for (int j = 0; j < cells.length; j++) {
			// Cells beyond the declared columns are left-aligned.
			WritableCellFormat f = formats[(j < columns.size() ? columns.get(j).getAlign() : Align.LEFT).ordinal()];
			BigDecimal num = ExcelGenerator.toNum(cells[j]);
			if (num != null) {
				wsheet.addCell(new jxl.write.Number(j, row, num.doubleValue(), f));
			} else {
				wsheet.addCell(new Label(j, row, cells[j], f));
			}
		}
	}

	private static WritableCellFormat format(Align align, boolean bold) throws WriteException {
		WritableCellFormat f = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 9,
				bold ? WritableFont.BOLD : WritableFont.NO_BOLD));
		f.setBorder(Border.ALL, BorderLineStyle.THIN);
		f.setAlignment(align == Align.CENTER ? Alignment.CENTRE : align == Align.RIGHT ? Alignment.RIGHT
				: Alignment.LEFT);
		return f;
	}
}
