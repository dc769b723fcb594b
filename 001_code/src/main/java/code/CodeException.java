/*
 * Unchecked exception with a message and an optional cause; TableCreater uses it to wrap query
 * failures.
 */
package code;

public class CodeException extends RuntimeException{
	private static final long serialVersionUID = 1L;

	public CodeException(String mess) {
		super(mess);
	}
	public CodeException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
