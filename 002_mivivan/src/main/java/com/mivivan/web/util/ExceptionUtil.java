/*
 * Static helpers for exceptions: checking for integrity violations, logging with a message chosen
 * by exception type, and turning a throwable into its full stack trace text. All output goes
 * through one shared logger.
 */
package com.mivivan.web.util;

import com.mivivan.ConfigException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataIntegrityViolationException;

public class ExceptionUtil {
    private static final String[] STRINGS;
    private static final Logger logger;

    static {
        // Log messages at indexes 0 to 2: a business error prefix, a system error message and a
        // unique index conflict message.
        STRINGS = new String[] { "业务异常：", "系统异常", "唯一索引冲突" };
        logger = LoggerFactory.getLogger(ExceptionUtil.class);
    }

    // XOR-decodes an encoded string literal
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * 判断唯一键异常
     *
     * @param exception 异常
     * @return 是唯一键异常，返回true；否则返回false
     */
    public static boolean isUniqueIndexException(Exception exception) {
        // Only the exception's type decides the answer, so any subclass of
        // DataIntegrityViolationException counts, whatever constraint caused it; the debug entry
        // with its stack trace is written only on a match with debug enabled.
        boolean uniqueIndexViolated = exception instanceof DataIntegrityViolationException;

        if (uniqueIndexViolated && logger.isDebugEnabled()) {
            logger.debug(STRINGS[2], exception);
        }

        return uniqueIndexViolated;
    }
    /**
     * 记录异常
     *
     * @param e 异常
     */
    public static void log(Throwable e) {
        // A ConfigException is logged as the prefix plus its message, with no stack trace;
        // anything else is logged with its stack trace.
        if (e instanceof ConfigException) {
            logger.error(STRINGS[0] + e.getMessage() + "");
        } else {
            logger.error(STRINGS[1], e);
        }
    }
    /**
     * 获取错误描述
     * @return 错误描述
     */
    public static String getErrorStr(Throwable t) {
        return ExceptionUtils.getFullStackTrace(t);
    }
}
