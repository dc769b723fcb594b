/*
 * Caches permission operations by the URLs they cover, and operation groups by id. init runs two
 * Hibernate queries. The first yields operations, and each is added to a set under every URL in
 * its URL array; the second yields groups keyed by id. Each map is built locally and published
 * through a volatile field, with the URL map published before the groups are queried. Lookups
 * return null for unknown keys and fail before init has run.
 */
package com.mivivan.web.cache;

import com.mivivan.web.pojo.SysOperate;
import com.mivivan.web.pojo.SysOperateGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 权限缓存对象
 */
public class SysOperateCache {
    private final static Logger logger = LoggerFactory.getLogger(SysOperateCache.class);
    /**
     * Each set is a HashSet, so an operation listed twice for the same URL is stored once; this
     * relies on SysOperate's equals and hashCode.
     */
    private volatile static Map<String ,Set<SysOperate>> operatesByUrl = null;

    private volatile static Map<Integer,SysOperateGroup> groupsById = null;

    public static void init(Session session){
        Map<String,Set<SysOperate>> operateMap = new HashMap<String, Set<SysOperate>>();
        List<SysOperate> sysOperates = session.createQuery(strings[1]).list();
        Iterator operate$iterator = sysOperates.iterator();
        Object obj;
        SysOperate operate;
        // Loops until the iterator is exhausted. An operation whose URL array is null is skipped
        // through continue, which jumps to the loop condition and so back to the hasNext check.
        do
        {
            if(!operate$iterator.hasNext())
                break;
            obj = operate$iterator.next();
            operate = (SysOperate)obj;
            // The value is discarded. The call only reaches the operation's group and its id, so
            // an operation with no group throws NullPointerException here and stops init before
            // anything is published.
            operate.getSysOperateGroup().getId().toString();
            String urlArray[] = operate.getUrlArray();
            if(urlArray == null)
                continue;
            String as1[] = urlArray;
            int j = as1.length;
            int k = 0;

            // Adds the operation under each of its URLs, creating the set the first time a URL is
            // seen.
            while(k < j)
            {
                String url;
                Set<SysOperate> sysOperates1;
                url = as1[k];
                sysOperates1 = (Set)operateMap.get(url);
                obj = sysOperates1;
                if(((Set) (obj)) == null)
                {
                    obj = new HashSet();
                    operateMap.put(url, ((Set) (obj)));
                }
                ((Set) (obj)).add(operate);
                k++;
            }
        } while(true);
        // This is published before the group query runs, so readers can briefly see the new
        // operations next to the previous groups map.
        operatesByUrl = operateMap;
        // Groups come from a separate query rather than from the operations, so groups without any
        // operation are cached too.
        List list1 = session.createQuery(strings[0]).list();
        Map map = new HashMap();
        for(Iterator iterator = list1.iterator(); iterator.hasNext(); ) {
            SysOperateGroup group = (SysOperateGroup)iterator.next();
            map.put(group.getId(), group);
        }
        groupsById = map;
    }

    public static Set<SysOperate> getSysOperate(String url){

        // Returns null for a URL that no operation lists.
        return operatesByUrl.get(url);
    }


    public static SysOperateGroup getSysOperateGroup(Integer id){
        return groupsById.get(id);
    }

    // XOR-decodes the string table in place with a rotating five-value key
    private static String[] decode(String[] values) {
        for (int q = 0; q < values.length; q++) {
            char[] chars = values[q].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 45;
                        break;
                    case 1:
                        chars[i] ^= 76;
                        break;
                    case 2:
                        chars[i] ^= 10;
                        break;
                    case 3:
                        chars[i] ^= 32;
                        break;
                    default:
                        chars[i] ^= 82;
                        break;
                }
            }
            values[q] = new String(chars).intern();
        }
        return values;
    }

    /**
     * The static block fills this through decode; both entries are the queries that init runs.
     */
    private static final String strings[];
    static
    {
      strings = decode(new String[] {"", ""});
    }
}
