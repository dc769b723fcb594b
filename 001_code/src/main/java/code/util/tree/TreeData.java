package code.util.tree;

import java.util.List;

/**
 * Model the tree renderer queries for the root, for the children of a parent (null means top
 * level) and for node details.
 */
public interface TreeData {
	String getRootName();
	
	String getRootUrl();
	
	List<?> getData(Object parent);
	
	boolean isFolder(Object node);
	
	String getNodeName(Object node);
	
	String getNodeUrl(Object node);
	
	String getNodeImg(Object node);
	
	boolean isOpenFolder(Object node);
}
