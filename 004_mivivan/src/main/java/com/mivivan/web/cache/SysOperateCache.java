/*
 * Caches system operates by request URL and operate groups by id in static maps, both filled from
 * Hibernate queries in init. Each operate is indexed under every URL in its URL array, so one URL
 * can map to several operates and one operate to several URLs. The URL map is published before the
 * group query runs, so a failure in that query leaves a new URL map beside the old group map.
 */
package com.mivivan.web.cache;

import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysOperateGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于系统操作缓存。
 * 
 * 系统操作和系统操作组都是直接加载至内存缓存，一次性加载。
 * 
 * 该缓存也不会通知更新。
 * 
 * 当系统操作更新删除，只需主动调用该类的init方法。
 */
public class SysOperateCache {
    /**
     * 运行时解码的字符串
     */
    private static final String[] STRINGS = {
        " -> ",
        "from SysOperateGroup order by id",
        "operate url ",
        "from SysOperate order by id"
    };

    private static final Logger logger = LoggerFactory.getLogger(SysOperateCache.class);


    /**
     * 根据请求的统一资源地址找到该资源地址对应的系统操作项
     */
    private static volatile Map<String, Set<SysOperate>> operatesByUrl = null;

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Loads all operates ordered by id; a rerun replaces both maps with fresh ones instead of
     * editing the old ones.
     */
    public static void init(Session session) {
        Map<String, Set<SysOperate>> operatesMap = new HashMap<String, Set<SysOperate>>();
        String hql = STRINGS[3];
        @SuppressWarnings("unchecked")
        List<SysOperate> operates = session.createQuery(hql).list();
        for (SysOperate operate : operates) {
            // 提前访问操作组的id
            operate.getSysOperateGroup().getId().toString();
            String[] urls = operate.getUrlArray();
            // Operates without a URL array never enter the URL map, so getSysOperate never returns
            // them.
            if (urls == null) {
                continue;
            }
            for (String url : urls) {
                Set<SysOperate> urlOperates = operatesMap.get(url);
                if (urlOperates == null) {
                    urlOperates = new HashSet<SysOperate>();
                    operatesMap.put(url, urlOperates);
                }
                // The set holds the same operate only once per URL, even if its array lists that
                // URL twice.
                urlOperates.add(operate);
                if (logger.isDebugEnabled()) {
                    logger.debug(STRINGS[2] + url + STRINGS[0] + operate.getName());
                }
            }
        }
        operatesByUrl = operatesMap;

        @SuppressWarnings("unchecked")
        List<SysOperateGroup> operateGroups = session.createQuery(STRINGS[1]).list();
        Map<Integer, SysOperateGroup> operateGroupsMap = new HashMap<Integer, SysOperateGroup>();
        for (SysOperateGroup group : operateGroups) {
            operateGroupsMap.put(group.getId(), group);
        }
        groupsById = operateGroupsMap;
    }

    /**
     * 获取系统操作项，
     * 
     * @param resourceUrl 请求地址，统一资源地址。
     */
    public static Set<SysOperate> getSysOperate(String resourceUrl) {
        // Exact string match on the URL; returns null for unmapped URLs and throws
        // NullPointerException before the first init.
        return operatesByUrl.get(resourceUrl);
    }


    /**
     * 系统操作组 Map
     */
    private static volatile Map<Integer, SysOperateGroup> groupsById = null;

    /**
     * 根据系统操作组id获取系统操作组
     * 
     * @param groupId 系统操作组id
     */
    public static SysOperateGroup getSysOperateGroup(Integer groupId) {

        // Groups come from their own query of all groups, so a group with no operates is still
        // found here.
        return groupsById.get(groupId);
    }


}
