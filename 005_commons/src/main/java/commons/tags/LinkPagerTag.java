/*
 * Writes a link-based pager for the Pager that PagerFilter bound to the current thread: a previous
 * link, a window of numbered page links around the current page, a next link and the record total.
 * The HTML goes to a page attribute named var when set, otherwise straight to the output, and each
 * link is url plus the current-page parameter.
 */
package commons.tags;

import commons.db.Pager;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 超链接方式显示分页信息
 * 
 * 
 */
public class LinkPagerTag extends TagSupport {
	private static final long serialVersionUID = 5425372727250473843L;

	private String pageSize = "10";

	private Pager page = null;

	private String var = null;

	private String url = null;

	@Override
	public int doStartTag() throws JspException {
		try {
			page = PagerFilter.getPager();
			if (page == null) {
				this.pageContext.getOut().write("<span style='color:#CCCCCC;'>无分页信息</span>");
				return SKIP_BODY;
			}
			// pageSize is the width of the page-number window, not records per page; a non-numeric
			// value ends up wrapped in a JspException.
			int step = Integer.parseInt(pageSize);
		
			StringBuffer sb = new StringBuffer();

			//显示上一页
			int currPage = page.getCurrentPage();
			if (currPage > 1) {
				sb.append("<a href=\"").append(this.getFullUrl(currPage - 1)).append("\">上一页</a>");
			}

			//显示页码
			int endPage = (currPage + step - 1) > page.getPageCount() ? page.getPageCount() : (currPage + step - 1);
			// Example: step 3 and current page 5 of 6 give start max(5-3,1)=2 and end
			// min(5+3-1,6)=6, so pages 2 to 6 are listed, with 5 shown as plain text.
			for (int pageNo = currPage - step < 1 ? 1 : currPage - step; pageNo <= endPage; pageNo++) {
				if (currPage == pageNo) {
					sb.append("<span class='curr_page'>[").append(currPage).append("]</span>");
				} else {
					sb.append("<a href=\"").append(this.getFullUrl(pageNo)).append("\">[").append(pageNo).append("]</a>");
				}
			}

			//显示下一页
			if (currPage < page.getPageCount()) {
				sb.append("<a href=\"").append(this.getFullUrl(currPage + 1)).append("\">下一页</a>");
			}

			sb.append("<span class='total_record'>共").append(page.getRecordCount()).append("条</span>");
			
			if (this.var != null) {
				this.pageContext.setAttribute(this.var, sb.toString());
			} else {
				this.pageContext.getOut().write(sb.toString());
			}
		} catch (Exception e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	private String getFullUrl(int pageNum) {
		return this.url + PagerTag.CURRENT_PAGE + "=" + pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String pageUrl) {
		this.url = pageUrl;
		// Appends ? or & once, so getFullUrl only has to add the parameter: list.do becomes
		// list.do? and list.do?a=1 becomes list.do?a=1&.
		if (this.url.indexOf("?") != -1) {
			this.url += "&";
		} else {
			this.url += "?";
		}
	}
}
