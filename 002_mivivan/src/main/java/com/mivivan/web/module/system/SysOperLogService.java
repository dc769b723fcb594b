/*
 * Reads operation-log records with HQL. list() splits a log id into a target type and a target id
 * with SysOperateLogID.parse, then returns that target's records, oldest first. query() starts
 * from a base query, adds one clause and one bound parameter for each non-blank field of the
 * condition, and orders the results newest first. All query text and parameter names come from
 * strings.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysOperateLog;
import com.mivivan.web.util.SysOperateLogID;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 系统操作日志查询.
 */
public class SysOperLogService extends DBService {

    private static final String[] strings;

    /**
     * 根据ID查找日志记录.
     */
    public List<SysOperateLog> list(String logId) {

        try {
            // ids[0] binds to targetType (strings[3]) and ids[1] binds to targetId (strings[2]).
            // Parse failures and query failures both land in the catch below.
            String[] ids = SysOperateLogID.parse(logId);
            return createQuery(strings[1])
                    .setString(strings[3], ids[0])
                    .setString(strings[2], ids[1]).list();
        }
        catch (Exception e) {
            // The warning carries only the exception message, and the caller receives null rather
            // than an empty list.
            log.warn(strings[0] + e.getMessage());
        }
        return null;
    }

    /**
     * 条件查询.
     */
    public List<SysOperateLog> query(SysOperateLog condition) {

        PageQuery pageQuery = createPageQuery();

        // The base "where 1 = 1" lets every optional filter start with " and". With targetType
        // "ROLE" and operTitle "add", the query becomes: from SysOperateLog where 1 = 1 and
        // targetType = :targetType and operTitle like :operTitle order by operTime desc, id desc.
        StringBuilder hql = new StringBuilder(strings[9]);

        if (condition != null) {
            if (StringUtils.isNotBlank(condition.getTargetType())) {
                hql.append(strings[8]);
                pageQuery
                        .setString(strings[11], condition.getTargetType());
            }
            if (StringUtils.isNotBlank(condition.getTargetId())) {
                hql.append(strings[7]);
                pageQuery.setString(strings[5], condition.getTargetId());
            }
            if (StringUtils.isNotBlank(condition.getOperTitle())) {
                hql.append(strings[4]);
                // Wrapping the title in % gives a substring match. For example, "add" binds as
                // "%add%". Any % or _ typed by the user also acts as a wildcard.
                pageQuery.setString(strings[6],
                        "%" + condition.getOperTitle() + "%");
            }
        }

        // The order clause must come after every filter clause.
        hql.append(strings[10]);

        return pageQuery.setHQL(hql.toString()).list();
    }

    static {
        String[] x = new String[12];
        x[0] = "日志编号无效：";
        x[1] = "from SysOperateLog where targetType = :targetType and targetId = :targetId order by operTime, id";
        x[2] = "targetId";
        x[3] = "targetType";
        x[4] = " and operTitle like :operTitle";
        x[5] = "targetId";
        x[6] = "operTitle";
        x[7] = " and targetId = :targetId";
        x[8] = " and targetType = :targetType";
        x[9] = "from SysOperateLog where 1 = 1";
        x[10] = " order by operTime desc, id desc";
        x[11] = "targetType";
        strings = x;
    }

    static class Util {

        // XOR-decodes a string with a repeating five-character key.
        public static String getString(String x) {

            char[] sourceArray = x.toCharArray();
            int position = 0;
            do {
                char element = sourceArray[position];
                switch (position % 5) {
                case 0:
                    element ^= 14;
                    break;
                case 1:
                    element ^= 49;
                    break;
                case 2:
                    element ^= 34;
                    break;
                case 3:
                    element ^= 105;
                    break;
                default:
                    element ^= 20;
                }
                sourceArray[position] = element;
                position++;
            }
            while (position < sourceArray.length);

            return new String(sourceArray).intern();
        }
    }
}
