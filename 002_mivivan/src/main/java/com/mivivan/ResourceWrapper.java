/*
 * Returns Spring resources and Struts configuration bytes unchanged.
 */
package com.mivivan;

import org.springframework.core.io.Resource;

/**
 * 配置文件的包装与解包。配置文件以明文发布，原样传递。
 */
public class ResourceWrapper {

	/** Spring 配置资源 */
	public static Resource wrap(Resource resource) {
		return resource;
	}

	/** Struts 配置文件内容 */
	public static byte[] unwrap(byte[] bytes) {
		return bytes;
	}
}
