/*
 * Gathers what a notification needs: message text, target action and namespace, title, the web
 * application's context path and a growing query string of URL-encoded parameters. Parameters are
 * added through chained addParam calls and read back through getParams. The charset name used for
 * URL encoding is built once in a static initializer. The context path is read from the Struts
 * servlet context when an instance is created, so instances must be built where that context is
 * available.
 */
package com.mivivan.web.dto;

import java.net.URLEncoder;

import org.apache.struts2.ServletActionContext;

// 通知必要信息
public class NotifyInfoDTO {
    private final String info;
    private String action;
    private String namespace;
    /**
     * Accumulates encoded keys and values in the order addParam is called; getParams reads it
     * back.
     */
    private StringBuilder params = new StringBuilder();
    private String title;
    private final String contextPath = ServletActionContext.getServletContext()
            .getContextPath(); // 应用根目录
    private final static String encoding;
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'Z'
                    : i % 5 == 1 ? '{' : i % 5 == 2 ? '[' : i % 5 == 3 ? 'b'
                            : 'y'));
        }
        encoding = new String(chars).intern();
    }

    public NotifyInfoDTO(String info) {
        this.info = info;
    }

    /**
     * A null key skips the whole pair, while a null value is kept and encoded as an empty string;
     * returns this so calls can be chained.
     */
    public NotifyInfoDTO addParam(String key, String val) {
        if (key != null) {
            params.append("").append(encodeParam(key)).append("")
                    .append(encodeParam(val));
        }
        return this;
    }

    /**
     * Any exception from URLEncoder, such as an unsupported charset name, is rethrown unchecked.
     */
    private String encodeParam(String s) {
        if (s == null) {
            return "";
        } else {
            try {
                return URLEncoder.encode(s, encoding);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public String getInfo() {
        return info;
    }

    public String getAction() {
        return action;
    }

    public String getNamespace() {
        return namespace;
    }

    /**
     * Returns the accumulated text without its first character, or an empty string when no
     * parameter was added.
     */
    public String getParams() {
        return params.length() > 0 ? "" + params.substring(1) : "";
    }

    public String getContextPath() {
        return contextPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
