/*
 * Unchecked exception that always carries a Message: the string constructors build one from the
 * message and cause, while the Message constructor takes its text and cause from the supplied
 * Message.
 */
package com.mivivan;

import commons.struts2.Message;

public class AppException extends RuntimeException {

	private static final long serialVersionUID = -7696532423266465106L;
	
	private Message info;
	
	public static boolean debugMode = false;
    
    public AppException(String message) {
        super(message);
        info = new Message(message, false);
    }
    
    public AppException(String message, Throwable cause){
		super(message, cause);
		info = new Message(message, false, cause);
	}
    
    public AppException(Message info) {
    	super(info.getMessage(), info.getException());
    	this.info = info;
    }
    
    public Message getInfo() {
		return info;
	}

	/**
	 * Replacing info later does not change getMessage() or getCause(), which were fixed at
	 * construction.
	 */
	public void setInfo(Message info) {
		this.info = info;
	}
}
