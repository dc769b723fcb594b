/*
 * Supplies one labour-contract sheet to the ExcelDataProvider framework. It provides a fixed sheet
 * title, nine column headers taken from the label table, and one string row per record in the
 * provider's items list. Each item is a pair: an EmplInfo first, then an EmplContract. getDataList
 * fills row slots in the same order that getDataColumn returns columns, so the two must be changed
 * together. No table title or footer is produced.
 */
package com.mivivan;

import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplInfo;

import commons.excel.ExcelDataProvider;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

class ContractExcelSheet implements ExcelDataProvider.ExcelSheet {
  final ContractSheetProvider source;
  /**
   * Label table shared by the sheet title, the column headers and the date pattern; every use
   * picks an entry by index, so reordering it silently changes headers.
   */
  private static final String[] strings;
  static {
    strings = new String[] {"劳动合同", "合同描述", "合同类型", "合同编号", "员工姓名", "员工编号", "开始日期", "合同状态", "所属组织",
        "结束日期", "yyyy-MM-dd"};
  }

  ContractExcelSheet(ContractSheetProvider provider) {
    this.source = provider;
  }

  @Override
  public String getSheetTitle() {
    return strings[0];
  }

  @Override
  public String getTableTitle() {
    return null;
  }

  @Override
  public List<ExcelDataProvider.TableColumn> getDataColumn() {
    List<ExcelDataProvider.TableColumn> list = new ArrayList<ExcelDataProvider.TableColumn>();
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.CENTER, strings[5], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.CENTER, strings[4], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[8], 5000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[3], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[2], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[7], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[6], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[9], 3000));
    list.add(new ExcelDataProvider.TableColumn(ExcelDataProvider.Align.LEFT, strings[1], 5000));
    return list;
  }

  @Override
  public List<String[]> getDataList() {
    // In mode 0, a null or empty items list yields an empty list, and a missing contract or
    // contract field leaves its cell null instead of being dereferenced.
    int flag = ExportFlags.mode;
    List<String[]> list = new ArrayList<String[]>();
    List<Object[]> source = this.source.items;
    if (flag == 0) {
      if (null == source)
        return list;
      if (this.source.items.size() <= 0)
        return list;
      source = this.source.items;
    }
    // Example: with two items in mode 0 the result holds two arrays of length 9; an employee with
    // no contract gets ss[0] to ss[2] filled and ss[3] to ss[8] null.
    for (Object[] os: source) {
      EmplInfo emplInfo = (EmplInfo)os[0];
      EmplContract contract = (EmplContract)os[1];
      // The begin and end dates in slots 6 and 7 are formatted with the yyyy-MM-dd pattern from
      // strings[10].
      String[] ss = new String[9];
      /* 员工编号 */
      ss[0] = emplInfo.getEmplNo().toString();
      /* 员工姓名 */
      ss[1] = emplInfo.getName();
      /* 所属组织 */
      ss[2] = emplInfo.getEmplOrg().getFullName();
      /* 合同编号 */
      ss[3] = flag == 0 && null == contract ? null : contract.getContractNo();
      /* 合同类型 */
      ss[4] = flag == 0 && (null == contract || null == contract.getContractType()) ? null : contract.getContractType().getCodeName();
      /* 合同状态 */
      ss[5] = flag == 0 && (null == contract || null == contract.getStatus()) ? null : contract.getStatus().getCodeName();
      /* 开始日期 */
      ss[6] = flag == 0 && (null == contract || null == contract.getBeginDate()) ? null : DateUtil.format(contract.getBeginDate(), strings[10]);
      /* 结束日期 */
      ss[7] = flag == 0 && (null == contract || null == contract.getEndDate()) ? null : DateUtil.format(contract.getEndDate(), strings[10]);
      /* 合同描述 */
      ss[8] = flag == 0 && null == contract ? null : contract.getDescr();
      list.add(ss);
      // Outside mode 0 the loop stops after adding the first row.
      if (flag != 0)
        break;
    }
    return list;
  }

  @Override
  public String[] getTableFooter() {
    return null;
  }
}
