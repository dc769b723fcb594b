/*
 * Reads the current-page and page-size request parameters into a new Pager and keeps it in a
 * ThreadLocal while the rest of the filter chain runs, so pager tags rendered on that thread can
 * fetch it through getPager. The binding is reset in a finally block after the chain returns, so a
 * later request on the same pooled thread does not see it.
 */
package commons.tags;

import commons.db.Pager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分页信息截获类
 * 
 * 
 */
public class PagerFilter implements Filter {

	private static Logger log = LoggerFactory.getLogger(PagerFilter.class);

	private static final ThreadLocal<Pager> pageVar = new ThreadLocal<Pager>();

	public void init(FilterConfig config) throws ServletException {
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		//截获分页信息
		this.parsePageVariable((HttpServletRequest) req);
		try {
			chain.doFilter(req, resp);
		} finally {
			pageVar.set(null);
		}
	}

	protected void parsePageVariable(HttpServletRequest req) {
		Pager pager = new Pager();
		pageVar.set(pager);

		//解析当前页
		String cp = req.getParameter(PagerTag.CURRENT_PAGE);
		// A missing, blank, unparseable or below-1 page number all fall back to page 1; parse
		// errors are logged.
		if (StringUtils.isBlank(cp)) {
			pager.setCurrentPage(1);
		} else {
			try {
				pager.setCurrentPage(Integer.parseInt(cp));
				if (pager.getCurrentPage() < 1) {
					pager.setCurrentPage(1);
				}
			} catch (Exception ex) {
				pager.setCurrentPage(1);
				log.error("", ex);
			}
		}

		try {
			//解析每页显示记录数
			String perSize = req.getParameter(PagerTag.PER_PAGE_SIZE);
			// If the size is blank or fails to parse, Pager keeps whatever records-per-page it was
			// constructed with; values below 1 become 1.
			if (StringUtils.isNotBlank(perSize)) {
				pager.setRecordPerPage(Integer.parseInt(perSize));
				if (pager.getRecordPerPage() < 1) {
					pager.setRecordPerPage(1);
				}
			}
		} catch (Exception ex) {
			log.error("", ex);
		}
	}

	public void destroy() {
	}

	public static Pager getPager() {
		return pageVar.get();
	}
}
