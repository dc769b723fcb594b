/*
 * Carries a failure as an unchecked exception while also keeping it as a Message object that
 * callers can read back. Each constructor fills both the Throwable's own text and cause and the
 * stored Message from the same input, so the two start out matching.
 */
package com.mivivan;

import commons.struts2.Message;

public class ConfigException extends RuntimeException{

	private static final long serialVersionUID = -7696532423266465106L;
	
	/**
	 * Returned by getErrorMessage; setMessage replaces it, but the Throwable's own text and cause
	 * stay as set at construction.
	 */
	private Message message;

	/**
	 * Constructor
	 * 
	 * @param message
	 */
	public ConfigException(String message) {
		super(message);
		// The false flag marks the Message as a failure, unlike the true that success messages in
		// SalaryLevelService pass.
		this.message = new Message(message, false);
	}
	
	/**
	 * Constructor
	 * 
	 * @param message
	 * @param cause
	 */
	public ConfigException(String message, Throwable cause) {
		super(message, cause);
		this.message = new Message(message, false, cause);
	}
	
	/**
	 * Constructor
	 * 
	 * @param message
	 */
	public ConfigException(Message message) {
		// Text and cause are read from the Message so getMessage and getCause agree with the
		// stored Message.
		super(message.getMessage(), message.getException());
		this.message = message;
	}
	
	/**
	 * get error message
	 * 
	 * @return
	 */
	public Message getErrorMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}
	
	public static int errorCount = 0;
	public static int count = 0;

	public static boolean debugMode = false;
}
