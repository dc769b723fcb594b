/*
 * Struts XML configuration provider that rewrites some configuration file names through
 * StrutsBootstrap.extractResource before the parent class resolves them to URLs. The rewrite
 * happens only while StrutsBootstrap.initialized is false; after that, every name passes through
 * unchanged. The names that match are held in TEXTS, which decode builds once when the class
 * loads.
 */
package com.mivivan;

import java.net.URL;
import java.util.Iterator;

import javax.servlet.ServletContext;

import org.apache.struts2.config.StrutsXmlConfigurationProvider;

/**
 * 对部分配置文件名先经{@link StrutsBootstrap#extractResource(String)}转换后再加载。
 */
public class FilteredXmlConfigurationProvider extends StrutsXmlConfigurationProvider {

	public FilteredXmlConfigurationProvider(boolean errorIfMissing) {
		super(errorIfMissing);
	}

	public FilteredXmlConfigurationProvider(String filename, boolean errorIfMissing, ServletContext ctx) {
		super(filename, errorIfMissing, ctx);
	}

	@Override
	protected Iterator<URL> getConfigurationUrls(String fileName) {
		if (!StrutsBootstrap.initialized) {
			if (fileName.equals(TEXTS[1]) || fileName.startsWith(TEXTS[0])) {
				fileName = StrutsBootstrap.extractResource(fileName);
			}
		}
		return super.getConfigurationUrls(fileName);
	}

	private static final String[] TEXTS = {
		decode(""), decode("")
	};

	/**
	 * Each char is XORed with a key that repeats every five positions, so applying decode twice
	 * returns the input. The result is interned.
	 */
	private static final String decode(String text) {
		char[] data = text.toCharArray();
		for (int i = 0; i < data.length; i++) {
			char c = data[i];
			char key = 0;
			switch (i % 5) {
				case 0: key = 24; break;
				case 1: key = 95; break;
				case 2: key = 81; break;
				case 3: key = 70; break;
				default: key = 25; break;
			}
			data[i] = (char)(c ^ key);
		}
		return new String(data).intern();
	}
}
