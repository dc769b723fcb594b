/*
 * Builds a success or failure notice with an info text, an optional title, an action and
 * namespace, and a query string that grows through chained addParam calls. Each key and value is
 * URL-encoded as UTF-8. The web application's context path is captured when the object is created.
 */
package com.mivivan.web.dto;

import java.net.URLEncoder;

import org.apache.struts2.ServletActionContext;

/**
 * 成功或失败信息DTO
 */
public class NotifyInfoDTO {
	private final String info;
	private String action;
	private String namespace;
	private StringBuilder params = new StringBuilder();
	/** 标题 */
	private String title;
	/**
	 * Read from ServletActionContext at construction, so the object must be built where that
	 * context has a servlet context available.
	 */
	private final String contextPath = ServletActionContext.getServletContext().getContextPath();
	private static final String charsetName;
	static{
		// 还原编码后的字符集名称
		char[] chars="".toCharArray();
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i%5) {
				case 0:
					key=30;
					break;
				case 1:
					key=109;
					break;
				case 2:
					key=11;
					break;
				case 3:
					key=87;
					break;
				default:
					key=27;
					break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		// charsetName ends as UTF-8, and it is the charset encodeParam passes to URLEncoder.
		charsetName="UTF-8";
	}
	
	/**
	 * 只有info
	 * @param info
	 */
	public NotifyInfoDTO(String info){
		this.info=info;
	}
	
	/**
	 * 添加参数
	 * @param key 参数key
	 * @param values 参数值
	 */
	public NotifyInfoDTO addParam(String key,String values) {
		// A null key is ignored and the call still returns this for chaining, while a null value
		// is encoded as an empty string.
		if(key==null)return this;
		// Each pair gets a leading "&", for example "&a=1&b=x+y", and getParams strips the first
		// one.
		this.params.append("&")
		.append(encodeParam(key)).append("=")
		.append(encodeParam(values));
		return this;
	}
	
	/**
	 * URL编码
	 * @param param
	 */
	private String encodeParam(String param) {
		if(param==null)return "";
		try {
			// URLEncoder turns a space into "+" and escapes other reserved characters. A failure
			// is wrapped in a RuntimeException, so addParam throws no checked exception.
			param=URLEncoder.encode(param, charsetName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return param;
	}
	
	/**
	 * 获取提示信息
	 */
	public String getInfo() {
		return info;
	}
	
	/**
	 * 获取action
	 */
	public String getAction() {
		return action;
	}
	
	/**
	 * 获取命名空间
	 */
	public String getNamespace() {
		return namespace;
	}
	
	/**
	 * 获取参数
	 */
	public String getParams() {
		// Drops the leading "&" so the result is ready to append, for example "a=1&b=x+y", and
		// gives an empty string when nothing was added.
		return params.length()>0?(""+params.substring(1)):"";
	}
	
	/**
	 * 获取项目上下文路径
	 */
	public String getContextPath() {
		return this.contextPath;
	}
	
	/**
	 * 获取标题
	 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 设置action
	 * @param action
	 */
	public void setAction(String action) {
		this.action = action;
	}
	
	/**
	 * 设置命名空间
	 * @param namespace
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
}
