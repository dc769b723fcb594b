/*
 * Spring XML web context that maps each resource location through WebappLocationConvertor. For
 * locations ending with MIVIVAN_FILE, it returns an in-memory resource holding the file's lines
 * decrypted one by one.
 */
package com.mivivan.web.util;

import com.mivivan.CipherUtil;

import commons.spring.WebappLocationConvertor;
import commons.spring.XmlWebApplicationContext;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;

public class MivivanWebApplicationContext extends XmlWebApplicationContext {

	private static final String lineSeparator = System.getProperty("");
	private static final String readErrorPrefix = "";
	
	public static final String MIVIVAN_FILE = "";

	@Override
	public Resource getResource(String location) {

		// The lookup uses the converted location, but the suffix check below tests the location as
		// it was passed in.
		Resource res = super.getResource(
				WebappLocationConvertor.convertLocation(location, super.getServletContext()));
		
		if (!location.endsWith(MIVIVAN_FILE)) {
			return res;
		}
		
		InputStream is = null;
		try {
			is = res.getInputStream();
			
			// Both this read and the later getBytes use the platform default charset.
			List<String> aes = IOUtils.readLines(is);
			
			StringBuilder sb = new StringBuilder();
			// each non-blank line is decrypted separately
			for (String ae : aes) {
				// Blank lines are never passed to decrypt. Each decrypted line is followed by
				// lineSeparator, so a file of three lines with one blank gives two lines of
				// output.
				if (StringUtils.isBlank(ae)) {
					continue;
				}
				sb.append(CipherUtil.decrypt(ae)).append(lineSeparator);
			}
			
			byte[] bytes = sb.toString().getBytes();
			ByteArrayResource bar = new ByteArrayResource(bytes);
			
			return bar;
			
		} catch (Exception e) {
			// Failures in reading or decrypting are rethrown unchecked with the location in the
			// message.
			throw new RuntimeException(readErrorPrefix + location + "", e);
			
		} finally {
			IOUtils.closeQuietly(is);
		}

	}
}
