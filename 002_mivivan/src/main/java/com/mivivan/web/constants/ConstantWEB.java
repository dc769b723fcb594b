/*
 * Holds the web layer's shared names: the request parameter name and value for returning to a URL,
 * the session keys for that URL and the logged-in user, and two view names.
 */
package com.mivivan.web.constants;

public class ConstantWEB {

    // 回到URL的页面传递参数名
    public static final String TO_URL_NAME;
    // 回到URL的页面传递参数值
    public static final String TO_URL_VAL;

    // 回到URL的保存在session中的键值
    public static final String TO_URL_SESSION_KEY;
    // 系统登录用户保存在session中的键值
    public static final String SYS_USER_SESSION_KEY;
    // 登录后需要返回的view
    public static final String RESULT_LOGIN;
    // 信息页面的显示内容
    public static final String RESULT_MESSAGE;

    static {
        // All six fields are final and get their values only in this static block, once when the
        // class loads.
        RESULT_MESSAGE = "message";
        TO_URL_VAL = "1";
        RESULT_LOGIN = "login";
        SYS_USER_SESSION_KEY = "sysUser";
        TO_URL_SESSION_KEY = "toUrl";
        TO_URL_NAME = "toUrl";
    }
}
