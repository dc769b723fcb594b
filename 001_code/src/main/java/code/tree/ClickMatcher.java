package code.tree;

/**
 * 实现此接口的类将创建出一个匹配规则条件，主要用于树节点点击时的动作执行器匹配。
 * 如果返回true标识匹配，否则不匹配。<BR/>
 *
 */
public interface ClickMatcher
{
  /**
   * 匹配规则方法，如果返回true标识匹配，否则不匹配。<BR/>
   * 
   * @param row
   * @param head
   * @return
   */
  boolean isMatch(Object[] row, String[] head);
}
