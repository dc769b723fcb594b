/*
 * Reads and writes SysConfig rows, checks attendance script values, and keeps SysConfigCache in
 * step with the database. The update method writes each value, flushes the session, then rebuilds
 * the cache from that same session, so the cache reads the new values. One list overload collects
 * the configs whose ids SysConfigCache gives for a class, keyed by id. The other returns configs
 * in an id range. All HQL, parameter names and error texts come from the static strings array.
 */
package com.mivivan.web.module.system;

import com.mivivan.ScriptEvaluator;
import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantSysConfig;
import com.mivivan.web.pojo.SysConfig;

import commons.hibernate.DBService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class SysConfigService extends DBService
{

    /**
     * 获取考勤统计脚本的错误信息
     * 
     * @param map
     * @return 返回统计脚本的错误信息
     */
    public String checkAttScript(final Map<String, String> map)
    {
        // Messages build up across keys. An empty result becomes null, so callers test for null
        // and not for an empty string.
        String msg = "";
        for (final String key : map.keySet())
        {
            final String value = map.get(key);
            // 不做错误校验，如果不写脚本，就认为不校验
            if (StringUtils.isBlank(value)) continue;
            try
            {
                // Each script is run against parameters built from (10, 10), and any exception
                // counts as a script error.
                ScriptEvaluator.evaluate(ScriptEvaluator.buildParams(10, 10), value);
            }
            catch (final Exception e)
            {
                // The key is parsed only when a script fails. A key that matches none of the four
                // attendance ids adds nothing. For example, if the late script fails with message
                // m, the text gains "迟到次数脚本错误：m；".
                final Integer configId = Integer.parseInt(key);
                if (ConstantSysConfig.AttConfigEnum.ATT_LATE_SCRIPT == configId)
                    msg += strings[11] + e.getMessage() + strings[9];
                if (ConstantSysConfig.AttConfigEnum.ATT_EARLY_SCRIPT == configId)
                    msg += strings[12] + e.getMessage() + strings[9];
                if (ConstantSysConfig.AttConfigEnum.ATT_KUANG_SCRIPT == configId)
                    msg += strings[10] + e.getMessage() + strings[9];
                if (ConstantSysConfig.AttConfigEnum.ATT_ABSENT_SCRIPT == configId)
                    msg += strings[8] + e.getMessage() + strings[9];
            }
        }
        return msg.length() > 0 ? msg : null;
    }

    /**
     * 根据不同的id来获取不同的配置信息
     * 
     * @param clazz 区分不同的配置信息
     * @return 所有的配置信息，以对象的方式放置
     */
    public Map<Integer, SysConfig> list(final Class clazz)
    {

        // The ids come from SysConfigCache for the given class. Each row is stored under its id,
        // so a later row with the same id would replace an earlier one.
        final List< ? extends SysConfig> list = createQuery(strings[1]).setParameterList(strings[0],
                SysConfigCache.getIds(clazz)).list();
        final Map<Integer, SysConfig> map = new HashMap<Integer, SysConfig>();
        for (final SysConfig object : list)
        {
            map.put(object.getId(), object);
        }
        return map;
    }

    /**
     * 逐条更新所有的参数配值，更新后刷新缓存。
     *
     * @param batch 键为配置项编号，值为新的配值
     */
    @Transactional
    public void update(final Map<String, String> batch)
    {
        for (final String key : batch.keySet())
        {
            // Each entry runs its own update. The key is parsed with new Integer, and the value is
            // trimmed before it is stored.
            createQuery(strings[3]).setInteger(strings[4], new Integer(key)).setString(strings[2],
                    batch.get(key).trim()).executeUpdate();
        }
        // The flush pushes pending updates before the cache reload queries the same session.
        getSession().flush();

        SysConfigCache.init(getSession());
    }

    /**
     * 列出指定类型的配置项
     * @param sysType
     */
    public List<SysConfig> list( ConstantSysConfig.SysConfType sysType){
      // The between bounds are inclusive, and rows come back ordered by id.
      return createQuery( strings[6] )
      .setInteger( strings[7], sysType.getBegin() )
      .setInteger( strings[5],  sysType.getEnd())
      .list();
    }


    /**
     * Holds the HQL statements, parameter names and error texts, which are used only by index.
     */
    private static final String[] strings;

    // 还原加密的字符串常量
    static
    {
        String[] s = new String[] {
                "ids", "from SysConfig where id in (:ids)", "value", "update SysConfig set value = :value where id = :id", "id", "end", "from SysConfig where id between :begin and :end order by id", "begin", "缺卡旷工脚本错误：", "；", "旷工次数脚本错误：", "迟到次数脚本错误：", "早退次数脚本错误：" };
        strings = s;
    }

    // 还原加密的字符串常量
    private static void decode(String[] s)
    {
        for (int si = 0; si < s.length; si++)
        {
            char[] ks = s[si].toCharArray();
            for (int ix = 0; ix < ks.length; ix++)
            {
                int km = ix % 5;
                ks[ix] = (char) (ks[ix] ^ (km == 0 ? 9 : (km == 1 ? 92 : (km == 2 ? 27 : (km == 3 ? 78 : 34)))));
            }
            s[si] = new String(ks).intern();
        }
    }
}
