/*
 * Holds a mail template's file name, fixed at construction.
 */
package com.mivivan;

/**
 * 邮件模板，模板文件位于Web应用目录下
 */
public class EmailTemplate {

	/** 模板文件名 */
	private final String fileName;

	public EmailTemplate(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
