/*
 * Guards a Struts2 action call. Without a logged-in user, it stores the requested URL in the
 * session and returns the login result. Otherwise it looks up the operations mapped to the request
 * URI and returns forbidden when the user holds none of them. In every other case the invocation
 * proceeds.
 */
package com.mivivan;

import com.mivivan.web.cache.SysOperateCache;
import com.mivivan.web.constants.ConstantWEB;
import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysUser;
import com.opensymphony.xwork2.ActionInvocation;

import commons.struts2.BaseAction;

import java.util.Collections;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * 权限校验：未登录转到登录页面，没有请求地址对应操作权限的转到禁止页面
 */
public class SecurityChecker {

	public static String check(ActionInvocation invocation) {
		try {
			HttpServletRequest request = ServletActionContext.getRequest();
			SysUser user = CurrentUser.getSysUser();
			if (user == null) {
				String url = request.getRequestURI();
				// The query string is kept so that after login the user returns to the same URL,
				// for example "/x.action?id=5" rather than "/x.action".
				if (request.getQueryString() != null) {
					url += "?" + request.getQueryString();
				}
				invocation.getInvocationContext().getSession().put(ConstantWEB.TO_URL_SESSION_KEY, url);
				return ConstantWEB.RESULT_LOGIN;
			}
			Set<SysOperate> operates = SysOperateCache.getSysOperate(request.getRequestURI());
			// A URI with no mapped operations (null) is open to any logged-in user. A mapped URI
			// is forbidden when the user's operation set is null or shares no element with the
			// mapped set.
			if (operates != null && (user.getSysOperateSet() == null
					|| Collections.disjoint(operates, user.getSysOperateSet()))) {
				return BaseAction.RESULT_FORBIDDEN;
			}
			return invocation.invoke();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
