/*
 * Renders a form-based pager for the thread's Pager: the record count, an editable per-page field,
 * current/total pages, previous and next links and a page drop-down. Navigation runs in
 * JavaScript: the links call a generated function that sets the drop-down's index and then runs
 * fun, which by default submits the first form on the page after its onsubmit check, so the chosen
 * page and size go out as the request parameters PagerFilter parses.
 */
package commons.tags;

import commons.db.Pager;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分页信息显示
 * 
 * 
 */
public class PagerTag extends TagSupport {
	private static final long serialVersionUID = -6527027247236516858L;

	private static Logger log = LoggerFactory.getLogger(PagerTag.class);

	/**
	 * Request parameter names shared with PagerFilter and LinkPagerTag.
	 */
	public static final String CURRENT_PAGE = "_curr_page_";

	public static final String PER_PAGE_SIZE = "_per_page_size_";

	/**
	 * The nanoTime suffix is fixed once at class initialization, so every tag rendered by this
	 * loaded class uses the same function name and select id.
	 */
	private static final String TO_PAGE = "to_pg_" + System.nanoTime();

	private static final String NEXT_URL_PRE = "javascript:" + TO_PAGE + "(";

	private static final String SELECT_ID = "_p_id_" + System.nanoTime();

	private static final String DEFAULT_FUN = "fun_" + SELECT_ID + "()";

	private Pager page = null;

	private String fun = null;

	public String getFun() {
		return fun;
	}

	public void setFun(String funName) {
		this.fun = funName;
	}

	private void initData() {
		if (StringUtils.isBlank(this.fun)) {
			this.fun = DEFAULT_FUN;
		}
		page = PagerFilter.getPager();
	}

	@Override
	public int doStartTag() throws JspException {
		try {
			this.initData();
			if (page == null) {
				this.pageContext.getOut().write("<span style='color:#CCCCCC;'>无分页信息</span>");
				return SKIP_BODY;
			}
			StringBuilder sb = new StringBuilder();
			//构建JS函数
			this.buildJS(sb);
			//构建分页信息
			this.buildBody(sb);
			//构建下拉框
			this.buildSelect(sb);
			this.pageContext.getOut().write(sb.toString());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return SKIP_BODY;
	}

	private void buildJS(StringBuilder sb) {
		sb.append("<script language=\"javascript\">");
		// The default function is emitted even when fun names another; it submits unless onsubmit
		// returns a falsy value, and a missing handler throws inside try, leaving checkOk true.
		sb.append("function ").append(DEFAULT_FUN).append("{")
				.append("var checkOk=true;")
				.append("try{ checkOk=document.forms[0].onsubmit();}catch(ex){} ")
				.append("if(checkOk){document.forms[0].submit();}}");

		sb.append("function ").append(TO_PAGE).append("(page){");
		// Option for page n sits at index n-1, so this selects the requested page before fun runs.
		sb.append("document.getElementById(\"").append(SELECT_ID).append("\").selectedIndex=page-1;");
		sb.append(this.fun).append(";}");

		sb.append("</script>");
	}

	private void buildBody(StringBuilder sb) {
		sb.append("共").append(page.getRecordCount()).append("条");
		sb.append("&nbsp;&nbsp;每页<input class=\"css_input\" name='").append(PagerTag.PER_PAGE_SIZE).append("' value='")
				.append(page.getRecordPerPage()).append("' style='width:25px;text-align: center;' type='text'/>条");
		sb.append("&nbsp;&nbsp;第").append(page.getCurrentPage()).append("/").append(page.getPageCount()).append("页");
		if (page.getCurrentPage() > 1) {
			sb.append("&nbsp;&nbsp;<a href=\"").append(NEXT_URL_PRE);
			sb.append(page.getCurrentPage() - 1).append(")\">上一页</a>");
		}
		if (page.getCurrentPage() < page.getPageCount()) {
			sb.append("&nbsp;&nbsp;<a href=\"").append(NEXT_URL_PRE);
			sb.append(page.getCurrentPage() + 1).append(")\">下一页</a>");
		}
	}

	protected void buildSelect(StringBuilder sb) {
		sb.append("&nbsp;&nbsp;<select class=\"css_select\" id=\"").append(SELECT_ID).append("\" name=\"").append(PagerTag.CURRENT_PAGE).append("\" onchange=\"").append(this.fun).append("\">");
		// One option per page, from 1 to getPageCount, with the current page pre-selected; a count
		// of 0 yields an empty drop-down.
		for (int i = 0; i < page.getPageCount(); i++) {
			sb.append("<option value=\"").append(i + 1).append("\"");
			if (page.getCurrentPage() == (i + 1)) {
				sb.append(" selected");
			}
			sb.append(">");
			sb.append(i + 1);
			sb.append("</option>");
		}
		sb.append("</select>");
	}
}
