/*
 * Mutable settings bean that extends the name-filter configuration with tree options: the
 * parent-id column, an optional root id, whether the root and other nodes are clickable, click
 * matchers, a folder callback and an expand-all flag. Each field has only a plain getter and
 * setter. Nothing here checks or combines the values; the code that reads them applies the rules
 * in the field comments.
 */
package code.tree;

import code.NameFilterConfig;

public class TreeConfig extends NameFilterConfig
{
  /**
   * 父子关系字段名
   */
  protected String pidField = null;
  /**
   * 根节点编号。默认是null标识“父字段”为空就是根。如果设置了该属性，则指定“父字段”值为此编号时是根节点。
   */
  protected String rootId   = null;
  /**
   * 是否允许点击根节点。默认是false。
   */
  protected boolean isRootClick = false;
  /**
   * 是否根据过滤控制节点点击。
   * 
   * true : 所有节点能否点击，以过滤条件为准。
   * false : 只有根节点不受过滤条件的影响，其它节点是否能点击就以过滤条件为准。
   */
  protected boolean isClickFilter = true;

  /**
   * Null unless set. The setter stores the caller's array reference itself, so later changes to
   * that array by the caller show through here.
   */
  protected ClickMatcher[] clickMatchers = null;

  /**
   * 当前树状结构是否为文件目录结构，主要用于树节点无孩子时能否被判别为“目录”。<BR/>
   * 
   * 如果此值为null,则有两个判别条件：1.该节点是否有孩子，如果有则代表该节点是目录，否则就判别该数据是不是目录。
   * <BR/>
   * 目录是否可选择，这个跟isRootClick没有任何关系，也无关联。当然，isRootClick为true时，此属性也为true。
   * 
   */
  protected FolderAware folderAware = null;
  
  /**
   * 是否扩展所有节点
   */    
  protected boolean expandAll = false ;
  
  public FolderAware getFolderAware()
  {
    return folderAware;
  }

  /**
   * Null is accepted and is the default, which selects the fallback described in the field
   * comment.
   */
  public void setFolderAware(FolderAware folderAware)
  {
    this.folderAware = folderAware;
  }

  public String getRootId()
  {
    return rootId;
  }

  public void setRootId(String rootId)
  {
    this.rootId = rootId;
  }

  public String getPidField()
  {
    return pidField;
  }

  public void setPidField(String pidField)
  {
    this.pidField = pidField;
  }

  public boolean isClickFilter()
  {
    return isClickFilter;
  }

  public void setClickFilter(boolean isClickFilter)
  {
    this.isClickFilter = isClickFilter;
  }

  public ClickMatcher[] getClickMatchers()
  {
    return clickMatchers;
  }

  public void setClickMatchers(ClickMatcher[] clickMatchers)
  {
    this.clickMatchers = clickMatchers;
  }

  public boolean isRootClick()
  {
    return isRootClick;
  }

  public void setRootClick(boolean isRootClick)
  {
    this.isRootClick = isRootClick;
  }

	public boolean isExpandAll()
	{
		return expandAll;
	}

	public void setExpandAll(boolean expandAll)
	{
		this.expandAll = expandAll;
	}
}
