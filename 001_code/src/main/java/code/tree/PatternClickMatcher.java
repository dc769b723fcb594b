/*
 * Decides whether a tree row is clickable by testing one named column against a regular
 * expression. The column is located through the header array, and a null cell returns the
 * configured null result. Otherwise the cell's string form must match the whole pattern. The
 * compiled pattern is built on first use and then kept.
 */
package code.tree;

import code.util.CodeUtil;

import java.util.regex.Pattern;

/**
 * 用正则表达式实现节点点击的控制。<BR/>
 *
 */
public class PatternClickMatcher implements ClickMatcher
{
  protected String field   = null;
  protected String pattern = null;
  protected boolean isFilter = true;
  /**
   * 如果字段值为空该如何匹配。默认为false，标识空不匹配。
   */
  protected boolean isNullMatch = false;

  public String getPattern()
  {
    return pattern;
  }

  /**
   * 正则匹配表达式，根据字段的内容来判断该节点是否能够点击。
   * @param pattern
   */
  public void setPattern(String pattern)
  {
    this.pattern = pattern;
  }

  public String getField()
  {
    return field;
  }

  /**
   * 正则匹配的字段名。
   * 
   * @param field
   */
  public void setField(String field)
  {
    this.field = field;
  }

  public boolean isNullMatch()
  {
    return isNullMatch;
  }

  public void setNullMatch(boolean isNullMatch)
  {
    this.isNullMatch = isNullMatch;
  }

  public void setFilter(boolean isFilter)
  {
    this.isFilter = isFilter;
  }

  public boolean isFilter()
  {
    return isFilter;
  }

  /**
   * 用正则表达式匹配该行中指定字段的值。
   * 
   * @param row
   * @param head
   * @return
   */
  @Override
  public boolean isMatch(Object[] row, String[] head)
  {
    int fieldIndex = CodeUtil.getFieldIndex(field, head);
    Object v = row[fieldIndex];

    if (v == null) return isNullMatch;

    Pattern regex = getRegex();
    // A null regex, which an overriding getRegex may return, means the row does not match.
    if (regex != null)
    {
      // v + "" turns the cell into its string form, so the number 12 becomes "12". matches() needs
      // the whole string to match: "a.+" accepts "ab" but not "xab" or "a".
      if (regex.matcher(v + "").matches()) return true;
    }

    return false;
  }
  
  private Pattern myRegex = null;
  protected Pattern getRegex()
  {
    // Compiled on the first isMatch and reused after that, so pattern must be set before then;
    // Pattern.compile throws on null.
    if (myRegex == null) myRegex = Pattern.compile(pattern);
    return myRegex;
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
