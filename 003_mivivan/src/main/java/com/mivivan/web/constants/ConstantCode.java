/*
 * Resolves a named constants class by reflection and returns its integer constants as a
 * name-to-value map, caching each map by the requested name. getFieldMap checks the shared cache
 * first; when bypassCache is set it returns whatever is cached, possibly null, without loading.
 */
package com.mivivan.web.constants;

import com.mivivan.StaticFieldCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConstantCode{

    public final static Integer ATT_LEAVE_TYPE_SWAP_ID = 1;

    protected static Logger logger = LoggerFactory.getLogger(ConstantCode.class);

    private static ConcurrentHashMap<String, Map<String, Integer>> fieldMapCache = new ConcurrentHashMap<String, Map<String, Integer>>();

    /**
     * 为true时只返回缓存中已有的结果（可能为null），不再加载
     */
    public static boolean bypassCache = false;

    private static final String logPrefix = "";
    /**
     * 按名称加载对应常量类中的整数常量，并缓存结果
     *
     * @param objName
     *            常量类的名称
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> getFieldMap(String objName) {
        // Read once so a single call acts on one consistent flag value.
        boolean bypass = bypassCache;
        Map<String, Integer> m = fieldMapCache.get(objName);
        if (bypass) {
            return m;
        }
        if (m == null) {
            try {
                // For objName "Foo" this yields com.mivivan.web.constants.ConstantCodeFoo.
                String objClassName = ConstantCode.class.getName() + "" + objName;
                if (logger.isDebugEnabled()) {
                    logger.debug(logPrefix+objClassName+"");
                }
                Class<?> c = Class.forName(objClassName);
                m = StaticFieldCollector.integerConstants(c);
                fieldMapCache.put(objName, m);
            } catch (Exception e) {
                // Any lookup or collection failure, such as an unknown class, surfaces unchecked,
                // and nothing is cached for that name.
                throw new RuntimeException(e);
            }
        }

        return m;
    }
}
