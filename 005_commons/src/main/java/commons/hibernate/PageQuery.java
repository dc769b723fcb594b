/*
 * Runs an HQL query with named parameters against the SessionFactory's current session, returning
 * either every row or one page. Callers chain setHQL, the typed parameter setters and optionally
 * setPager, and must call setSessionFactory before listing. Each parameter is kept as a Param and
 * replayed on every Query built, including the derived count query. When a Pager is set, list
 * first counts the rows, then works out the page offset and fills the pager's totals before
 * limiting the main query.
 */
package commons.hibernate;

import commons.db.Pager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * PageQuery类对分页进行处理 负责Pager分页实现类对象
 */ 
public class PageQuery {
    private static Logger log = LoggerFactory.getLogger(PageQuery.class);
    protected SessionFactory sessionFactory = null;
    /**
     * Kept in the order added and applied to both the main query and the count query built from
     * the same HQL.
     */
    private List<Param> params = null;
    private String hql = null;
    // 构造的分页变量对象
    private Pager pageVariable = null;

    /** 构造函数 */
    public PageQuery() {
        params = new ArrayList<Param>();
    }

    /** 获得Pager对象 */
    public Pager getPager(){
        return this.pageVariable;
    }
    
    /** 设置Pager对象 */
    public PageQuery setPager(Pager pageVar) {
        this.pageVariable = pageVar;
        return this;
    }

    /** 设置SessionFactory */
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /** 设置HQL */
    public PageQuery setHQL(String hql) {
        this.hql = hql;
        return this;
    }

    /** 设置参数 */
    public PageQuery setParam(String name, Object value, Type type) {
        params.add(new Param(name, value, type));
        return this;
    }

    /** 获取Session */
    private Session getSession(){
        return sessionFactory.getCurrentSession();
    }

    /** 查询所有值 */
    public List<?> listAll() {
        // Ignores any Pager and returns every matching row.
        Query query = getSession().createQuery(hql);
        setParameters(query);
        return query.list();
    }
    
    /** 分页列表 */
    public List list() {
        Query query = getSession().createQuery(hql);
        setParameters(query);
        if (pageVariable != null) {
            // 获得当前结果集条数
            int rowsCount = mathRowsCount();
            // An empty result gives null rather than an empty list, and the pager is then left
            // unchanged.
            if (rowsCount < 1){
                return null;
            }
            // Pages are 1-based: page 3 at 10 per page starts at row 20. A negative start falls
            // back to row 0, the first page, and so does one past the row count (page 5 of 25 rows
            // gives 40). A start equal to the count, such as page 3 of 20 rows, is kept and yields
            // an empty page.
            int startRow = (this.pageVariable.getCurrentPage() - 1) * this.pageVariable.getRecordPerPage();
            if (startRow < 0 || rowsCount - startRow < 0)
                startRow = 0;
            // 分页计算
            mathPageVar(startRow, rowsCount);
            query.setFirstResult(startRow);
            query.setMaxResults(this.pageVariable.getRecordPerPage());
        }
        return query.list();
    }

    /** 分页计算 */
    private void mathPageVar(int startRow, int rowsCount) {
        // With 25 rows, 10 per page and start 20, the current page holds 25 - 20 = 5 rows. The
        // page count is 25 / 10 = 2, plus 1 for the remainder, so 3. recordPerPage must be above
        // zero, since it is the divisor.
        this.pageVariable.setRecordCount(rowsCount);
        this.pageVariable.setRecordCountCurrentPage(this.pageVariable.getRecordPerPage());
        if (startRow + this.pageVariable.getRecordPerPage() > rowsCount) {
            this.pageVariable.setRecordCountCurrentPage(rowsCount - startRow);
        }
        int pageCount = rowsCount / this.pageVariable.getRecordPerPage();
        if (rowsCount % this.pageVariable.getRecordPerPage() != 0)
            pageCount += 1;
        this.pageVariable.setPageCount(pageCount);
    }

