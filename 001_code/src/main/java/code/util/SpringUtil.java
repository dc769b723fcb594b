/*
 * Stores the Spring ApplicationContext it receives when registered as a bean and offers static
 * bean lookup by name. The lookup throws a runtime exception if no context was ever set or if the
 * name is unknown.
 */
package code.util;

import commons.db.DBUtil;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringUtil implements ApplicationContextAware
{
  public static final String DBUTIL_NAME = DBUtil.class.getName();

  /**
   * The field is static, so every caller shares the context, and the last instance to receive one
   * replaces it.
   */
  private static ApplicationContext applicationContext = null;

  @Override
  public void setApplicationContext(ApplicationContext ac) throws BeansException
  {
    applicationContext = ac;
  }

  @SuppressWarnings("unchecked")
  public static <T>T getBean(String name)
  {
    if (applicationContext == null)
    {
      throw new RuntimeException("未将" + SpringUtil.class + "注册到spring配置文件中。");
    }

    if (!applicationContext.containsBean(name))
    {
      throw new RuntimeException("Bean名称" + name + "在spring配置文件中没有找到。");
    }

    // The cast is unchecked, so a wrong T fails only at the caller's assignment, with a
    // ClassCastException.
    return (T)applicationContext.getBean(name);
  }

}
