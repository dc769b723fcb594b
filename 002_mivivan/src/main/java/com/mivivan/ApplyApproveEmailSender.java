/*
 * Holds approval e-mails whose sending failed and resends them on demand. keep puts template,
 * params, subject and recipients as one array into a shared static queue. retrySend takes them
 * out, sends each through ApplyMailNotifier.sendHtmlEmail and puts back any mail that fails again.
 */
package com.mivivan;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 发送失败的审批邮件：保留下来，由定时任务重新发送
 */
public class ApplyApproveEmailSender {

	/** 发送失败的邮件：模板、参数、主题、收件人 */
	private static final ConcurrentLinkedQueue<Object[]> failed = new ConcurrentLinkedQueue<Object[]>();

	/**
	 * 保留一封发送失败的邮件
	 */
	static void keep(EmailTemplate template, Map<String, String> params, String subject, String[] recipients) {
		// The array order (template, params, subject, recipients) must match the casts in
		// retrySend.
		failed.add(new Object[] { template, params, subject, recipients });
	}

	/**
	 * 重新发送失败的邮件，仍然失败的继续保留
	 */
	@SuppressWarnings("unchecked")
	public static synchronized void retrySend() {
		// Only as many mails as were queued at the start are tried, so a mail that fails again and
		// is re-added waits for the next call instead of looping forever; synchronized keeps two
		// retries from running together.
		for (int n = failed.size(); n > 0; n--) {
			Object[] mail = failed.poll();
			if (mail == null) {
				return;
			}
			try {
				ApplyMailNotifier.sendHtmlEmail((EmailTemplate) mail[0], (Map<String, String>) mail[1], (String) mail[2],
						(String[]) mail[3]);
			} catch (Exception e) {
				failed.add(mail);
				ApplyMailNotifier.getLog().error("重新发送审批邮件失败：" + e.getMessage());
			}
		}
	}
}
