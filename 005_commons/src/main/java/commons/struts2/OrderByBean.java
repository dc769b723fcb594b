/*
 * Supplies an order-by field, optionally with a fallback value.
 */
package commons.struts2;

/** 提供排序字段 */
public interface OrderByBean
{
	String getOrderBy();

	String getOrderBy(String defaultValue);
}
