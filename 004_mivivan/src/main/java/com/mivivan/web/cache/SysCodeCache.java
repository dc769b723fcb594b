/*
 * Loads every system code item whose record status is the available code, together with its code
 * kind, in one Hibernate query. It keeps them in two static in-memory maps: item lists per kind
 * id, and single items per item id. init builds both maps locally and only then swaps them in, so
 * it must run before any lookup and can be rerun to reload. The nested finder turns a field name
 * into a kind id and then reads the kind map.
 */
package com.mivivan.web.cache;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysCodeKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于系统代码缓存。
 * 
 * 系统代码分类和项都是直接加载至内存缓存，一次性加载。
 * 
 * 该缓存也不会通知更新。
 * 
 * 当系统代码更新删除，只需主动调用该类的init方法。
 */

public class SysCodeCache {
    /**
     * 运行时解码的字符串
     */
    private static final String[] STRINGS = {
        "select i, k from SysCodeItem i, SysCodeKind k where i.sysCodeKind.id = k.id and i.recordStatus = :status order by i.id",
        ": ",
        "code kind ",
        "status"
    };

    private static final Logger logger = LoggerFactory.getLogger(SysCodeCache.class);

    /**
     * 根据系统代码分类Id获取系统代码项
     */
    private static volatile Map<Integer, List<SysCodeItem>> itemsByKind = null;

    /**
     * Replaces each character with itself XORed with one of five fixed keys, chosen by its index
     * modulo 5, so indexes 0 and 5 share a key; applying it twice gives back the input, and the
     * result is interned.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Rebuilds the cache from the given session; if the query throws, the previous maps stay in
     * place, because nothing is assigned until the loop finishes.
     */
    public static void init(Session session) {
        Map<Integer, List<SysCodeItem>> itemMap = new HashMap<Integer, List<SysCodeItem>>();
        Map<Integer, SysCodeItem> itemIdMap = new HashMap<Integer, SysCodeItem>();
        @SuppressWarnings("unchecked")
        List<Object[]> objs = session.createQuery(STRINGS[0])
                                     .setInteger(STRINGS[3], EnumRecordStatus.AVAILABLE.getCodeInt())
                                     .list();
        // Each row holds an item and its kind, in the select order of the query; rows come ordered
        // by item id, so each kind's list keeps ascending item id order.
        for (Object[] obj : objs) {
            SysCodeItem item = (SysCodeItem) obj[0];
            SysCodeKind kind = (SysCodeKind) obj[1];
            // Points the item at the kind object loaded in the same row, so items handed out by
            // the cache carry their kind.
            item.setSysCodeKind(kind);
            List<SysCodeItem> items = itemMap.get(kind.getId());
            // The first item seen for a kind creates its list and logs the kind once, so a kind
            // with no available items gets no entry at all.
            if (items == null) {
                items = new ArrayList<SysCodeItem>();
                itemMap.put(kind.getId(), items);
                if (logger.isDebugEnabled()) {
                    logger.debug(STRINGS[2] + kind.getId() + STRINGS[1] + kind.getName());
                }
            }
            items.add(item);
            itemIdMap.put(item.getId(), item);
        }
        // Both fields are volatile and receive fully built maps, so a reader sees the old map or
        // the new one, never a half-filled one; the two writes are separate, so a reader may
        // briefly pair the new id map with the old kind map.
        itemsById = itemIdMap;
        itemsByKind = itemMap;
    }


    /**
     * 根据系统代码分类id获取项
     * 
     * @param sysCodeKindId
     */
    public static List<SysCodeItem> getItems(Integer sysCodeKindId) {
        // Returns the cached list itself, so a caller's changes show in the cache; gives null for
        // a kind without available items and throws NullPointerException before the first init,
        // while the map is still null.
        return itemsByKind.get(sysCodeKindId);
    }

    /**
     * Item id to item, filled by init alongside itemsByKind and null until the first init.
     */
    private static volatile Map<Integer, SysCodeItem> itemsById = null;

    /**
     * 根据项id获取项，
     * 
     * @param id
     */
    public static SysCodeItem getItem(Integer id) {
        // Null for an unknown id or for an item whose status was not the available code at the
        // last init.
        return itemsById.get(id);
    }

    /**
     * 系统代码项查找器，用于查找每一个系统代码项
     *
     */
    public static class SysCodeFinder {
        /**
         * 运行时解码的字符串
         */
        private static final String[] FINDER_STRINGS = {
            " -> kind ",
            "items of kind ",
            ": ",
            "no code kind for ",
            "find codes of ",
            " in ",
            "CodeKind"
        };

        /**
         * Same XOR scheme as decode, but with its own five keys.
         */
        private static String decodeFinder(String text) {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 30;
                        break;
                    case 1:
                        key = 98;
                        break;
                    case 2:
                        key = 60;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 116;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        /**
         * 根据{@link ConstantCode.CodeKind}中的字段名称找到该字段对应的系统代码项，以类Item表示系统代码项：{@link SysCodeItem}
         * 
         * @param fieldName {@link ConstantCode.CodeKind}中的字段名称。
         * @return 该字段对应的系统代码项列表。
         */
        public List<SysCodeItem> find(String fieldName) {
            // Looks up the kind id in the field map that ConstantCode returns for "CodeKind"; a
            // name missing there yields null.
            Integer kindId = ConstantCode.getFieldMap(FINDER_STRINGS[6]).get(fieldName);
            if (logger.isDebugEnabled()) {
                logger.debug(FINDER_STRINGS[4] + fieldName + FINDER_STRINGS[0] + kindId + "");
            }
            // Unknown field names fail at once with an IllegalArgumentException naming the field
            // and the constant class, instead of returning null.
            if (null == kindId) {
                throw new IllegalArgumentException(FINDER_STRINGS[3] + fieldName + FINDER_STRINGS[5]
                                                   + ConstantCode.CodeKind.class);
            }

            // A known field whose kind has no available items still returns null here.
            List<SysCodeItem> items = SysCodeCache.getItems(kindId);
            if (logger.isDebugEnabled()) {
                logger.debug(FINDER_STRINGS[1] + kindId + FINDER_STRINGS[2] + items);
            }
            return items;
        }

    }

}
