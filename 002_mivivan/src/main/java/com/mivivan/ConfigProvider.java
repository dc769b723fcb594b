/*
 * Struts XML configuration provider that can swap the configuration file name before Struts looks
 * it up. When StrutsBootstrap.unpacked is false, "struts.xml" and any name starting with "struts-"
 * go through StrutsBootstrap.extractResource, and the name it returns is what the parent class
 * searches for. ConfigSetup creates this provider in place of the default Struts XML one.
 */
package com.mivivan;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import javax.servlet.ServletContext;

import org.apache.struts2.config.StrutsXmlConfigurationProvider;

public class ConfigProvider extends StrutsXmlConfigurationProvider {

	public ConfigProvider(boolean errorIfMissing) {
		super(errorIfMissing);
	}

	public ConfigProvider(String filename, boolean errorIfMissing,
			ServletContext servletContext) {
		super(filename, errorIfMissing, servletContext);
	}

	@Override
	protected Iterator<URL> getConfigurationUrls(String fileName) throws IOException {
		// Once resources are unpacked, every name reaches the parent lookup unchanged.
		if (StrutsBootstrap.unpacked)
		{
			/* ignore */
		}
		else if (fileName.equals(configKeys[1]) || fileName.startsWith(configKeys[0])) {
			fileName = StrutsBootstrap.extractResource(fileName);
		}
		return super.getConfigurationUrls(fileName);
	}
	/**
	 * Index 0 is the name prefix and index 1 is the exact file name, both set in the static block
	 * below.
	 */
	private static final String[] configKeys;
	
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
					mask = 95;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 35;
					break;
				case 3:
					mask = 62;
					break;
				default:
					mask = 89;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	static {
		String[] q = new String[2];
		q[0] = "struts-";
		q[1] = "struts.xml";
		configKeys = q;
	}
}
