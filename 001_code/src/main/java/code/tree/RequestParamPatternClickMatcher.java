/*
 * Builds the click regex on each call from the current HTTP request: the single {key} placeholder
 * is replaced by the trimmed, literal-quoted request parameter named key.
 */
package code.tree;

import code.util.VarUtil;
import code.web.CodeFilter;

import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class RequestParamPatternClickMatcher extends PatternClickMatcher
{
  private String varKey = null;
  @Override
  public void setPattern(String pattern)
  {
    super.setPattern(pattern);

    Set<String> vars = VarUtil.getVars(pattern);
    if (vars.size() != 1)
    {
      // Zero placeholders or more than one placeholder are rejected.
      throw new RuntimeException("RequestParamWhere的template参数只支持单个{key}格式，错误的template=" + pattern);
    }
    varKey = vars.iterator().next();
  }

  @Override
  protected Pattern getRegex()
  {
    HttpServletRequest request = CodeFilter.getHttpServletRequest();
    String value = request.getParameter(VarUtil.getKey(varKey));
    if (value != null)
    {
      value = value.trim();
      if (!value.equals(""))
      {
        // Quoting makes the value match only as literal text, so "a.b" does not match "axb".
        return Pattern.compile(VarUtil.setVar(pattern, varKey, Pattern.quote(value)));
      }
    }
    // A missing or blank parameter gives null, which the parent treats as no match.
    return null;
  }
}
