/*
 * Configuration manager that decides which container providers get registered. While
 * StrutsBootstrap.unpacked is false, a Struts XML provider whose text mentions "struts.xml" is
 * replaced by a ConfigProvider for that file, built with the servlet context given at
 * construction. When unpacked is true, nothing is registered through this method.
 */
package com.mivivan;

import com.opensymphony.xwork2.config.ConfigurationManager;
import com.opensymphony.xwork2.config.ContainerProvider;

import javax.servlet.ServletContext;

import org.apache.struts2.config.StrutsXmlConfigurationProvider;

public class ConfigSetup extends ConfigurationManager{
	
	private ServletContext servletContext;
	private static final String marker;

	public ConfigSetup(String name, ServletContext servletContext) {
		super(name);
		this.servletContext = servletContext;
	}

	/**
	 * @see com.opensymphony.xwork2.config.ConfigurationManager#addContainerProvider(com.opensymphony.xwork2.config.ContainerProvider)
	 */
	@Override
	public void addContainerProvider(ContainerProvider provider) {
		// Returning here skips super.addContainerProvider, so no provider of any kind is added in
		// this state.
		if (StrutsBootstrap.unpacked) {
			return;
		}
		else if (provider instanceof StrutsXmlConfigurationProvider && provider.toString().indexOf(marker) != -1)
		{
			// errorIfMissing is false, so the replacement does not fail when the file cannot be
			// found.
			provider = new ConfigProvider(marker, false, servletContext);
		}
		super.addContainerProvider(provider);
	}
	
	/**
	 * Leaves servletContext null, and any ConfigProvider built by addContainerProvider then
	 * receives null.
	 */
	public ConfigSetup() {
		
	}
	
	/**
	 * XOR-decodes an encoded string constant.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 32;
					break;
				case 1:
					mask = 70;
					break;
				case 2:
					mask = 92;
					break;
				case 3:
					mask = 61;
					break;
				default:
					mask = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	static {
		marker = "struts.xml";
	}
	
}
