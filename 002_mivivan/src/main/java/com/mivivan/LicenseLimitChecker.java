/*
 * Compares counts queried through a Hibernate Session with limits held in
 * SystemInfoHolder.systemInfo. One count, plus a number of users about to be added, is checked
 * against the user limit; the other count is checked against the employee limit. The static
 * initializer produces the query strings once, XOR-ing each character with a key chosen by its
 * position modulo 5.
 */
package com.mivivan;

import com.mivivan.web.dto.SystemInfoDTO;

import org.hibernate.Session;

/**
 * 根据系统信息判断用户数、员工数是否超出限制
 */
public class LicenseLimitChecker {
    /**
     * Decoded query texts: index 1 is used for the user count and index 0 for the employee count.
     */
    private static final String[] strings;
    static {
        String[] ss = new String[2];
        String[] encoded = {"", ""};
        for (int si = 0; si < encoded.length; si++) {
            char[] cs = encoded[si].toCharArray();
            int q = 0;
            // 第一个字符在检查长度之前就会被解码
            do {
                char c = cs[q];
                char t2;
                switch (q % 5) {
                    case 0:
                        t2 = (char) (c ^ '{');
                        break;
                    case 1:
                        t2 = (char) (c ^ '6');
                        break;
                    case 2:
                        t2 = (char) (c ^ ':');
                        break;
                    case 3:
                        t2 = (char) (c ^ '@');
                        break;
                    default:
                        t2 = (char) (c ^ 26);
                }
                cs[q] = t2;
                q++;
            } while (q < cs.length);
            ss[si] = new String(cs).intern();
        }
        strings = ss;
    }

    /**
     * Runs the query limited to one result and parses its text as an int; a null result gives 0
     * when Flags.enabled is false.
     */
    public static int queryFirstCount(Session session) {
        Object cnt = session.createQuery(strings[1])
                .setMaxResults(1)
                .uniqueResult();
        if (Flags.enabled || null != cnt)
            return Integer.parseInt(cnt.toString());
        return 0;
    }

    public static int querySecondCount(Session session) {
        Object cnt = session.createQuery(strings[0])
                .setMaxResults(1)
                .uniqueResult();
        if (Flags.enabled || null != cnt)
            return Integer.parseInt(cnt.toString());
        return 0;
    }

    /**
     * The comparison is strict: with an employee limit of 100, 99 existing employees passes and
     * 100 fails.
     */
    public static boolean isUnderEmplLimit(Session session) {
        return querySecondCount(session) < SystemInfoHolder.systemInfo.getEmplCount();
    }

    /**
     * Adds i prospective users to the queried count; with Flags.enabled false and a limit of 10, 8
     * existing users plus i=2 gives 10 and passes, while i=3 fails.
     */
    public static boolean isWithinUserLimit(Session session, int i) {
        i = queryFirstCount(session) + i;
        if (Flags.enabled)
            return (i & 1) != 0;
        SystemInfoDTO dto = SystemInfoHolder.systemInfo;
        return i <= dto.getUserCount();
    }

}
