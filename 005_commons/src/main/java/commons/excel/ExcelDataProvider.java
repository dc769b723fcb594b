package commons.excel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Excel 数据提供者：子类给出各个sheet(标题、列、数据行、表尾)，由它写成 Excel 文件
 */
public abstract class ExcelDataProvider {

	/** 列的对齐方式 */
	public static enum Align {
		LEFT, CENTER
	}

	/** 表格的一列：对齐方式、列标题、宽度(1/256字符) */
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

	/** 一个sheet的内容 */
	public static interface ExcelSheet {
		String getSheetTitle();

		String getTableTitle();

		List<TableColumn> getDataColumn();

		List<String[]> getDataList();

		String[] getTableFooter();
	}

	public abstract ExcelSheet[] getExcelSheetArray();

	/**
	 * 写成 Excel 文件：每个sheet依次为表标题行、列标题行、数据行和表尾行
	 */
	public byte[] toBytes() throws IOException, WriteException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(bos);
		ExcelSheet[] sheets = getExcelSheetArray();
		for (int i = 0; i < sheets.length; i++) {
			ExcelSheet sheet = sheets[i];
			WritableSheet ws = book.createSheet(sheet.getSheetTitle(), i);
			List<TableColumn> columns = sheet.getDataColumn();
			int row = 0;
			if (sheet.getTableTitle() != null) {
				ws.addCell(new Label(0, row, sheet.getTableTitle()));
				if (columns.size() > 1) {
					ws.mergeCells(0, row, columns.size() - 1, row);
				}
				row++;
			}
			WritableCellFormat[] formats = new WritableCellFormat[columns.size()];
			for (int j = 0; j < columns.size(); j++) {
				TableColumn column = columns.get(j);
				formats[j] = new WritableCellFormat();
				formats[j].setAlignment(column.getAlign() == Align.CENTER ? Alignment.CENTRE : Alignment.LEFT);
				ws.setColumnView(j, Math.max(1, column.getWidth() / 256));
				ws.addCell(new Label(j, row, column.getTitle(), formats[j]));
			}
			row++;
			List<String[]> data = sheet.getDataList();
			for (int r = 0; data != null && r < data.size(); r++, row++) {
				String[] line = data.get(r);
				for (int j = 0; line != null && j < line.length; j++) {
					if (line[j] != null) {
						ws.addCell(j < formats.length ? new Label(j, row, line[j], formats[j]) : new Label(j, row, line[j]));
					}
				}
			}
			String[] footer = sheet.getTableFooter();
			for (int j = 0; footer != null && j < footer.length; j++) {
				ws.addCell(new Label(j, row, footer[j]));
			}
		}
		book.write();
		book.close();
		return bos.toByteArray();
	}
}
