/*
 * Renders a TreeData model as nested HTML divs with connector images, and emits a script that
 * opens and closes folders. getHtml writes the root row, then insertBody walks the children from
 * getData recursively, starting from a null parent. Each folder writes a header row and opens a
 * child div that holds its subtree; that div is closed after the recursion returns. The page also
 * needs the getJs script, because folder images call that function with the folder's generated id.
 * Both outputs take image paths from the same TreeImages.
 */
package code.util.tree;

import java.util.List;
import java.util.UUID;

/**
 * 树生成器
 */
public class TreeCreater {

	public static final String SPACE = "&nbsp;";

	private static final String onClickFunName = "ck_tree_zw_on";

	/**
	 * Output is only the markup; it relies on the getJs script being on the same page for folders
	 * to toggle.
	 */
	public static String getHtml(TreeData tdata, TreeImages timg) {
		StringBuffer sb = new StringBuffer();
		insertRoot(sb, timg, tdata);
		insertBody("", null, sb, timg, tdata);
		return sb.toString();
	}

	public static String getJs(TreeImages timg) {
		StringBuffer jb = new StringBuffer();
		jb.append("<script language='javascript'>");
		jb.append("function " + onClickFunName + "(id){");
		jb.append("dpFlag=document.getElementById(id).style.display;");
		jb.append("document.getElementById(id).style.display=dpFlag=='none'?'':'none';");
		jb.append("lineImg=document.getElementById(id+'_line');");
		jb.append("plusImg='" + timg.getPlusLast() + "';");
		jb.append("minusImg='" + timg.getMinusLast() + "';");
		jb.append("pn=plusImg.lastIndexOf('/');");
		jb.append("mn=minusImg.lastIndexOf('/');");
		jb.append("plusKey=pn!=-1?plusImg.substring(pn+1):plusImg;");
		jb.append("minusKey=pn!=-1?minusImg.substring(mn+1):minusImg;");
		// isLast is true when the clicked connector's src ends with the last-child plus or minus
		// file name, so the swapped image keeps its last-child shape.
		jb.append("isLast= (lineImg.src.lastIndexOf(plusKey)+ plusKey.length)==lineImg.src.length || (lineImg.src.lastIndexOf(minusKey)+ minusKey.length)==lineImg.src.length;");
		jb.append("minusImg=isLast?'" + timg.getMinusLast() + "':'" + timg.getMinus() + "';");
		jb.append("plusImg=isLast?'" + timg.getPlusLast() + "':'" + timg.getPlus() + "';");
		// dpFlag holds the display value from before the toggle, so 'none' means the folder is now
		// opening and gets the minus and open-folder images.
		jb.append("document.getElementById(id+'_line').src=dpFlag=='none'?minusImg:plusImg;");
		jb.append("document.getElementById(id+'_folder').src=dpFlag=='none'?'" + timg.getFolderOpen() + "':'" + timg.getFolderClosed() + "';");
		jb.append("}");
		jb.append("</script>");
		return jb.toString();
	}

	private static void insertRoot(StringBuffer sb, TreeImages timg, TreeData tdata) {
		sb.append("<div><img src='" + timg.getRoot() + "' align='absmiddle' border='0'>").append("&nbsp;");
		// The URL string is written as is and later closed with </a>, so a non-null value is
		// expected to be an opening anchor tag; node URLs below work the same way.
		sb.append(tdata.getRootUrl() != null ? tdata.getRootUrl() : "");
		sb.append(tdata.getRootName()).append(tdata.getRootUrl() != null ? "</a>" : "");
		sb.append("</div>");
	}

	/**
	 * lineMap has one character per ancestor level: '1' draws a vertical line because that
	 * ancestor has later siblings, and '0' leaves a gap. Example: under a non-last top folder A, a
	 * last child folder B passes "10" to its children, so each grandchild row starts with line.gif
	 * and then empty.gif.
	 */
	private static void insertBody(final String lineMap, Object parentNode, StringBuffer sb, TreeImages timg, TreeData tdata) {
		List<?> children = tdata.getData(parentNode);
		// A null or empty list writes nothing, so a folder without children still gets its header
		// and an empty child div.
		if (children == null || children.size() < 1) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			Object node = children.get(i);
			boolean isLast = i == children.size() - 1;
			if (tdata.isFolder(node)) {
				insertFloderHead(node, isLast, lineMap, i, sb, timg, tdata);
				insertBody(isLast ? lineMap + "0" : lineMap + "1", node, sb, timg, tdata);
				sb.append("</div>");
			} else {
				insertFile(node, isLast, lineMap, sb, timg, tdata);
			}
		}
	}

	private static void insertFloderHead(Object node, boolean isLast, String lineMap, int index, StringBuffer sb, TreeImages timg, TreeData tdata) {
		// The random UUID keeps ids unique across folders and renders; the script derives the
		// _line and _folder image ids by suffixing this id.
		String htmlId = UUID.randomUUID().toString() + "_" + index + "_" + lineMap;
		sb.append("<div>");
		for (int i = 0; i < lineMap.length(); i++) {
			sb.append(lineMap.charAt(i) == '1' ? getImg(timg.getLine()) : getImg(timg.getEmpty()));
		}
		boolean isOpen = tdata.isOpenFolder(node);
		// The connector image depends on both position and state: a last child gets lastminus or
		// lastplus, and other children get minus or plus.
		sb.append("<IMG STYLE='cursor:pointer;' id='" + htmlId + "_line' SRC='" + (isLast ? (isOpen ? timg.getMinusLast() : timg.getPlusLast()) : (isOpen ? timg.getMinus() : timg.getPlus()))
				+ "' BORDER='0' ALIGN='absmiddle' OnClick=\"" + onClickFunName + "('" + htmlId + "')\">");
		sb.append("<IMG STYLE='cursor:pointer;' id='" + htmlId + "_folder' SRC='" + (isOpen ? timg.getFolderOpen() : timg.getFolderClosed())
				+ "' BORDER='0' OnClick=\"" + onClickFunName + "('" + htmlId + "')\" ALIGN='absmiddle'/>").append(SPACE);
		String url = tdata.getNodeUrl(node);
		sb.append(url != null ? url : "");
		sb.append(tdata.getNodeName(node)).append(url != null ? "</a>" : "");
		// The div opened here holds the children and is hidden when the folder is closed;
		// insertBody closes it after recursing.
		sb.append("</div><div id='" + htmlId + "' style='display:" + (isOpen ? "" : "none") + ";'>");
	}

	private static void insertFile(Object node, boolean isLast, String lineMap, StringBuffer sb, TreeImages timg, TreeData tdata) {
		sb.append("<div>");
		for (int i = 0; i < lineMap.length(); i++) {
			sb.append(lineMap.charAt(i) == '1' ? getImg(timg.getLine()) : getImg(timg.getEmpty()));
		}
		// The last child gets the corner connector so the vertical line stops at it.
		sb.append("<IMG SRC='" + (isLast ? timg.getFileLineLast() : timg.getFileLine()) + "' BORDER='0' ALIGN='absmiddle'>");
		// A null image from the model falls back to the default file icon.
		String img = tdata.getNodeImg(node);
		sb.append("<IMG SRC='" + (img == null ? timg.getDefaultFile() : img) + "' BORDER='0' ALIGN='absmiddle'/>").append(SPACE);
		String url = tdata.getNodeUrl(node);
		sb.append(url != null ? url : "");
		sb.append(tdata.getNodeName(node)).append(url != null ? "</a>" : "");
		sb.append("</div>");
	}

	private static String getImg(String src) {
		return ("<img src='" + src + "' border='0' align='absmiddle'>");
	}

}