    /** 查询分页总记录条数 */
    protected int mathRowsCount() {
        // Builds the count HQL from the main one, after trimming and saving the main HQL back. A
        // query starting with "from " is counted with count(*) over the whole text. Otherwise the
        // select list is the text between the first six characters and " from ", kept only when it
        // begins with "distinct ". So "select distinct u.dept from User u order by u.name" becomes
        // "select count(distinct u.dept) from User u".
        this.hql = this.hql.trim();
        String tql = this.hql.toLowerCase();
        String fields = "*";
        int fromIndex = tql.indexOf("from ");
        if (fromIndex != 0) {
            fromIndex = tql.indexOf(" from ");
            fields = this.hql.substring(6, fromIndex).trim();
            fields = fields.toLowerCase().startsWith("distinct ") ? fields : "*"; // 兼容select distinct XXX [from|,]
            // hql
        }

        // Drops everything from the first " order " after the from clause, which the count does
        // not need. The search runs on the lower-cased copy, so "ORDER" matches too, but only with
        // single spaces around it.
        int orderIndex = tql.indexOf(" order ", fromIndex);
        if (orderIndex < 0)
            orderIndex = tql.length();
        tql = "select count(" + fields + ") " + this.hql.substring(fromIndex, orderIndex);
        if (log.isDebugEnabled()) {
            log.debug("[ Count Hql ] " + tql);
        }

        Query query = getSession().createQuery(tql);
        setParameters(query);

        // 获取实际记录数
        Object tcount = query.setMaxResults(1).uniqueResult();
        // The count is read through toString, so any numeric type Hibernate returns for count() is
        // accepted; no result gives 0.
        return tcount != null ? Integer.parseInt(tcount.toString()) : 0;
    }

    // 设置参数
    private void setParameters(Query q) {
        for (Param param: params) {
            param.doSet(q);
        }
    }
    
    /** 填充字符串格式 **/
    public PageQuery setString(String name, String value) {
        return setParam(name, value, Type.String);
    }
    
    /** 填充字符格式 **/
    public PageQuery setCharacter(String name, char value) {
        // The char is boxed to Character, the class that doSet casts to for Type.Character.
        return setParam(name, value, Type.Character);
    }
    
    /** 填充长整型格式 **/
    public PageQuery setLong(String name, Long value){
        return setParam(name, value, Type.Long);
    }
    
    /** 填充整型格式 **/
    public PageQuery setInteger(String name, int value){
        return setParam(name, value, Type.Integer);
    }
    
    /** 填充BigDecimal格式 **/
    public PageQuery setBigDecimal(String name, BigDecimal value){
        return setParam(name, value, Type.Bigdecimal);
    }
    
    /** 填充Date格式 **/
    public PageQuery setDate(String name, Date value){
        return setParam(name, value, Type.Date);
    }
    
    /** 填充Timestamp格式 **/
    public PageQuery setTimestamp(String name, Date value){
        return setParam(name, value, Type.Timestamp);
    }
    
    /** 填充列表格式 **/
    public PageQuery setParameterList(String name, Collection<?> value){
        return setParam(name, value, Type.Collection);
    }
    
    /** 填充数组格式 **/
    public PageQuery setParameterList(String name, Object[] value){
        return setParam(name, value, Type.Array);
    }

    /** 封装Hql参数 **/
    class Param {
        private String name = null;
        private Object value = null;
        private Type type = null;

        public Param(String name, Object value, Type type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        /** 参数设置Query对象 **/
        public void doSet(Query query) {
            // Dispatches on the stored Type, with one branch for each enum constant. The value is
            // cast to that type's Java class, so a mismatched value fails with ClassCastException.
            // Integer, Long and Character values are unboxed and so must not be null.
            if (this.type.ordinal() == Type.String.ordinal()) {
                query.setString(name, (String) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Character.ordinal()) {
                query.setCharacter(name, (Character) this.value);
                return;
            }            
            if (this.type.ordinal() == Type.Integer.ordinal()) {
                query.setInteger(name, (Integer) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Bigdecimal.ordinal()) {
                query.setBigDecimal(name, (BigDecimal) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Array.ordinal()) {
                query.setParameterList(name, (Object[]) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Collection.ordinal()) {
                query.setParameterList(name, (Collection<?>) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Long.ordinal()) {
                query.setLong(name, (Long) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Date.ordinal()) {
                query.setDate(name, (Date) this.value);
                return;
            }
            if (this.type.ordinal() == Type.Timestamp.ordinal()) {
                query.setTimestamp(name, (Date) this.value);
                return;
            }
        }
    }

    /** 参数类型枚举 */
    public static enum Type {
        Long, Integer, String, Character, Date, Bigdecimal, Collection, Array, Timestamp
    }
}
