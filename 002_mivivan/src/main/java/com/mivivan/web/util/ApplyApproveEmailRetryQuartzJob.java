/*
 * Wraps the static ApplyApproveEmailSender.retrySend call in the instance method doJob.
 */
package com.mivivan.web.util;

import com.mivivan.ApplyApproveEmailSender;

public class ApplyApproveEmailRetryQuartzJob {
	public void doJob(){
		ApplyApproveEmailSender.retrySend();
	}
}
