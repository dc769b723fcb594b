/*
 * Shortens String properties of an object to the lengths declared by DBLength annotations on its
 * getters. process scans the class's own declared methods and calls each annotated getter. When
 * the value is longer than the limit, it is cut to that many characters and written back through
 * set.
 */
package commons.hibernate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DBLengthProcessor {
    /** 
     * 设置值
     */ 
    private static void set(Method getter, Object obj, String value) throws SecurityException,
        NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Derives the setter by swapping the getter name's first letter for "s", so getName
        // becomes setName. The setter must be public and take one String.
        Method setter = obj.getClass().getMethod("s" + getter.getName().substring(1), String.class);
        setter.invoke(obj, value);
    }

    /** 
     * 对DBLength注解列表进行超长处理
     */ 
    public static void process(Object obj) {
        Method[] methods = obj.getClass().getDeclaredMethods();
        if (methods == null) {
            return;
        }

        try {
            for (Method m : methods) {
                if (m.isAnnotationPresent(DBLength.class)) {
                    DBLength dbLength = m.getAnnotation(DBLength.class);
                    int len = dbLength.value();
                    String val = (String) m.invoke(obj);
                    if (val != null && val.length() > len) {
                        val = val.substring(0, len);
                        set(m, obj, val);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
