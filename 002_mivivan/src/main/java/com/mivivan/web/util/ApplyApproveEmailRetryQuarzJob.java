package com.mivivan.web.util;

import com.mivivan.ApplyApproveEmailSender;

public class ApplyApproveEmailRetryQuarzJob {
	public void doJob(){
		ApplyApproveEmailSender.retrySend();
	}
}
