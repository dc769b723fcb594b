/*
 * Builds a where condition from a template that holds a ':name' placeholder, binding the current
 * request's parameter of that name as a value of the configured class. setTemplate must be called
 * before getExpression, because it sets both the parameter name and the template. getExpression
 * returns null when there is no current request or the parameter is missing or blank.
 */
package code;

import commons.db.DBOperator;
import code.web.CodeFilter;

import java.util.HashMap;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

public class RequestParamWhere extends AbsWhere {

	private String paramName=null;
	private Class<?> valueClass=String.class;
	private String template;
	
	public void setValueClass(String valueClazzName) {
		try {
			this.valueClass = Class.forName(valueClazzName);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unknown valueClass ["+valueClazzName+"]", e);
		}
	}
	
	public void setTemplate(String template){
		Matcher m=DBOperator.KEY_PATTERN.matcher(template);
		// Only the first match counts, and its first character is dropped, so a match of ':userId'
		// gives the parameter name userId.
		if (m.find()){
			this.paramName = m.group(0).substring(1);
			this.template=template;
		}else{
			throw new IllegalArgumentException("Not found ':xxx' string.");
		}
	}
	private Object convertParamObject(String value){
		try {
			// Uses the class's constructor that takes one String, for example Integer with "5". A
			// class without that constructor, or text it rejects, raises IllegalArgumentException.
			return this.valueClass.getConstructor(String.class).newInstance(value);
		} catch (Exception e) {
			throw new IllegalArgumentException("Convert ["+value+"] to "+this.valueClass+" instance error.", e);
		}
	}

	@Override
	public WhereExpression getExpression() {
		HttpServletRequest request=CodeFilter.getHttpServletRequest();
		if(request==null)
			return null;
		String value=request.getParameter(paramName);
		if (value != null && !(value = value.trim()).equals("")) {
			value=reqParamSpecialProcess(value);
			HashMap<String,Object> paramMap=new HashMap<String, Object>(1);
			paramMap.put(this.paramName, this.convertParamObject(value));
			return new WhereExpression(this.template,paramMap);
		}
		return null;
	}
	/**
	 * Hook for subclasses to rewrite the trimmed value before it is converted; here the value is
	 * returned unchanged.
	 */
	protected String reqParamSpecialProcess(String value){
		return value;
	}

}
