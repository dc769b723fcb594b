/*
 * Escapes a string for use inside a JavaScript string literal, delegating to Commons Lang
 * escapeJavaScript.
 */
package code.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 转义为JavaScript字符串内容。
 */
public class JSEscapeUtil
{
  public static String escape(String value)
  {
    return StringEscapeUtils.escapeJavaScript(value);
  }
}
