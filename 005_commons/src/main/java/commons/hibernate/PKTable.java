/*
 * Runtime annotation for classes that carries one required string value, readable by reflection.
 */
package commons.hibernate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

 /** 
 * [表主键管理]使用的表名
 * 
 * 实体类被此注解标注时，主键生成使用注解中的表名，否则使用@Table的name。
 */ 
//PKTable类注解
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PKTable{
    String value();
}
