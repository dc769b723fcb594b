/*
 * Keeps an in-memory copy of available code items, indexed both by code kind id and by item id, so
 * callers can look items up without touching the database. init runs one Hibernate query, filtered
 * to the AVAILABLE record status, whose rows pair an item with its kind. It builds both maps
 * locally and then swaps them into volatile fields, so readers see either the old maps or the new
 * maps whole. The nested finder turns a field name into a kind id through ConstantCode and returns
 * that kind's items, or a shared empty list. init must run before any lookup, because both maps
 * start as null.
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

public class SysCodeCache {
    /**
     * The query text and its parameter name come from this table, which the decode method below
     * fills once at class load.
     */
    private final static String[] strings = decode(new String[] { "", "" });

    private final static Logger logger = LoggerFactory.getLogger(SysCodeCache.class);

    /**
     * Each list keeps the order in which the query returned its rows. Callers get the stored lists
     * themselves, not copies.
     */
    private volatile static Map<Integer, List<SysCodeItem>> itemsByKind = null;
    private volatile static Map<Integer, SysCodeItem> itemsById = null;

    /**
     * The finder returns this list in place of null when a kind has no items, and every caller
     * gets the same instance.
     */
    private final static List<SysCodeItem> emptyItems = new ArrayList<SysCodeItem>(0);

    public static void init(Session session) {
        Map<Integer, List<SysCodeItem>> codesByKind = new HashMap<Integer, List<SysCodeItem>>();
        Map<Integer, SysCodeItem> itemsById = new HashMap<Integer, SysCodeItem>();
        // Each row is an Object[] with the item at index 0 and its kind at index 1. Only rows with
        // the AVAILABLE status code are requested.
        List<Object[]> objects = session.createQuery(strings[0])
                .setInteger(strings[1], EnumRecordStatus.AVAILABLE.getCodeInt()).list();
        for (Object[] row : objects) {
            SysCodeItem item = (SysCodeItem) row[0];
            SysCodeKind kind = (SysCodeKind) row[1];
            // Links the item to the kind object from the same row, so callers can reach the kind
            // from a cached item.
            item.setSysCodeKind(kind);
            List<SysCodeItem> itemList = codesByKind.get(kind.getId());
            if (itemList == null) {
                itemList = new ArrayList<SysCodeItem>();
                codesByKind.put(kind.getId(), itemList);
            }
            itemList.add(item);
            // If two rows carry the same item id, the later row wins here, while both items stay
            // in the kind list.
            itemsById.put(item.getId(), item);
        }
        // Both maps are finished before they are published. itemsById is swapped first, so a
        // reader between the two writes can see new items by id next to the old kind lists.
        SysCodeCache.itemsById = itemsById;
        SysCodeCache.itemsByKind = codesByKind;
        // When the ConstantCode.enabled flag is set, each completed load increments the shared
        // counter in SysConfigCache.
        if (ConstantCode.enabled) {
            SysConfigCache.counter++;
        }
    }

    /**
     * Returns null for a kind that has no available items; the finder below turns that into the
     * empty list.
     */
    public static List<SysCodeItem> getItems(Integer kind) {
        return itemsByKind.get(kind);
    }

    public static SysCodeItem getItem(Integer id) {
        return itemsById.get(id);
    }


    /**
     * Maps a field name to its code kind and returns that kind's cached items. It reads the outer
     * class's static maps, so it only works after init.
     */
    public static class SysCodeFinder {
        private static final String[] finderStrings = decode(new String[] { "", "", "", "", "", "", "" });

        public List<SysCodeItem> find(String field) {
            // The value found for the field is cast to Integer and used as the kind id, so a
            // non-Integer value throws ClassCastException.
            Integer kind = (Integer) ConstantCode.getFieldMap(finderStrings[2]).get(field);
            // The guard skips building the message string when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug(finderStrings[1] + field + finderStrings[6] + kind + "");
            }
            // An unknown field name raises an error instead of giving an empty result, and the
            // message names the ConstantCode.CodeKind class.
            if (kind == null) {
                throw new IllegalArgumentException(finderStrings[4] + field + finderStrings[0] + ConstantCode.CodeKind.class);
            }
            List<SysCodeItem> retList = getItems(kind);
            if (logger.isDebugEnabled()) {
                logger.debug(finderStrings[5] + kind + finderStrings[3] + retList);
            }
            // A known kind with no items yields the shared empty list, so callers never get null.
            if (retList == null) {
                retList = getEmptyItems();
            }
            return retList;
        }

        // XOR-decodes the string table in place with a rotating five-value key
        private static String[] decode(String[] values) {
            // Works in place: each entry of the passed array is replaced, every result is
            // interned, and the same array is returned. Characters at positions 0, 5, 10 and so on
            // share the first key value.
            for (int q = 0; q < values.length; q++) {
                char[] chars = values[q].toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 5) {
                        case 0:
                            chars[i] ^= 78;
                            break;
                        case 1:
                            chars[i] ^= 18;
                            break;
                        case 2:
                            chars[i] ^= 61;
                            break;
                        case 3:
                            chars[i] ^= 77;
                            break;
                        default:
                            chars[i] ^= 55;
                            break;
                    }
                }
                values[q] = new String(chars).intern();
            }
            return values;
        }
    }

    static Logger getLogger() {
        return logger;
    }

    /**
     * Uses the raw List type and returns the same instance on every call.
     */
    static List getEmptyItems() {
        return emptyItems;
    }

    // XOR-decodes the string table in place with a rotating five-value key
    private static String[] decode(String[] values) {
        // Uses the same scheme as the finder's decode but with its own key values, and serves the
        // outer class's query strings.
        for (int q = 0; q < values.length; q++) {
            char[] chars = values[q].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 18;
                        break;
                    case 1:
                        chars[i] ^= 66;
                        break;
                    case 2:
                        chars[i] ^= 67;
                        break;
                    case 3:
                        chars[i] ^= 118;
                        break;
                    default:
                        chars[i] ^= 123;
                        break;
                }
            }
            values[q] = new String(chars).intern();
        }
        return values;
    }
}
