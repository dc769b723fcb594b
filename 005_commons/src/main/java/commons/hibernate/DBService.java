/*
 * Wraps a Hibernate SessionFactory to build queries and to run save, update, delete and lookup
 * calls on the current session. Each write method first passes every object through
 * EmptyPropertyClear.scanAndClear. The overloads that take a DBLog save the log first and then
 * delegate, inside the same transactional method. The session factory must be set before any call,
 * since getSession reads it directly.
 */
package commons.hibernate;

import commons.tags.PagerFilter;

import java.io.Serializable;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class DBService {
	protected Logger log = LoggerFactory.getLogger(getClass());
	protected SessionFactory sessionFactory = null;

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/** 创建查询(分页) */
	public PageQuery createPageQuery() {
		PageQuery pq = new PageQuery();
		pq.setSessionFactory(sessionFactory);
		// The pager is read from PagerFilter when the query is created, not when it runs.
		pq.setPager(PagerFilter.getPager());
		return pq;
	}

	/** 创建查询(普通查询) */
	public Query createQuery(String hql) {
		return getSession().createQuery(hql);
	}

	/** 获取Session */
	public Session getSession() {
		// getCurrentSession needs a session bound to the current context, normally by the
		// transaction, so calls outside one may fail.
		return sessionFactory.getCurrentSession();
	}

	/** 保存对象 */
	@Transactional
	public void saveObject(Object... objArray) {
		for (Object obj : objArray) {
			// Clearing before save turns an unsaved, id-less ManyToOne reference into null before
			// Hibernate sees it.
			EmptyPropertyClear.scanAndClear(obj);
			getSession().save(obj);
		}
	}

	/** 删除对象 */
	@Transactional
	public void deleteObject(Object... objArray) {
		for (Object obj : objArray) {
			EmptyPropertyClear.scanAndClear(obj);
			getSession().delete(obj);
		}
	}

	/** 修改对象 */
	@Transactional
	public void updateObject(Object... objArray) {
		for (Object obj : objArray) {
			EmptyPropertyClear.scanAndClear(obj);
			getSession().update(obj);
		}
	}
	/** 修改保存对象 */
	@Transactional
	public void saveOrUpdateObject(Object... objArray) {
		for (Object obj : objArray) {
			EmptyPropertyClear.scanAndClear(obj);
			getSession().saveOrUpdate(obj);
		}
	}

	/** 删除对象并记录systemlog */
	@Transactional
	public void deleteObject(DBLog log, Object... objArray) {
		// The log is saved before the deletes, so a failing delete within this transaction also
		// undoes the log row.
		getSession().save(log);
		deleteObject(objArray);
	}

	/** 修改对象并记录systemlog */
	@Transactional
	public void updateObject(DBLog log, Object... objArray) {
		getSession().save(log);
		updateObject(objArray);
	}

	/** 修改保存对象并记录systemlog */
	@Transactional
	public void saveOrUpdateObject(DBLog log, Object... objArray) {
		getSession().save(log);
		saveOrUpdateObject(objArray);
	}
	
	/** 获取对象 */
	public Object getObject(Class<?> clazz, Serializable pk) {
		return getSession().get(clazz, pk);
	}
	
	/** 获取对象 */
	public Object loadObject(Class<?> clazz, Serializable pk) {
		// load may return an uninitialized proxy without querying; unlike get, a missing row only
		// shows on first access.
		return getSession().load(clazz, pk);
	}
}
