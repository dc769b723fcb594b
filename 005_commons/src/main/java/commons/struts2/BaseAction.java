/*
 * Gives Struts2 actions request-parameter helpers, a service and message holder, a JSON text
 * result and sort-order handling. operate dispatches the request's oper value to a public
 * no-argument method of the concrete action. It returns the forbidden result when no acceptable
 * method matches.
 */
package commons.struts2;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAction extends ActionSupport implements OrderByBean
{
	private static final long serialVersionUID = 1L;

	public static final String OPER_ADD = "add";

	public static final String OPER_EDIT = "edit";

	public static final String RESULT_FORBIDDEN = "forbidden";

	public static final String RESULT_PLAINTEXT = "plaintext";

	protected Logger log = LoggerFactory.getLogger(getClass());

	protected Object service = null;

	protected Message message = null;

	protected String oper = null;

	protected String plaintext;

	protected String orderBy = null;

	public String getOper()
	{
		return oper;
	}

	public void setOper(String oper)
	{
		this.oper = oper;
	}

	public String messageJsonResult()
	{
		String text = message.getMessage();
		// escape for a JSON string literal
		if (text != null) text = text.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n");
		// For example, message text Say "hi" with success true becomes
		// {"success":true,"message":"Say \"hi\""}, which is exposed through getPlaintext.
		plaintext = "{\"success\":" + message.isSuccess() + ",\"message\":\"" + text
				+ "\"}";
		return RESULT_PLAINTEXT;
	}

	public String operate() throws Exception
	{
		Method mh = null;
		try
		{
			// getMethod finds only public methods that take no arguments. A null or unknown oper
			// throws here and is turned into the forbidden result.
			mh = this.getClass().getMethod(oper);
			if (!mh.getReturnType().equals(String.class))
			{
				log.warn("Method '" + oper + "' result type is not String.");
				return RESULT_FORBIDDEN;
			}
			if (!isOperationMethod(mh))
			{
				log.warn("Method '" + oper + "' is not an operation of "
						+ this.getClass().getName() + ".");
				return RESULT_FORBIDDEN;
			}
		}
		catch (Exception ex)
		{
			log.debug("operate find method '" + oper + "' occurred exception.", ex);
			return RESULT_FORBIDDEN;
		}
		// Exceptions thrown by the operation itself are outside the try, so they propagate wrapped
		// in InvocationTargetException.
		return (String) mh.invoke(this);
	}

	private static boolean isOperationMethod(Method mh)
	{
		Class<?> declaring = mh.getDeclaringClass();
		// Only instance methods declared in a subclass of BaseAction qualify. Methods declared in
		// BaseAction itself or in ActionSupport, such as its execute, cannot be reached through
		// oper.
		return BaseAction.class.isAssignableFrom(declaring) && declaring != BaseAction.class
				&& !Modifier.isStatic(mh.getModifiers());
	}

	public <T> void setService(T obj)
	{
		this.service = obj;
	}

	public <T> T getService()
	{
		return (T) this.service;
	}

	public void setMessage(Message msg)
	{
		this.message = msg;
	}

	public void setMessage(String msg, boolean isSuccess)
	{
		this.message = new Message(msg, isSuccess);
	}

	public Message getMessage()
	{
		return this.message;
	}

	public List<String> getParams(String key)
	{
		Map mp = ActionContext.getContext().getParameters();
		String[] ss = (String[]) mp.get(key);
		List<String> res = new ArrayList();
		if (ss != null) for (int i = 0; i < ss.length; i++)
		{
			// Values are trimmed and blanks are dropped. For {" a ", "", " "} the result is [a],
			// and when nothing remains the method returns null rather than an empty list.
			String s = ss[i].trim();
			if ("".equals(s)) continue;
			res.add(s);
		}
		return res.size() > 0 ? res : null;
	}

	public String getParam(String key)
	{
		List<String> ss = getParams(key);
		return ss != null ? ss.get(0) : null;
	}

	public String getPlaintext()
	{
		return this.plaintext;
	}

	public String getOrderBy()
	{
		return this.orderBy;
	}

	public String getOrderBy(String defaultValue)
	{
		// A blank sort order is replaced and stored, so later getOrderBy() calls also return the
		// default.
		if (StringUtils.isBlank(this.orderBy)) this.orderBy = defaultValue;

		return this.orderBy;
	}

	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}

}
