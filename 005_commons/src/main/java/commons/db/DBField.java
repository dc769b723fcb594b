/*
 * Marks a field with a custom column name and a primary-key flag that can be read by reflection at
 * runtime; a name left at AUTO_RESOLVE means no custom name was given.
 */
package commons.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于自定义DB字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBField {
	public static final String AUTO_RESOLVE = "auto.resolve.value";
	
	/**
	 * 自定义DB字段名 
	 */
	String value() default AUTO_RESOLVE;
	
	/**
	 * 是否是主键
	 */
	boolean isPk() default false;
	
}
