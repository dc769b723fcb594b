/*
 * Assigns entity ids, keeping any id the entity already holds and otherwise asking
 * TablePrimaryKeyManager.newId for one by table name and id type. The table name comes from
 * @PKTable when present, else from @Table. The id getter is the first public method carrying @Id.
 * Both are found on the first call and reused.
 */
package commons.hibernate;

import java.io.Serializable;
import java.lang.reflect.Method;

import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TablePrimaryKeyGenerator implements IdentifierGenerator {
	private static Logger log = LoggerFactory.getLogger(TablePrimaryKeyGenerator.class);

	private volatile String tableName = null;
	private volatile Method idGetter = null;
	private volatile Class<?> idClass = null;

	public Serializable generate(SessionImplementor sessImpl, Object obj) throws HibernateException {
		// idClass serves as the parsed flag. It is written after idGetter and both are volatile,
		// so a non-null idClass means idGetter is set too.
		if (this.idClass == null) {
			this.parseTableFiled(obj);
		}

		Serializable existVal = this.existValue(obj);
		if (log.isDebugEnabled())
			log.debug(this.tableName + " -> Exist val -> " + existVal);
		if (existVal != null)
			return existVal; // 存在主键值直接返回

		return TablePrimaryKeyManager.newId(this.tableName, this.idClass, sessImpl);
	}

	private Serializable existValue(Object obj) {
		try {
			// Any non-null result counts as an existing id; a primitive getter returns a boxed
			// value, so it is never null.
			return (Serializable) this.idGetter.invoke(obj);
		} catch (Exception e) {
			throw new HibernateException("test id value error : " + e);
		}
	}

	private void parseTableFiled(Object obj) {
		PKTable pkTab = obj.getClass().getAnnotation(PKTable.class);
		if (pkTab != null) {
			this.tableName = pkTab.value();
		} else {
			Table tab = obj.getClass().getAnnotation(Table.class);
			if (tab == null) {
				throw new RuntimeException("Not found annotation (" + Table.class + ") in " + obj.getClass());
			}
			this.tableName = tab.name();
		}

		for (Method method : obj.getClass().getMethods()) {
			Id id = method.getAnnotation(Id.class);
			if (id != null) {
				this.idGetter = method;
				this.idClass = method.getReturnType();
				return;
			}
		}
		throw new RuntimeException("Not found annotation (" + Table.class + ", " + Id.class + ") in " + obj.getClass());
	}
}
