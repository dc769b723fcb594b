/*
 * Sends HTML email notices about leave, overtime and travel applications as they move through
 * approval, plus a notice to an administrator about approved overtime. notifyApproveFlow checks a
 * config switch, then sendApplyNotice picks a template, subject, recipient and placeholder values
 * from the apply's type, its approve log and its status, and hands them to sendHtmlEmailAsync.
 * sendHtmlEmail reads the template file from the webapp, substitutes placeholders, and sends
 * through SMTP settings read from SysConfigCache on each call. A static string table, filled when
 * the class loads, supplies placeholder keys, subjects, page names and template file names.
 */
package com.mivivan;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantCode.AttLeaveApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttOvertimeApplyStatus;
import com.mivivan.web.constants.ConstantCode.AttTravelApplyStatus;
import com.mivivan.web.constants.ConstantSysConfig.AttConfigEnum;
import com.mivivan.web.constants.ConstantSysConfig.SysConfigEnum;
import com.mivivan.web.pojo.AttApply;
import com.mivivan.web.pojo.AttLeaveApply;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.web.pojo.AttTravelApply;
import com.mivivan.web.util.MivivanInitListener;

import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplyMailNotifier {
	private static final Logger log;

	public static final EmailTemplate rejectTemplate;
	public static final EmailTemplate approvePassTemplate;
	public static final EmailTemplate approverTemplate;
	public static final EmailTemplate adminTemplate;

	/**
	 * Lookup table of literals used everywhere by index only, so reordering or inserting entries
	 * silently changes placeholders, subjects, links and template names.
	 */
	private static final String[] strings;

	// the string table is stored XOR-encoded and decoded once when the class loads
	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int key;
				// The key repeats every five characters, chosen by the character's position modulo
				// 5.
				switch (index % 5) {
					case 0:
						key = 125;
						break;
					case 1:
						key = 35;
						break;
					case 2:
						key = 29;
						break;
					case 3:
						key = 20;
						break;
					default:
						key = 55;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		// Every slot is then assigned its literal directly, and these assigned values are what
		// each strings[n] below resolves to.
		decoded[0] = "att";
		decoded[1] = "_";
		decoded[2] = "UTF-8";
		decoded[3] = "/";
		decoded[4] = "生成邮件中的链接失败";
		decoded[5] = "/WEB-INF/email/";
		decoded[6] = "读取邮件模板失败";
		decoded[7] = "mineList.html";
		decoded[8] = "mineList.html";
		decoded[9] = "出差申请";
		decoded[10] = "attTravelApply";
		decoded[11] = "#APPROVER#";
		decoded[12] = "加班申请";
		decoded[13] = "您的";
		decoded[14] = "attLeaveApply";
		decoded[15] = "未通过审批";
		decoded[16] = "mineList.html";
		decoded[17] = "approveList.html";
		decoded[18] = "approveList.html";
		decoded[19] = "attLeaveApply";
		decoded[20] = "的";
		decoded[21] = "申请";
		decoded[22] = "mineList.html";
		decoded[23] = "#APPLY_TYPE#";
		decoded[24] = "attTravelApply";
		decoded[25] = "已审批通过";
		decoded[26] = "#URL#";
		decoded[27] = "mineList.html";
		decoded[28] = "approveList.html";
		decoded[29] = "attOvertimeApply";
		decoded[30] = "attOvertimeApply";
		decoded[31] = "待您审批";
		decoded[32] = "#APPLICANT#";
		decoded[33] = "待您审批";
		decoded[34] = "mineList.html";
		decoded[35] = "hrList.html";
		decoded[36] = "attOvertimeApply";
		decoded[37] = "有审批通过的加班申请待登记";
		decoded[38] = "发送审批邮件失败";
		decoded[39] = "apply_reject.html";
		decoded[40] = "apply_approver.html";
		decoded[41] = "apply_pass.html";
		decoded[42] = "apply_admin.html";
		strings = decoded;
		log = LoggerFactory.getLogger(ApplyMailNotifier.class);
		// The templates are built only after strings is set, because their file names come from
		// entries 39 to 42; moving them above that assignment would index a null array.
		rejectTemplate = new EmailTemplate(strings[39]);
		approvePassTemplate = new EmailTemplate(strings[41]);
		approverTemplate = new EmailTemplate(strings[40]);
		adminTemplate = new EmailTemplate(strings[42]);
	}

	/**
	 * Returns true both when mail is switched off in config and when the notice was handed off;
	 * only exceptions thrown while building or handing off the message, such as a ConfigException
	 * from buildUrl or readTemplateFile, are logged and turn into false.
	 */
	public static boolean notifyApproveFlow(AttApply apply) {
		if (!SysConfigCache.getValueBool(AttConfigEnum.ATT_APPROVE_FLOW_EMAIL))
			return true; //bypass
		try {
			sendApplyNotice(apply);
			return true;
		} catch (Exception e) {
			log.error(strings[38], e);
			return false;
		}
	}

	/**
	 * Chooses one of three outcomes per apply type: with an approve log the approver is asked to
	 * act, otherwise the applicant learns whether the apply passed or was rejected.
	 */
	private static void sendApplyNotice(AttApply apply) {
		String subject = null;
		String recipient = null;
		EmailTemplate emailTemplate = null;
		Map<String, String> map = new HashMap<>();

		// Names are HTML-escaped because they are substituted into HTML template text.
		map.put(strings[32], StringEscapeUtils.escapeHtml(apply.getApplyEmplInfo().getName()));
		if (apply.getAttApproveLog() != null) {
			map.put(strings[11], StringEscapeUtils.escapeHtml(apply.getAttApproveLog().getApprover().getName()));
		}

		if (apply instanceof AttLeaveApply) {
			AttLeaveApply leaveApply = (AttLeaveApply) apply;
			// Only the leave branch builds its type name from data, so only it is escaped; the
			// overtime and travel names are fixed literals.
			String typeName = leaveApply.getAttLeaveType().getName() + strings[21];
			map.put(strings[23], StringEscapeUtils.escapeHtml(typeName));
			if (apply.getAttApproveLog() != null) {
				map.put(strings[26], buildUrl(strings[18], strings[14]));
				// For example, a leave type named "年假" gives the subject "<applicant>的年假申请待您审批"
				// and a link to approveList.html for attLeaveApply.
				subject = apply.getApplyEmplInfo().getName() + strings[20] + typeName + strings[31];
				recipient = apply.getAttApproveLog().getApprover().getEmail();
				emailTemplate = approverTemplate;
			} else {
				// Any status other than APPROVE_PASS, including an unexpected one, falls through
				// to the reject template.
				if (AttLeaveApplyStatus.APPROVE_PASS.equals(apply.getStatus().getId())) {
					emailTemplate = approvePassTemplate;
					subject = strings[13] + typeName + strings[25];
					map.put(strings[26], buildUrl(strings[22], strings[19]));
				} else {
					emailTemplate = rejectTemplate;
					subject = strings[13] + typeName + strings[15];
					map.put(strings[26], buildUrl(strings[34], strings[19]));
				}
				recipient = apply.getApplyEmplInfo().getEmail();
			}
		}

		// These type checks are separate ifs, not else-if; an apply matching none of them leaves
		// recipient null and is dropped by the blank check below.
		if (apply instanceof AttOvertimeApply) {
			String typeName = strings[12];
			map.put(strings[23], typeName);
			if (apply.getAttApproveLog() != null) {
				map.put(strings[26], buildUrl(strings[17], strings[30]));
				subject = apply.getApplyEmplInfo().getName() + strings[20] + typeName + strings[33];
				recipient = apply.getAttApproveLog().getApprover().getEmail();
				emailTemplate = approverTemplate;
			} else {
				if (AttOvertimeApplyStatus.APPROVE_PASS.equals(apply.getStatus().getId())) {
					emailTemplate = approvePassTemplate;
					subject = strings[13] + typeName + strings[25];
					map.put(strings[26], buildUrl(strings[16], strings[29]));
				} else {
					emailTemplate = rejectTemplate;
					subject = strings[13] + typeName + strings[15];
					map.put(strings[26], buildUrl(strings[27], strings[29]));
				}
				recipient = apply.getApplyEmplInfo().getEmail();
			}
		}

		if (apply instanceof AttTravelApply) {
			String typeName = strings[9];
			map.put(strings[23], typeName);
			if (apply.getAttApproveLog() != null) {
				map.put(strings[26], buildUrl(strings[28], strings[10]));
				subject = apply.getApplyEmplInfo().getName() + strings[20] + typeName + strings[33];
				recipient = apply.getAttApproveLog().getApprover().getEmail();
				emailTemplate = approverTemplate;
			} else {
				if (AttTravelApplyStatus.APPROVE_PASS.equals(apply.getStatus().getId())) {
					emailTemplate = approvePassTemplate;
					subject = strings[13] + typeName + strings[25];
					map.put(strings[26], buildUrl(strings[8], strings[24]));
				} else {
					emailTemplate = rejectTemplate;
					subject = strings[13] + typeName + strings[15];
					map.put(strings[26], buildUrl(strings[7], strings[24]));
				}
				recipient = apply.getApplyEmplInfo().getEmail();
			}
		}

		// A missing or blank email address skips the notice silently and notifyApproveFlow still
		// reports success.
		if (StringUtils.isBlank(recipient)) {
			return;
		}
		sendHtmlEmailAsync(emailTemplate, map, subject, new String[] {recipient});
	}

	/**
	 * Sends synchronously, so SMTP failures reach the caller as EmailException, and template or
	 * URL problems as ConfigException.
	 */
	public static void notifyAdmin(String recipient) throws EmailException {
		Map<String, String> param = new HashMap<>();
		param.put(strings[26], buildUrl(strings[35], strings[36]));
		sendHtmlEmail(adminTemplate, param, strings[37], new String[] {recipient});
	}

	public static void sendHtmlEmailAsync(EmailTemplate emailTemplate
		, Map<String, String> param, String subject, String[] recipients
	){
		new ExportThread(emailTemplate, param, subject, recipients).start();
	}

	public static void sendHtmlEmail(EmailTemplate emailTemplate
		, Map<String, String> param, String subject, String[] recipients
	) throws EmailException {
		// The template file is read from disk on every send rather than cached.
		String msg = fillTemplate(readTemplateFile(emailTemplate), param);
		HtmlEmail email = new HtmlEmail();
		email.setHostName(SysConfigCache.getValueString(SysConfigEnum.EMAIL_SMTP_HOST));
		// Only the exact string "1" enables SSL; then the port is passed as a string to
		// setSslSmtpPort, otherwise it is read as an int for the plain SMTP port.
		if("1".equals(SysConfigCache.getValueString(SysConfigEnum.EMAIL_SMTP_SSL))){
			email.setSSLOnConnect(true);
			email.setSslSmtpPort(SysConfigCache.getValueString(SysConfigEnum.EMAIL_SMTP_PORT));
		}
		else
			email.setSmtpPort(SysConfigCache.getValueInt(SysConfigEnum.EMAIL_SMTP_PORT));
		email.setAuthentication(SysConfigCache.getValueString(SysConfigEnum.EMAIL_USER)
				, SysConfigCache.getValueString(SysConfigEnum.EMAIL_PASSWD));
		for(String recipient : recipients){
			email.addTo(recipient);
		}
		email.setFrom(SysConfigCache.getValueString(SysConfigEnum.EMAIL_FROM_MAIL)
				, SysConfigCache.getValueString(SysConfigEnum.EMAIL_FROM_NAME));
		email.setSubject(subject);
		email.setCharset(strings[2]);
		email.setHtmlMsg(msg);
		email.send();
	}

	/**
	 * A null map returns the template unchanged.
	 */
	private static String fillTemplate(String text, Map<String, String> param){
		if (param == null) {
			return text;
		}
		for (String placeholder : param.keySet()) {
			// replaceAll treats each key as a regular expression and each value as a replacement
			// pattern, so a value containing $ or a backslash is interpreted rather than copied
			// literally.
			text = text.replaceAll(placeholder, param.get(placeholder));
		}
		return text;
	}

	private static String readTemplateFile(EmailTemplate emailTemplate) {
		FileInputStream in = null;
		try {
			// Templates live under the webapp's /WEB-INF/email/ directory and are read as UTF-8.
			String file = MivivanInitListener.getWebappPath() + strings[5] + emailTemplate.getFileName();
			in = new FileInputStream(file);
			return IOUtils.toString(in, strings[2]);
		} catch (Exception e) {
			throw new ConfigException(strings[6], e);
		}finally {
			try {
				// If opening the file failed, in is still null; the empty catch absorbs that
				// NullPointerException along with any close error.
				in.close();
			} catch (Exception e) {}
		}
	}

	/**
	 * Builds a link from the configured system address; the address gets a trailing slash if it
	 * lacks one.
	 */
	public static String buildUrl(String action, String bizKey){
		try {
			String rootUrl = SysConfigCache.getValue(SysConfigEnum.SYSTEM_ADDRESS).getValue();
			if (!rootUrl.endsWith("/"))
				rootUrl += "/";
			// Both parts are URL-encoded; for example a root of "<root>" with action
			// "mineList.html" and bizKey "attTravelApply" yields
			// "<root>/att/attTravelApply_mineList.html".
			return rootUrl + strings[0] + strings[3] + "" + URLEncoder.encode(bizKey, strings[2]) + ""
					+ strings[1] + "" + URLEncoder.encode(action, strings[2]);
		} catch (Exception e) {
			// Any failure, including a missing SYSTEM_ADDRESS entry, is wrapped in a
			// ConfigException.
			throw new ConfigException(strings[4], e);
		}
	}

	/**
	 * Exposes the class logger to code in the same package.
	 */
	static Logger getLog() {
		return log;
	}
}
