/*
 * Hibernate identifier generator that ignores the session and entity and returns the string from
 * UniqueIdGenerator.generate. The same string is also available through a static method.
 */
package commons.hibernate;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

/** 
 * UUID生成器
 * 
 */ 
public class PrimaryKeyUUIDGenerator implements IdentifierGenerator {

	public Serializable generate(SessionImplementor sessImpl, Object obj) throws HibernateException {
		return generateUUID();
	}

	/** 生成UUID */
	public static String generateUUID() {
		return UniqueIdGenerator.generate();
	}

}
