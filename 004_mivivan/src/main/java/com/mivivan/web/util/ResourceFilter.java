/*
 * Servlet filter that places one shared SysCodeFinder and SysOperateLogID in each request's
 * attributes for the rest of the chain. It removes them again when the chain returns.
 */
package com.mivivan.web.util;

import com.mivivan.web.cache.SysCodeCache.SysCodeFinder;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceFilter implements Filter {
	
	/**
	 * The attribute names under which downstream code finds the two helpers.
	 */
	public static final String SYS_CODE_FINDER = "sysCodeFinder";
	public static final String SYS_OPER_LOG_ID = "sysOperLogId";
	
	private final Logger log = LoggerFactory.getLogger(ResourceFilter.class);
	/**
	 * There is one instance per filter, so concurrent requests all share it.
	 */
	private SysCodeFinder sysCodeFinder = new SysCodeFinder();
	private SysOperateLogID sysOperateLogId = new SysOperateLogID();
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		
		request.setAttribute(SYS_CODE_FINDER, sysCodeFinder);
		request.setAttribute(SYS_OPER_LOG_ID, sysOperateLogId);
		// The finally block removes both attributes even when the chain throws.
		try {
			chain.doFilter(request, response);
		} finally {
			request.removeAttribute(SYS_CODE_FINDER);
			request.removeAttribute(SYS_OPER_LOG_ID);
		}
	}
}
