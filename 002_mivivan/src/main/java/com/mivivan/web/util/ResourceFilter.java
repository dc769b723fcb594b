/*
 * A servlet filter that puts two shared helper objects on each request as attributes under fixed
 * names while the rest of the chain runs. It takes them off again afterwards. The attribute names
 * are built once at class load by a position-dependent XOR over embedded strings.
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

/**
 * Exposes the system code finder and the operation log id formatter as request attributes.
 */
public class ResourceFilter implements Filter {
    /**
     * Attribute names are static, so every filter instance and every page reading them uses the
     * same keys.
     */
    public static final String SYS_CODE_FINDER = decode("");
    /**
     * One finder instance per filter is shared by all concurrent requests passing through it.
     */
    private SysCodeFinder sysCodeFinder = new SysCodeFinder();

    public static final String SYS_OPER_LOG_ID = decode("");
    private SysOperateLogID sysOperateLogId = new SysOperateLogID();

    /**
     * Reverses the XOR masking applied to an embedded string.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats with period five by character index; for example, index 7 has
            // remainder 2 and uses 33.
            switch (i % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 33;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning lets equal names resolve to one shared String instance.
        return new String(chars).intern();
    }

    public void init(FilterConfig filterConfig) {
    }

    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        servletRequest.setAttribute(SYS_CODE_FINDER, sysCodeFinder);
        servletRequest.setAttribute(SYS_OPER_LOG_ID, sysOperateLogId);
        // Removal in finally keeps the attributes from staying on the request after this filter
        // returns, even when the chain throws.
        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } finally {
            servletRequest.removeAttribute(SYS_CODE_FINDER);
            servletRequest.removeAttribute(SYS_OPER_LOG_ID);
        }
    }

    public void destroy() {
    }
}
