/*
 * Single-method callback that decides, from a row's values and its column names, whether the row
 * counts as a folder.
 */
package code.tree;

public interface FolderAware
{
  boolean isFolder(Object[] row, String[] head);
}
