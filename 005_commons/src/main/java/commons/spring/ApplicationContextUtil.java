/*
 * Keeps the Spring ApplicationContext in a static field once Spring calls setApplicationContext.
 * It offers static lookups of beans, the sessionFactory bean and its current Hibernate session.
 * Any lookup made before Spring sets the context throws NullPointerException.
 */
package commons.spring;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/** Spring上下文持有者，需注册为spring bean */
public class ApplicationContextUtil implements ApplicationContextAware
{
	public static final String SESSION_FACTORY_NAME = "sessionFactory";

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext ac) throws BeansException
	{
		applicationContext = ac;
	}

	public static Object getBean(String name)
	{
		return applicationContext.getBean(name);
	}

	public static SessionFactory getSessionFactory()
	{
		return (SessionFactory) getBean(SESSION_FACTORY_NAME);
	}

	public static Session getCurrentSession()
	{
		// getCurrentSession depends on the session factory's current-session context, such as a
		// transaction bound to the thread.
		return getSessionFactory().getCurrentSession();
	}
}
