/*
 * Renders a Velocity template fetched through ResourceUtil and writes the result to the response.
 * Velocity is set up once in a static block, and if that fails, every process call throws with the
 * saved cause. process0 strips the prefix to get the template path and builds a context holding
 * the prefix and the request. It then lets an optional per-template action add to that context,
 * and evaluates the template text.
 */
package code.web;

import java.io.StringReader;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.NullLogChute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对`vm`文件内容进行处理,可动态获取资源文件内容<br/>
 * <ul>
 * <li>vm 文件的路径规范<br/>
 * 模板文件如 `vm/test.htm` 可从请求路径中去掉 `codePathPrefix` 后得到<br/>
 * 可由实现 VmAction 的类 `code.web.vm.testAction` 在渲染前对此资源进行处理<br/>
 * </li>
 * </ul>
 * 
 *
 */
public class VmProcessor {

	private static Logger log = LoggerFactory.getLogger(VmProcessor.class);

	/**
	 * Keeps the setup failure so it is raised on each request instead of only being logged once.
	 */
	private static Throwable initException = null;
	static {
		try {
			Velocity.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM, new NullLogChute());
			Velocity.init();
		} catch (Throwable e) {
			log.error("Initalize Velocity error.", e);
			initException = e;
		}
	}

	public static final String VM_CONTEXT_CODE_PATH = "codePath";
	public static final String VM_CONTEXT_HTTP_REQUEST = "request";
	public static final String VM_FILE_SUFFIX = ".htm";

	public static void process(HttpServletRequest req, HttpServletResponse resp, String codePathPrefix, String encoding) {
		// This is thrown outside the try so it reaches the filter; failures inside process0 are
		// only logged.
		if (initException != null) {
			throw new RuntimeException(initException);
		}

		try {
			process0(req, resp, codePathPrefix, encoding);
		} catch (Throwable ex) {
			log.error("", ex);
		}
	}

	public static void process0(HttpServletRequest req, HttpServletResponse resp, String codePathPrefix, String encoding) throws Exception {
		// For /app/code/vm/test.htm this gives vm/test.htm.
		String vmPath = req.getRequestURI().substring(codePathPrefix.length());
		byte[] vmBytes = ResourceUtil.getResource(vmPath);
		// An empty result covers a missing, rejected or empty file; nothing is written in any of
		// these cases.
		if (vmBytes.length < 1) {
			log.warn("Not found vm file [" + vmPath + "]");
			return;
		}

		VelocityContext context = new VelocityContext();
		context.put(VM_CONTEXT_CODE_PATH, codePathPrefix);
		context.put(VM_CONTEXT_HTTP_REQUEST, req);

		// 运行 Action
		executeAction(context, req, vmPath);

		StringWriter sw = new StringWriter();
		StringReader sr = new StringReader(new String(vmBytes, "UTF-8"));
		Velocity.evaluate(context, sw, VmProcessor.class.getName(), sr);

		// The template is read as UTF-8, and the output is encoded with the filter's configured
		// encoding.
		resp.getOutputStream().write(sw.toString().getBytes(encoding));
	}

	/**
	 * 运行 VmAction
	 */
	private static void executeAction(VelocityContext context, HttpServletRequest req, String vmPath) {
		VmAction action = null;
		try {
			// Example: vm/test.htm gives "test" and the class code.web.vm.testAction. A missing
			// class, a class that is not a VmAction, or a name shorter than the suffix lands in
			// the catch.
			String acName = vmPath.substring("vm/".length());
			acName = acName.substring(0, acName.length() - VM_FILE_SUFFIX.length());
			String acClass = "code.web.vm." + acName + "Action";
			action = (VmAction) Class.forName(acClass).newInstance();
		} catch (Exception ex) {
			if (log.isDebugEnabled()) {
				log.debug("Not found VmAction for " + vmPath + ". " + ex.getMessage());
			}
		}

		if (action != null) {
			// This call sits outside the try, so an exception here goes up to process, is logged
			// there, and the template is not rendered.
			action.execute(context, req);
		}
	}

}
