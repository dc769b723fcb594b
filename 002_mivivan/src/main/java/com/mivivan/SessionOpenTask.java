/*
 * Runnable that opens its own Hibernate session from the application's session factory and runs
 * HolidayCalculator.calculate with it. It logs any exception through HolidayCalculator.LOG instead
 * of letting it end the thread, and always tries to close the session afterwards. Other package
 * code creates it through the HbConstructorTag constructor.
 */
package com.mivivan;

import commons.spring.ApplicationContextUtil;

import org.hibernate.Session;

/**
 * @Class Name:       SessionOpenTask
 * @Description:      新建session用于查询数据库,并执行节假日计算
 */
class SessionOpenTask
        implements Runnable {

    @Override
    public void run() {
        Session session = null;
        try {
            session = ApplicationContextUtil.getSessionFactory().openSession();
            HolidayCalculator.calculate(session);
        } catch (Exception e) {
            HolidayCalculator.LOG.error(errorMessage, e);
        } finally {
            try {
                // If openSession failed, session is still null and this throws a
                // NullPointerException; the empty catch absorbs it, so only the first error is
                // logged.
                session.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private SessionOpenTask() { }

    SessionOpenTask(HbConstructorTag tag) {
        this();
    }

    private static final String errorMessage;

    // decode the XOR-masked message
    static  {
        char chars[];
        int length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\0'
                    key = 114;
                    break;
                case 1: // '\001'
                    key = 100;
                    break;
                case 2: // '\002'
                    key = 56;
                    break;
                case 3: // '\003'
                    key = 89;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        errorMessage = "计算年度假期额度失败";
    }
}
