/*
 * Page settings for a table: inherits the query and name-filter settings of NameFilterConfig and
 * adds the list of columns to show.
 */
package code.table;

import java.util.List;

import code.NameFilterConfig;

/**
 * 表格页面的配置：查询、名称过滤和显示字段。
 */
public class TableConfig extends NameFilterConfig
{
  protected List<ViewField> viewFields = null;

  public List<ViewField> getViewFields()
  {
    return viewFields;
  }

  public void setViewFields(List<ViewField> viewFields)
  {
    this.viewFields = viewFields;
  }
}
