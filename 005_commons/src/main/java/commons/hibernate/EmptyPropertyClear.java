/*
 * Walks the public methods of an entity and reads each one annotated with ManyToOne to get the
 * referenced object. If that object exists but its Id-annotated getter returns null or a value
 * whose string form is empty, the matching setter is called with null. findIDMethod supplies that
 * Id getter. Any reflection failure is rethrown as RuntimeException.
 */
package commons.hibernate;

import java.lang.reflect.Method;

import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 如果外部关键不是null而是一个ID值为空的未持久化对象，将该外部关键属性置为null
 *
 */
public class EmptyPropertyClear {
	private static final Logger log = LoggerFactory.getLogger(EmptyPropertyClear.class);

	public static void scanAndClear(Object object) {
		if (object == null) {
			return;
		}

		try {
			Method[] methods = object.getClass().getMethods();
			for (Method method : methods) {

				// 只处理外键(ManyToOne)属性
				ManyToOne manyToOne = method.getAnnotation(ManyToOne.class);
				if (manyToOne != null) {
					if (log.isDebugEnabled()) {
						log.debug("Scan a ManyToOne property -> " + method.getName());
					}

					Object proObj = method.invoke(object);
					if (proObj == null) {
						if (log.isDebugEnabled()) {
							log.debug("ManyToOne property is null -> " + method.getName());
						}
					}
					else {
						Method proIdMethod = findIDMethod(method.getReturnType());
						if (proIdMethod == null) {
							if (log.isDebugEnabled()) {
								log.debug("ManyToOne property " + method.getReturnType().getName() + " not have 'Id' property.");
							}
						}
						else {
							Object idObj = proIdMethod.invoke(proObj);
							if (idObj == null || "".equals(idObj.toString())) {
								// The setter name swaps the getter's first letter, so getOwner
								// becomes setOwner, while an isX getter would give sX.
								String setStr = "s" + method.getName().substring(1);
								Method setMethod = object.getClass().getMethod(setStr, method.getReturnType());

								Object[] args = new Object[1];
								args[0] = null;
								setMethod.invoke(object, args);

								if (log.isDebugEnabled()) {
									log.debug("#### Clear property -> " + method.getName());
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	private static Method findIDMethod(Class clazz) {
		Method[] methods = clazz.getMethods();
		for (Method method : methods) {
			Id id = method.getAnnotation(Id.class);
			if (id != null) {
				return method;
			}
		}
		// With no public Id method, scanAndClear leaves the property as it is.
		return null;
	}
}
