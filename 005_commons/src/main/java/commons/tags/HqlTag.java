/*
 * Runs an HQL query from a JSP tag against the current Hibernate session and either stores the
 * result in a request attribute or writes its string form into the page. A static map shared by
 * every tag instance can keep results keyed by limit and query until clearCache empties it.
 */
package commons.tags;

import commons.hibernate.PageQuery;
import commons.spring.ApplicationContextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.hibernate.Query;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 使用HQL丰富JSP页面
 */
public class HqlTag extends TagSupport {
	private static final long serialVersionUID = -7405638005158793628L;

	private static Logger log = LoggerFactory.getLogger(PageQuery.class);

	/**
	 * Entries stay until clearCache; nothing else removes them.
	 */
	private static Map<String, Object> cacheData = Collections.synchronizedMap(new HashMap<String, Object>());

	private String hql = null;

	private String var = null;

	private String max = null;

	private String cache = "false";

	public static void clearCache() {
		cacheData.clear();
		log.info("Clear HqlHelper cache!");
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			log.debug("[" + hql + "]");
			// A non-numeric max fails here and is rethrown as JspException; -1 means no row limit.
			int maxn = (max != null) ? Integer.parseInt(max) : -1;
			boolean needCache = "true".equals(cache);
			Object data = null;
			if (needCache) {
				// For example, max "10" and hql "from User" give the key "10__from User".
				String key = maxn + "__" + hql;
				data = cacheData.get(key);
				// A query whose stored result is null is run again on every call.
				if (data == null) {
					data = query(maxn);
					cacheData.put(key, data);
				} else {
					log.debug("Get " + maxn + " results from HqlHelper cache for [" + hql + "]");
				}
			} else {
				data = query(maxn);
			}
			if (var != null) {
				pageContext.getRequest().setAttribute(var, data);
			} else {
				// Without var, the result's toString is written, so a null result prints "null".
				this.pageContext.getOut().write("" + data);
			}
		} catch (Exception e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	private Object query(int maxn) {
		Session sess = ApplicationContextUtil.getCurrentSession();
		Query q = sess.createQuery(hql);
		if (maxn != -1)
			q.setMaxResults(maxn);
		// A max of 1 yields a single object (or null), any other value a List.
		return (maxn == 1) ? q.uniqueResult() : q.list();
	}

	public String getHql() {
		return hql;
	}

	public void setHql(String hql) {
		this.hql = hql;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

}
