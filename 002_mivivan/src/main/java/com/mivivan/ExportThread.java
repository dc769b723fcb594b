package com.mivivan;

import java.util.Map;

class ExportThread extends Thread {
	
	private EmailTemplate task;
	private Map<String, String> params;
	private String target;
	private String[] arguments;
	
	public ExportThread(EmailTemplate task, Map<String, String> params, String target,
			String[] arguments) {
		this.task = task;
		this.params = params;
		this.target = target;
		this.arguments = arguments;
	}
	
	@Override
	public void run() {
		try {
			ApplyMailNotifier.sendHtmlEmail(task, params, target, arguments);
		}
		catch (Exception e) {
			ApplyApproveEmailSender.keep(task, params, target, arguments);
			ApplyMailNotifier.getLog().error(errorPrefix + e.getCause().getMessage());
		}
	}
	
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
