/*
 * Manages system code items that belong to writable code kinds: it lists the kinds and items, adds
 * and edits items with an audit log entry, enables or disables items in bulk, and reloads
 * SysCodeCache. Every query text, parameter name and message fragment is taken by index from the
 * static strings array, which is filled once when the class is initialised. Both add and edit call
 * bindKind first. It swaps the item's kind for the persisted kind and throws ConfigException for a
 * non-writable kind before anything is saved.
 */
package com.mivivan.web.module.system;

import com.mivivan.AuditLogger;
import com.mivivan.ConfigException;
import com.mivivan.DebugFlags;
import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantBase;
import com.mivivan.web.constants.EnumRecordStatus;
import com.mivivan.web.pojo.SysCodeItem;
import com.mivivan.web.pojo.SysCodeKind;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class SysCodeService extends DBService
{

    /**
     * 列出可写的系统代码类型
     */
    public List<SysCodeKind> listKind()
    {
        // Only kinds whose type matches ConstantBase.SysCodeKindType.WRITABLE are returned.
        return createQuery(strings[11]).setInteger(strings[5],
                ConstantBase.SysCodeKindType.WRITABLE).list();
    }

    /**
     * 列出字典内容
     * 
     * @param item
     */
    public List<SysCodeItem> list(final SysCodeItem item)
    {
        StringBuilder sb = new StringBuilder(strings[21]);
        PageQuery pq = createPageQuery();
        // The writable-type parameter is bound whatever filters follow, so items of non-writable
        // kinds are always excluded.
        pq.setInteger(strings[5], ConstantBase.SysCodeKindType.WRITABLE );
        // With a null item no filter clause is added, and the query is just the base text plus the
        // closing suffix.
        if (null != item)
        {
            if (StringUtils.isNotBlank(item.getCodeName()))
            {
                sb.append(strings[20]);
                pq.setString(strings[16], "" + item.getCodeName() + "");
            }
            // The kind filter needs both a kind object and its id, so a kind without an id is
            // ignored rather than causing an exception.
            if (null != item.getSysCodeKind() && null != item.getSysCodeKind().getId())
            {
                sb.append(strings[19]);
                pq.setInteger(strings[15], item.getSysCodeKind().getId());
            }
            if (null != item.getRecordStatus())
            {
                sb.append(strings[17]);
                pq.setInteger(strings[6], item.getRecordStatus());
            }
        }
        // The closing fragment is appended after all optional clauses. The HQL is set only after
        // the parameters are bound, because the final text is known only at this point.
        sb.append(strings[18]);
        return pq.setHQL(sb.toString()).list();
    }

    /**
     * 设置对象关联的SYS_CODE_KIND对象
     * 
     * @param obj
     */
    private void bindKind(SysCodeItem obj)
    {
        // The item's kind is replaced by the loaded entity, so later saves reference the persisted
        // kind and not the detached one from the caller.
        SysCodeKind kind = (SysCodeKind) getObject(SysCodeKind.class, obj.getSysCodeKind().getId());
        obj.setSysCodeKind(kind);
        if (!kind.getType().equals(ConstantBase.SysCodeKindType.WRITABLE))
            throw new ConfigException(strings[10] + kind.getName() + strings[9]);
    }

    /**
     * 增加SysCodeItem记录
     * 
     * @param item
     */
    @Transactional
    public Message add(final SysCodeItem item)
    {
        String methodName = strings[14];
        bindKind(item);
        // A new item always starts as AVAILABLE, whatever status the caller set.
        item.setRecordStatus(EnumRecordStatus.AVAILABLE.getCodeInt());
        saveObject(item);
        // The log entry is written after saveObject and records item.getId() as the logged record
        // id.
        saveObject(AuditLogger.createLog(DebugFlags.SYS_CODE_ITEM, item.getId(), methodName));//记录日志
        return new Message(methodName + strings[12] + item.getCodeName() + strings[13], true);
    }

    /**
     * 编辑SysCodeItem记录
     * 
     * @param item
     */
    @Transactional
    public Message edit(final SysCodeItem item)
    {
        String methodName = strings[22];
        bindKind(item);
        // Unlike add, edit keeps the record status the caller supplied.
        updateObject(item);
        saveObject(AuditLogger.createLog(DebugFlags.SYS_CODE_ITEM, item.getId(), methodName));//记录日志
        return new Message(methodName + strings[12] + item.getCodeName() + strings[13], true);
    }

    /**
     * 启用或禁用SysCodeItem记录
     * 
     * @param ids
     * @param isUndo
     * @return Message
     */
    @Transactional
    public Message able(final String ids, final boolean isUndo)
    {
        // When isUndo is true the records are set to AVAILABLE (enable); otherwise they are set to
        // DISABLE.
        final String methodName = isUndo ? strings[7] : strings[8];
        String[] s = ids.split("");
        Integer[] id = new Integer[s.length];
        for ( int i = 0; i < s.length; i++ )
        {
            // Each piece goes through new Integer, which throws NumberFormatException for a
            // non-numeric piece, so the method stops before any query runs.
            id[i] = new Integer(s[i]);
        }
        // The list returned for the requested ids and the WRITABLE type becomes the parameter list
        // of the update below. Only records this query returns can change.
        List list = createQuery(strings[3]).setParameterList(strings[4], id).setInteger(
                strings[5], ConstantBase.SysCodeKindType.WRITABLE).list();
        int rowNum = 0;
        // If the query finds nothing, no update runs and rowNum stays 0, yet a success message is
        // still returned.
        if (null != list && list.size() > 0)
        {
            final String hql = strings[1];
            rowNum = createQuery(hql).setInteger(strings[6], isUndo
                            ? EnumRecordStatus.AVAILABLE.getCodeInt() : EnumRecordStatus.DISABLE.getCodeInt())
                            .setParameterList(strings[4],list).executeUpdate();
        }
        return new Message(strings[2] + methodName + "" + rowNum + strings[0], true);
    }

    /**
     * 重新将系统代码塞入缓存中
     */
    public void reinitSysCode()
    {
        // The cache is rebuilt with this service's current session.
        SysCodeCache.init(this.getSession());
    }

    private static final String[] strings;

    // 还原加密的字符串常量
    static
    {
        String[] s = new String[] {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "" };
        // Each character is XORed with one of five fixed values chosen by its position modulo 5,
        // so positions 0, 5, 10 all use the first value. Each result is then interned.
        for (int si = 0; si < s.length; si++)
        {
            char[] ks = s[si].toCharArray();
            for (int ix = 0; ix < ks.length; ix++)
            {
                int km = ix % 5;
                ks[ix] = (char) (ks[ix] ^ (km == 0 ? 57 : (km == 1 ? 48 : (km == 2 ? 23 : (km == 3 ? 90 : 47)))));
            }
            s[si] = new String(ks).intern();
        }
        strings = s;
    }

}
