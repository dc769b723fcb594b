/*
 * One table column as a plain bean: field names the value the column shows and title is its
 * heading text.
 */
package code.table;

/**
 * 表格中显示的一列：字段名和标题。
 */
public class ViewField
{
  protected String field = null;

  protected String title = null;

  public String getField()
  {
    return field;
  }

  public void setField(String field)
  {
    this.field = field;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }
}
