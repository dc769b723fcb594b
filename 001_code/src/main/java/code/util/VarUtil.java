package code.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实现对字符串模板的解析，获取模板中含有的变量名，对模板中的变量进行赋值等功能。<BR/>
 * 
 */
public class VarUtil
{
  private static Pattern varPattern = Pattern.compile("\\{[^\\}]+\\}");
  /**
   * 保存日期时间字符串的变量名
   */
  private static HashMap<String, Set<String>> timeStrMap = new HashMap<String, Set<String>>();

  /**
   * <pre>
   * 获取带有时间格式的字符串，在字符串使用{}表示时间字符串的变量，花括号内就是时间格式。例如：
   * 
   * /usr/getMessage?tstr={yyyyMMdd HH:mm:ss}&pid=111
   * 
   * &#64;param str  = /usr/getMessage?tstr={yyyyMMdd HH:mm:ss}&id=111
   * &#64;return        /usr/getMessage?tstr=20120101 15:38:01&id=111
   * </pre>
   * 
   * @param str
   * @return String
   */
  public static String getTimeStr(String str)
  {
    Set<String> vars = timeStrMap.get(str);
    if (vars == null)
    {
      vars = getVars(str);
      timeStrMap.put(str, vars);
    }
    Date now = new Date();
    for (String v : vars)
    {
      SimpleDateFormat sf = new SimpleDateFormat(getKey(v));
      str = setVar(str, v, sf.format(now));
    }
    return str;
  }
  
  /**
   * 获取一个变量名varName花括号中的内容，例如{varName} --> varName。
   * @param varName
   * @return
   * String
   */
  public static String getKey(String varName)
  {
    return varName.substring(1, varName.length() - 1);
  }

  /**
   * 获取字符串表达式str中的变量（含花括号）。<BR/>
   * <pre>
   * getVars("min_amt > {1 + 3} and max_amt &lt; {a}");  --> 结果可以获得 "{1 + 3}" 和 "{a}"
   * </pre>
   * 
   * @param str
   * @return Set<String>
   */
  public static Set<String> getVars(String str)
  {
    Set<String> set = new HashSet<String>();

    // 获取表达式中的变量
    Matcher m = varPattern.matcher(str);
    while (m.find())
    {
      set.add(m.group(0));
    }

    return set;
  }

  /**
   * 对表达式sourceStr中的变量varName赋值value。<BR/>
   * <pre>
   * 例如：setVar("abc = {var1}", "{var1}", "2") : "abc = 2"
   * setVar("abc = {1+1}", "{1+1}", "2") : "abc = 2"
   * setVar("abc = {（1+1）}", "{（1+1）}", "2") : "abc = 2"
   * 如果此时需要取第一个花括号中的变量1+1，则正则表达式"\\{([^\\}]+)\\}"可以实现这个功能。
   * </pre>
   * 
   * @param sourceStr
   * @param varName
   * @param value
   * @return
   * String
   */
  public static String setVar(String sourceStr, String varName, String value)
  {
    // 变量名和值都按字面量处理
    return sourceStr.replaceAll(Pattern.quote("{"+getKey(varName)+"}"), Matcher.quoteReplacement(value));
  }
}
