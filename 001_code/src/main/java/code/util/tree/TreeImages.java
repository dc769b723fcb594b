/*
 * Supplies every image path that the tree markup and its toggle script use. Each path is a fixed
 * file name appended to a settable directory prefix.
 */
package code.util.tree;

public class TreeImages {
	/**
	 * The prefix is concatenated with no separator, so a new value needs its trailing slash;
	 * setDir("img/") gives "img/plus.gif".
	 */
	protected String dir = "images/tree/";
	
	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getFolderClosed() {
		return dir + "closedfolder.gif";
	}
	
	public String getFolderOpen() {
		return dir + "openfolder.gif";
	}
	
	public String getPlus() {
		return dir + "plus.gif";
	}
	
	public String getPlusLast() {
		return dir + "lastplus.gif";
	}
	
	public String getMinus() {
		return dir + "minus.gif";
	}
	
	public String getMinusLast() {
		return dir + "lastminus.gif";
	}
	
	public String getLine() {
		return dir + "line.gif";
	}
	
	public String getFileLine() {
		return dir + "fileline.gif";
	}
	
	public String getFileLineLast() {
		return dir + "filelinelast.gif";
	}
	
	public String getDefaultFile() {
		return dir + "defaultfile.gif";
	}
	
	public String getRoot() {
		return dir + "root.gif";
	}

	public String getEmpty() {
		return dir + "empty.gif";
	}
	
}
