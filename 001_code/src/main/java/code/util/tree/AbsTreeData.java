/*
 * Default TreeData behavior: folders render closed, file nodes use the default image, and the root
 * has no link.
 */
package code.util.tree;

public abstract class AbsTreeData implements TreeData{
	
	@Override
	public boolean isOpenFolder(Object node) {
		return false;
	}
	
	@Override
	public String getNodeImg(Object node) {
		return null;
	}
	
	@Override
	public String getRootUrl() {
		return null;
	}
}
