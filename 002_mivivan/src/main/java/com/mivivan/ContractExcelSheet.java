package com.mivivan;

import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplInfo;

import commons.excel.ExcelDataProvider;
import commons.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

class ContractExcelSheet implements ExcelDataProvider.ExcelSheet {
  final SheetProviderC source;
  private static final String[] strings;
  static {
    String[] ss = new String[11];
    String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
    for (int si = 0; si < encoded.length; si++) {
      char[] cs = encoded[si].toCharArray();
      int q = 0;
      // 第一个字符在检查长度之前就会被解码
      do {
        char c = cs[q];
        char t2;
        switch (q % 5) {
          case 0:
            t2 = (char) (c ^ 'S');
            break;
          case 1:
            t2 = (char) (c ^ 'y');
            break;
          case 2:
            t2 = (char) (c ^ '_');
            break;
          case 3:
            t2 = (char) (c ^ 'l');
            break;
          default:
            t2 = (char) (c ^ 19);
        }
        cs[q] = t2;
        q++;
      } while (q < cs.length);
      ss[si] = new String(cs).intern();
    }
    strings = ss;
  }

  ContractExcelSheet(SheetProviderC provider) {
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
    for (Object[] os: source) {
      EmplInfo emplInfo = (EmplInfo)os[0];
      EmplContract contract = (EmplContract)os[1];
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
