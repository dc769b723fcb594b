package com.mivivan;

import com.opensymphony.xwork2.config.ConfigurationManager;
import com.opensymphony.xwork2.config.ContainerProvider;

import javax.servlet.ServletContext;

import org.apache.struts2.config.StrutsXmlConfigurationProvider;

/**
 * 自定义web配置管理器，用于将带有特定标记的StrutsXmlConfigurationProvider替换为过滤后的ContainerProvider
 */
public class ServletConfigurationManager extends ConfigurationManager {

	private ServletContext servletContext;

	private static final String providerMarker = decode("");

	/**
	 * Instantiates a new servlet config manager.
	 *
	 */
	public ServletConfigurationManager() {
		super();
	}

	/**
	 * Instantiates a new servlet config manager.
	 *
	 * @param configName
	 *            the configuration name
	 * @param servletContext
	 *            the servlet context
	 */
	public ServletConfigurationManager(String configName, ServletContext servletContext) {
		super(configName);
		this.servletContext = servletContext;
	}

	/**
	 * Add the specified Provider onto the Configuration chain.
	 * Ignored once StrutsBootstrap is initialized; a marked StrutsXmlConfigurationProvider
	 * is replaced by a FilteredXmlConfigurationProvider.
	 *
	 * @param provider
	 *            the {@link ContainerProvider} object to add
	 */
	@Override
	public void addContainerProvider(ContainerProvider provider) {
		if (StrutsBootstrap.initialized)
			return;
		if ((provider instanceof StrutsXmlConfigurationProvider) && provider.toString().indexOf(providerMarker) != -1) {
			provider = new FilteredXmlConfigurationProvider(providerMarker, false, servletContext);
		}
		super.addContainerProvider(provider);
	}

	// 解码混淆的字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 92;
				break;
			case 1:
				mask = 85;
				break;
			case 2:
				mask = 80;
				break;
			case 3:
				mask = 124;
				break;
			default:
				mask = 66;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
