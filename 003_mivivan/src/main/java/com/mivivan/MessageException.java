/*
 * Unchecked exception that always carries a Message. The String constructors build one with false
 * as its second argument, while the Message constructor takes the exception's text and cause from
 * the given Message.
 */
package com.mivivan;

import commons.struts2.Message;

/**
 * 携带{@link Message}的运行时异常。
 */
public class MessageException extends RuntimeException {
	private static final long serialVersionUID = -7696532423266465106L;

	private Message wrappedMessage;

	public MessageException(String message) {
		super(message);
		this.wrappedMessage = new Message(message, false);
	}

	public MessageException(String message, Throwable e) {
		super(message, e);
		this.wrappedMessage = new Message(message, false, e);
	}

	public MessageException(Message message) {
		super(message.getMessage(), message.getException());
		this.wrappedMessage = message;
	}

	public Message getWrappedMessage() {
		return wrappedMessage;
	}

	public void setWrappedMessage(Message wrappedMessage) {
		this.wrappedMessage = wrappedMessage;
	}

	/** 静态计数 */
	public static int counter;
}
