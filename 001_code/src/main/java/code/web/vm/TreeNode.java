/*
 * Plain bean for one tree node read by templates through its getters: an id, a pid holding another
 * node's id, a display name, and two flags, parent and canClick, each set and read without any
 * checks.
 */
package code.web.vm;

/**
 * 树节点，供模板输出。
 */
public class TreeNode
{
  private String id;

  private String pid;

  private String name;

  private boolean parent;

  private boolean canClick;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getPid()
  {
    return pid;
  }

  public void setPid(String pid)
  {
    this.pid = pid;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public boolean isParent()
  {
    return parent;
  }

  public void setParent(boolean parent)
  {
    this.parent = parent;
  }

  public boolean isCanClick()
  {
    return canClick;
  }

  public void setCanClick(boolean canClick)
  {
    this.canClick = canClick;
  }
}
