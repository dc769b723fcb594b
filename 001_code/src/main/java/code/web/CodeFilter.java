/*
 * Servlet filter that serves bundled static files and Velocity templates under a configured URI
 * prefix, and passes every other request down the chain. init normalizes the prefix and joins it
 * to the context path. doFilter matches request URIs against that prefix and keeps the request in
 * a thread-local while it is handled. process dispatches on the rest of the URI: "static/" goes
 * through ResourceUtil, "vm/" goes to VmProcessor, and anything else gets "Bad request".
 */
package code.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本过虑器用于处理 `code`包下的`vm`文件及静态文件<br/>
 * 
 * @see ResourceUtil
 * 
 * @see VmProcessor
 *
 */
public class CodeFilter implements Filter {

	private static Logger log = LoggerFactory.getLogger(CodeFilter.class);

	final static String TYPE_STATIC = "static/";
	final static String TYPE_VM = "vm/";

	public static final String INIT_PARAM_PATH = "path";
	public static final String INIT_PARAM_ENCODING = "encoding";
	public static final String RESOURCE_ENCODING = "UTF-8";

	/** 代码路径前缀 */
	private String codePathPrefix;
	private String encoding = RESOURCE_ENCODING;

	/**
	 * Set only while a matched request is being processed on this thread, and cleared in finally
	 * so a pooled thread keeps no earlier request; outside that window the getter returns null.
	 */
	public static final ThreadLocal<HttpServletRequest> httpRequest = new ThreadLocal<HttpServletRequest>();

	public static HttpServletRequest getHttpServletRequest() {
		return httpRequest.get();
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		String prefix = config.getInitParameter(INIT_PARAM_PATH);
		// A missing or blank path parameter makes init fail, which stops the filter from starting.
		if (StringUtils.isBlank(prefix)) {
			throw new IllegalArgumentException("Can not initialize CodeFilter, init-param '" + INIT_PARAM_PATH + "' is empty.");
		}

		// pretty prefix
		prefix = prefix.trim();
		// Normalize to one leading and one trailing slash: with context path /app, a value of
		// "code" or " /code " becomes /app/code/.
		if (!prefix.startsWith("/")) {
			prefix = "/" + prefix;
		}
		if (!prefix.endsWith("/")) {
			prefix += "/";
		}

		// The context path is included because getRequestURI returns it, and doFilter and process
		// compare against and strip that full URI.
		this.codePathPrefix = config.getServletContext().getContextPath() + prefix;
		config.getServletContext().log("[CodeFilter] code_path_prefix is [" + this.codePathPrefix + "]");

		// init encoding
		String enc = config.getInitParameter(INIT_PARAM_ENCODING);
		// A blank or absent encoding keeps the UTF-8 default.
		if (StringUtils.isNotBlank(enc)) {
			this.encoding = enc.trim();
		}

		config.getServletContext().log("[CodeFilter] encoding is [" + this.encoding + "]");
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest hreq = (HttpServletRequest) req;
		// Matching needs the trailing slash, so /app/code itself is passed to the chain, while
		// /app/code/x is handled here.
		if (!hreq.getRequestURI().startsWith(this.codePathPrefix)) {
			chain.doFilter(req, resp);
			return;
		}

		// to process
		httpRequest.set(hreq);
		try {
			process(hreq, (HttpServletResponse) resp);
		} finally {
			httpRequest.set(null);
		}
	}

	@Override
	public void destroy() {

	}

	private void process(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// For /app/code/static/a.css this gives static/a.css, which is also the lookup path under
		// ResourceUtil's resources/ folder.
		String subUri = req.getRequestURI().substring(this.codePathPrefix.length());
		if (subUri.startsWith(TYPE_STATIC)) {
			staticProcess(resp, subUri);
		} else if (subUri.startsWith(TYPE_VM)) {
			VmProcessor.process(req, resp, this.codePathPrefix, this.encoding);
		} else {
			// other request
			log.warn("Can not process uri [" + req.getRequestURI() + "]");
			// Only the body is written; no error status is set.
			resp.getWriter().write("Bad request");
			return;
		}

	}

	private static String[] IMAGE_NAMES = { "gif", "png", "jpg", "jpeg" };

	/**
	 * Picks images by the lowercased extension, so x.PNG is sent as image/png; an image is written
	 * here, and true tells the caller the response is complete.
	 */
	private boolean isImage(String subUri, HttpServletResponse resp, byte[] data) throws IOException {
		int dot = subUri.lastIndexOf(".");
		if (dot == -1) {
			return false;
		}

		String suffix = subUri.substring(dot + 1).toLowerCase();
		boolean isImg = false;
		for (String imageName : IMAGE_NAMES) {
			if (imageName.equals(suffix)) {
				isImg = true;
				break;
			}
		}

		if (isImg) {
			resp.setContentType("image/" + suffix);
			resp.getOutputStream().write(data);
		}

		return isImg;
	}

	/**
	 * A missing resource comes back as an empty array and produces an empty body. Text is decoded
	 * as UTF-8 and re-encoded in the configured encoding, and any exception is only logged.
	 */
	private void staticProcess(HttpServletResponse resp, String subUri) {
		try {
			byte[] data = ResourceUtil.getResource(subUri);
			if (isImage(subUri, resp, data)) {
				return;
			}
			// not img, write content as string.
			String dataStr = new String(data, "UTF-8");
			resp.getOutputStream().write(dataStr.getBytes(this.encoding));
		} catch (Exception ex) {
			log.warn("static file process error : " + ex.getMessage());
		}
	}

	public static void main(String[] args) {

	}

}
