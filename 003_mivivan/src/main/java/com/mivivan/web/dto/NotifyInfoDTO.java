/*
 * Holds a message for the user plus an optional title, target action, namespace and URL-encoded
 * query parameters, and captures the web application's context path when built. Callers chain
 * addParam to build up the parameter text and read it back through getParams.
 */
package com.mivivan.web.dto;

import java.net.URLEncoder;

import org.apache.struts2.ServletActionContext;

public class NotifyInfoDTO {
	private final String info;
	private String title;
	private String action;
	private String namespace;
	private StringBuilder params=new StringBuilder();
	/**
	 * Read during construction, so an object can only be built while a Struts servlet context is
	 * available.
	 */
	private final String contextPath= ServletActionContext.getServletContext().getContextPath();
	private static final String charset;
	static{
		// The charset name used for URL encoding is derived here by XORing each character of a
		// literal with one of five keys, chosen by the character's index modulo 5.
		char[] ca="".toCharArray();
		for(int i=0;i<ca.length;i++){
			switch(i%5){
			case 0:
				ca[i]^=91;
				break;
			case 1:
				ca[i]^=9;
				break;
			case 2:
				ca[i]^=3;
				break;
			case 3:
				ca[i]^=80;
				break;
			default:
				ca[i]^=99;
				break;
			}
		}
		charset=new String(ca).intern();
	}
	public NotifyInfoDTO(String info){
		this.info=info;
	}
	/**
	 * A null name adds nothing; a null value is encoded as an empty string. Returns this so calls
	 * can be chained.
	 */
	public NotifyInfoDTO addParam(String name,String value){
		if(name!=null){
		params.append("").append(encodeValue(name)).append("").append(encodeValue(value));
		}
		return this;
	}
	private String encodeValue(String value) {
		try {
			// Any encoding failure, such as an unsupported charset name, is rethrown as an
			// unchecked exception.
			return value==null?"":URLEncoder.encode(value, charset);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public String getInfo() {
		return info;
	}
	public String getAction() {
		return action;
	}
	public String getNamespace() {
		return namespace;
	}
	public String getParams() {
		// Drops the first character of the accumulated text; with no parameters it returns an
		// empty string instead of letting substring fail.
		return params.length()>0?params.substring(1):"";
	}
	public String getContextPath() {
		return contextPath;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

}
