package code.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.VelocityContext;

/**
 * 模板文件的 action 类。<br/>
 *
 */
public interface VmAction {

	/**
	 * 执行 action
	 * 
	 * @param context
	 *            velocity 上下文对象
	 * @param request
	 *            HttpServletRequest 对象
	 */
	void execute(VelocityContext context, HttpServletRequest request);

}
