/*
 * Sends one HTML email on its own thread so the caller does not wait for delivery. If sending
 * throws, the same template, parameters, subject and recipients are handed to
 * ApplyApproveEmailSender.keep, and the failure is logged through ApplyMailNotifier's log.
 */
package com.mivivan;

import java.util.Map;

class ExportThread extends Thread {
	
	private EmailTemplate template;
	private Map<String, String> params;
	private String subject;
	private String[] recipients;
	
	public ExportThread(EmailTemplate template, Map<String, String> params, String subject,
			String[] recipients) {
		this.template = template;
		this.params = params;
		this.subject = subject;
		this.recipients = recipients;
	}
	
	@Override
	public void run() {
		// Any exception is caught, so a failed send never ends the thread with an uncaught error.
		try {
			ApplyMailNotifier.sendHtmlEmail(template, params, subject, recipients);
		}
		catch (Exception e) {
			ApplyApproveEmailSender.keep(template, params, subject, recipients);
			// The cause's message is preferred when there is one, since a wrapping exception's own
			// text can hide the underlying reason.
			ApplyMailNotifier.getLog().error(errorPrefix + (e.getCause() != null ? e.getCause() : e).getMessage());
		}
	}
	
	/**
	 * A fixed text put before every logged failure message.
	 */
	private static final String errorPrefix;
	
	/**
	 * XOR-decodes an encoded string constant.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 70;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 82;
					break;
				default:
					mask = 18;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	static {
		errorPrefix = "发送邮件失败：";
	}
}
