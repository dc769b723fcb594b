/*
 * Turns a template with exactly one variable into a WHERE fragment whose value comes from the
 * current HTTP request. setTemplate must run first to record that variable; getExpression then
 * reads the matching request parameter and swaps the variable for a named placeholder bound to it.
 */
package code;

import code.util.VarUtil;
import code.web.CodeFilter;

import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestParamStaticWhere extends AbsWhere{
	Logger log=LoggerFactory.getLogger(RequestParamStaticWhere.class);
	private String template=null;
	private String varKey=null;
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		Set<String> vars=VarUtil.getVars(template);
		// Rejects templates with zero or several variables.
		if(vars.size()!=1)
			throw new RuntimeException("RequestParamWhere的template参数只支持单个{key}格式，错误的template="+template);
		this.varKey=vars.iterator().next();
		this.template = template;
	}
	@Override
	public WhereExpression getExpression() {
		if(this.varKey==null)
			throw new RuntimeException("未设置template属性.");
		HttpServletRequest request=CodeFilter.getHttpServletRequest();
		String key=VarUtil.getKey(varKey);
		String value=request.getParameter(key);
		// A missing or blank parameter returns null instead of an expression; otherwise the
		// trimmed value is bound.
		if(value!=null&&!(value=value.trim()).equals("")){
			HashMap<String,Object> paramMap=new HashMap<String, Object>(1);
			paramMap.put(key, value);
			return new WhereExpression(VarUtil.setVar(this.template, varKey, ":"+key),paramMap);
		}
		return null;
	}

}
