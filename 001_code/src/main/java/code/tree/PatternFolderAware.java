/*
 * Marks a tree row as a folder when the string form of one named column fully matches a regular
 * expression, with a configurable answer for null cells.
 */
package code.tree;

import code.util.CodeUtil;

import java.util.regex.Pattern;

public class PatternFolderAware implements FolderAware
{
  private String field    = null;
  private String pattern  = null;
  private Pattern pt      = null;
  private boolean isNullFolder = false;

  public String getPattern()
  {
    return pattern;
  }

  public void setPattern(String pattern)
  {
    this.pattern = pattern;
    // Compiled here, so a bad expression fails in setPattern itself. isFolder needs setPattern to
    // have been called first, or pt is still null.
    pt = Pattern.compile(pattern);
  }

  public String getField()
  {
    return field;
  }

  public void setField(String field)
  {
    this.field = field;
  }

  public boolean isNullFolder()
  {
    return isNullFolder;
  }

  public void setNullFolder(boolean isNullFolder)
  {
    this.isNullFolder = isNullFolder;
  }

  @Override
  public boolean isFolder(Object[] row, String[] head)
  {
    int fieldIndex = CodeUtil.getFieldIndex(field, head);
    Object v = row[fieldIndex];

    if (v == null) return isNullFolder;

    return pt.matcher(v + "").matches();
  }

  /**
   * 测试主函数
   * 
   * @param args void
   */
  public static void main(String[] args)
  {
    System.out.println(Pattern.compile("a.+").matcher("1 ").matches());
  }
}
