/*
 * Renders paging controls as HTML text plus a small script, and builds a Pager from the request's
 * currentPage parameter. generateHtml writes the totals, previous and next links, and a page
 * select. Each link calls the script's toPage function, which moves the select to the chosen page
 * and then calls default_query(), the same call the select's onchange makes. The select is named
 * currentPage, so createPager reads the chosen page back on the next request.
 */
package code.table;

import commons.db.Pager;
import code.web.CodeFilter;

import javax.servlet.http.HttpServletRequest;

public class CodeTablePage {
	private static final long serialVersionUID = 1663006973594688872L;
	private static final String	CURRENT_PAGE		   = "currentPage";
	
	private final String toPageJs="toPage";
	private final String defaultFun="default_query()";
	private final String fun=this.defaultFun;
	private final String selectId="current_page_id";
	
	public String generateJs(){
		return  "<script>"+this.getJs()+"</script>";
	}
	
	public String generateHtml(Pager pv){
		StringBuffer sb = new StringBuffer();
		// A null pager renders as an empty string.
		if (pv == null)
			return "";
		sb.append("共").append(pv.getRecordCount()).append("条&nbsp;");
		sb.append("每页").append(pv.getRecordPerPage()).append("条&nbsp;");
		sb.append("第").append(pv.getCurrentPage()).append("/").append(pv.getPageCount())
				.append("页&nbsp;");
		// Previous and next links appear only away from the ends; on page 1 of 3, only a next link
		// to page 2 appears.
		if (pv.getCurrentPage() > 1) {
			sb.append("<a href=\"javascript:").append(this.toPageJs).append("(");
			sb.append((pv.getCurrentPage() - 1)).append(")").append("\">上页</a>&nbsp;");
		}
		if (pv.getCurrentPage() < pv.getPageCount()) {
			sb.append("<a href=\"javascript:").append(this.toPageJs).append("(");
			sb.append((pv.getCurrentPage() + 1)).append(")").append("\">下页</a>&nbsp;");
		}
		sb.append(this.makeSelect(pv));
		return sb.toString();
	}

	private String getJs() {
		StringBuffer sb=new StringBuffer();
		sb.append("function "+this.toPageJs+"(page){");
		// selectedIndex counts from zero, so toPage(3) selects index 2, which is the option with
		// value 3.
		sb.append("document.getElementById(\""+this.selectId+"\").selectedIndex=page-1; "+fun+";");
		sb.append("}");
		return sb.toString();
	}
	
	public static Pager createPager() {
		HttpServletRequest req=CodeFilter.getHttpServletRequest();
		Pager pv = new Pager(10, 1);
		// Without currentPage the pager keeps page 1; a non-numeric value throws
		// NumberFormatException.
		if (req.getParameter(CURRENT_PAGE) != null) {
			pv.setCurrentPage(Integer.parseInt(req.getParameter(CURRENT_PAGE)));
		}
		return pv;
	}
	protected String makeSelect(Pager pv) {
		StringBuffer result = new StringBuffer();
		result.append("<select onchange=\"").append(this.defaultFun)
		.append("\" name=\"").append(CURRENT_PAGE).append("\" id=\"")
		.append(this.selectId).append("\">");
		// One option per page, with values 1 through getPageCount; the current page is marked
		// selected.
		for (int i = 0; i < pv.getPageCount(); i++) {
			result.append("<option value=\"").append((i + 1)).append("\"");
			if (pv.getCurrentPage() == (i + 1))
				result.append(" selected");
			result.append(">").append(i + 1).append("</option>");
		}
		result.append("</select>");
		return result.toString();
	}
	
	
}
