/*
 * Assigns entity ids by reading the largest existing id from the entity's table once and then
 * counting up in memory. The first generate call runs init, which takes the table name from @Table
 * and the id column and type from the first public @Id getter. init then queries the maximum and
 * stores the next value in an AtomicLong. Later calls only take and increment that counter, and
 * each value is turned into the id property's type through that type's String constructor.
 */
package commons.hibernate;

import java.beans.Introspector;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Table Max Id
 *        取表中ID最大值加1作为起始值，之后在内存中递增
 *        注意： 在集群模式下不能保证主键唯一
 */ 
//实体类表主键获取类
public class PrimaryKeyGenerator implements IdentifierGenerator {
    // 日志
    private static Logger log = LoggerFactory.getLogger(PrimaryKeyGenerator.class);
    // 当前的主键值
    private AtomicLong currentIndex = null;
    // 数据库表名字
    private String tableName = null;
    // 数据库表ID字段名字
    private String idName = null;
    // ID字段的数据类型(Class)
    private Class<?> idClass = null;

    /** 
     * 生成总方法
     * 说明： 实现接口IdentifierGenerator的方法
     */ 
    public Serializable generate(SessionImplementor sessImpl, Object obj) throws HibernateException {
        // The unlocked null check keeps later calls off the lock. init checks again while holding
        // it, so only the first caller parses the entity and runs the max query.
        if (currentIndex == null) {
            this.init(sessImpl, obj);
        }
        return this.convertPrimaryKey();
    }

    /** 
     * 初始化表信息和当前主键值
     * 方法： parseTableFiled(); initCurrentIndex(); 
     * 说明： 同步执行，已初始化时直接返回。
     */ 
    private synchronized void init(SessionImplementor sessImpl, Object obj) {
        if (currentIndex != null) {
            return;
        }
        parseTableFiled(obj);
        initCurrentIndex(sessImpl);
    }

    /** 
     * 将获取的Long值转换为id值类型
     */ 
    private Serializable convertPrimaryKey() {
        // getAndIncrement hands out the current value and moves on: with a stored max of 41, the
        // ids are 42, 43 and so on.
        String value = String.valueOf(currentIndex.getAndIncrement());
        try {
            // The id type needs a public constructor taking a String, as Long, Integer and String
            // have. A primitive return type such as long has none, so conversion fails with a
            // RuntimeException.
            Constructor<?> cons = idClass.getConstructor(String.class);
            return (Serializable) cons.newInstance(value);
        } catch (Exception e) {
            throw new RuntimeException("Convert '" + value + "' to PrimaryKey for type " + idClass + " error.", e);
        }
    }

    /** 
     * 解析表和ID的名字和类
     */ 
    private void parseTableFiled(Object obj) {
        Table tab = obj.getClass().getAnnotation(Table.class);
        if (tab == null) {
            throw new RuntimeException("Not found annotation (" + Table.class + ") in " + obj.getClass());
        }
        this.tableName = tab.name();

        for (Method method: obj.getClass().getMethods()) {
            Id id = method.getAnnotation(Id.class);
            if (id != null) {
                Column col = method.getAnnotation(Column.class);
                // The column is the @Column name if present, else the property name: getOrderNo
                // gives orderNo and isActive gives active.
                this.idName = col != null ? col.name()
                        : Introspector.decapitalize(method.getName().replaceFirst("^(get|is)", ""));
                this.idClass = method.getReturnType();
                return;
            }
        }
        throw new RuntimeException("Not found annotation (" + Table.class
                + ", " + Id.class
                + ") in " + obj.getClass());
    }

    /** 
     * 获取主键的最大值
     * 说明： 重新获取表中下一个可用的ID索引号
     */ 
    public void initCurrentIndex(SessionImplementor sessImpl) {
        String sql = "select max(" + this.idName + ") as max_id from " + this.tableName;
        if (log.isDebugEnabled()) {
            log.debug("Loading max value from " + this.tableName
                    + " SQL [" + sql + "]");
        }
        Connection conn = null;
        try {
            conn = sessImpl.connection();
            PreparedStatement st = conn.prepareStatement(sql);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                Object maxObj = rs.getObject("max_id");
                // An empty table yields a null max and so a start of 1. Otherwise the max is
                // parsed from its text, so it must print as a whole number, and 1 is added.
                long curIx = Long.parseLong(maxObj == null ? "0" : maxObj.toString()) + 1;
                currentIndex = new AtomicLong(curIx);
            } else {
                currentIndex = new AtomicLong(1);
            }
            if (log.isDebugEnabled()) {
                log.debug("Initialize " + this.tableName + "'s primary key success! value=" + currentIndex.get());
            }
        } catch (SQLException e) {
            throw new HibernateException(e);
        } finally {
            try {
                conn.close();
            } catch (SQLException e1) {
                throw new HibernateException(e1);
            }
        }
    }
}
