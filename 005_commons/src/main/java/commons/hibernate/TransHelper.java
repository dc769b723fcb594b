/*
 * Runs caller-supplied Hibernate work inside one transaction on the given session. It commits when
 * the work succeeds, and rolls back and rethrows when it throws. update builds such work from an
 * HQL statement.
 */
package commons.hibernate;

import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class TransHelper {
	public static Object execute(Session sess, Trans ts) throws Exception {
		Transaction tx = null;
		try {
			tx = sess.beginTransaction();
			Object obj = ts.execute(sess);
			tx.commit();
			return obj;
		} catch (Exception e) {
			tx.rollback();
			throw e;
		}
	}

	public static Integer update(Session sess, final String hql,
			final Map<String, Object> params) throws Exception {
		// The cast holds because the work returns the boxed int from executeUpdate.
		return (Integer) execute(sess, new Trans() {
			@Override
			public Object execute(Session sess) {
				Query q = sess.createQuery(hql);
				if (params != null) {
					// setProperties binds each named parameter in the HQL to the map entry with
					// the same key.
					q.setProperties(params);
				}
				return q.executeUpdate();
			}
		});
	}

	public static interface Trans {
		public Object execute(Session sess) throws Exception;
	}
}
