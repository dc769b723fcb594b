/*
 * Runtime annotation for getter methods that carries one required integer, the database column
 * length.
 */
package commons.hibernate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * DB中长度超出处理
 * 可以应用在字段getter方法上标注长度
 */ 
//DBLength方法注解
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBLength{
	int value();
}
