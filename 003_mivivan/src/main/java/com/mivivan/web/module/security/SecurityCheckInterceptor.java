/*
 * Interceptor that passes each ActionInvocation to SecurityChecker.check and returns that string
 * as the result of the invocation.
 */
package com.mivivan.web.module.security;

import com.mivivan.SecurityChecker;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

public class SecurityCheckInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 5938392281458496696L;

	public String intercept(ActionInvocation invocation) {
		return SecurityChecker.check(invocation);
	}
	
}
