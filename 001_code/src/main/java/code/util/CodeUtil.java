/*
 * Resolves a column name to its index in a header array, comparing without regard to letter case.
 */
package code.util;

import java.util.Arrays;

public class CodeUtil
{
  public static int getFieldIndex(String name, String[] head)
  {
    for(int i = 0; i < head.length; i++)
    {
      //字段名比较忽略大小写
      if(name.equals(head[i]) || name.toLowerCase().equals(head[i].toLowerCase())) return i;
    }
    // A missing name throws instead of returning -1, so callers never get an invalid index.
    throw new RuntimeException("列名[" + name + "]在select列表中" + Arrays.toString(head) + "没有找到。");
  }
}
