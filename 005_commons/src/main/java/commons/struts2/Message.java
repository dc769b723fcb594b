/*
 * Holds the outcome of an operation: a text, a success flag, an optional cause and an optional set
 * of error strings. The error set is the only field that can change after construction.
 */
package commons.struts2;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Message
{
	private final Logger log = LoggerFactory.getLogger(Message.class);

	private final String message;

	private final boolean isSuccess;

	private final Throwable exception;

	private Set<String> errorList;

	public Message(String message, boolean isSuccess)
	{
		this(message, isSuccess, null);
	}

	public Message(String message, boolean isSuccess, Throwable exception)
	{
		this.message = message;
		this.isSuccess = isSuccess;
		this.exception = exception;
		// The cause is logged once, at construction, with the message as the log text. The
		// two-argument constructor never logs.
		if (this.exception != null)
		{
			log.error(message, exception);
		}
	}

	public String getMessage()
	{
		return message;
	}

	public boolean isSuccess()
	{
		return isSuccess;
	}

	public Throwable getException()
	{
		return exception;
	}

	public Set<String> getErrorList()
	{
		return errorList;
	}

	public void setErrorList(Set<String> errorList)
	{
		this.errorList = errorList;
	}
}
