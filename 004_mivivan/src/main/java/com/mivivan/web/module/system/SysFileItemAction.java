/*
 * Serves a stored attachment by id. get looks the record up through the service and fills the
 * content type, length, file name, open type and an in-memory input stream, which are read back
 * through the getters. When no record matches, the same fields carry a plain-text message instead
 * and a warning is logged. Both paths return the same result string. The static string table must
 * be filled before anything else runs, because the field initializer and every method index into
 * it.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysFileItem;

import commons.struts2.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 附件下载
 */
public class SysFileItemAction extends BaseAction {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -6901979188573916750L;

	private String id;
	private String contentType;
	private InputStream inputStream;
	private Integer contentLength;
	private String fileName;
	/**
	 * Defaults to strings[0]. populateFromItem switches it to strings[2] only for content types
	 * beginning with strings[3], so an image/png item gets the inline value while a text/csv item
	 * keeps the attachment value.
	 */
	private String openType = strings[0];

	/**
	 * 执行命令
	 * 
	 * @return execute command.
	 */
	public String get() {
		final SysFileItem sysFileItem = ((SysFileItemService) getService())
				.getSysFileItem(id);
		// A null, blank or unknown id all land here, because the service returns null for blank
		// input before any lookup.
		if (sysFileItem == null) {
			contentType = strings[5];

			// The message body and its content type are set together, so the response still has a
			// stream to send.
			inputStream = new ByteArrayInputStream(strings[8].getBytes());
			log.warn(strings[7] + id + "");
			return strings[6];
		} else {
			populateFromItem(sysFileItem);
		}
		return strings[6];
	}

	private void populateFromItem(final SysFileItem sysFileItem) {
		try {
			contentType = sysFileItem.getContentType();
			if (this.contentType.startsWith(strings[3])) {
				this.openType = strings[2];
			}
			this.contentLength = sysFileItem.getSize().intValue();
			// The name is encoded as UTF-8 and those bytes are reinterpreted as ISO-8859-1, one
			// char per byte. For example, the one-character name 附, which is three UTF-8 bytes,
			// becomes a three-character string.
			this.fileName = new String(sysFileItem.getName().getBytes(
					strings[4]), strings[1]);

			// Reads getSize() bytes starting at position 1 and holds the whole content in memory.
			this.inputStream = new ByteArrayInputStream(sysFileItem.getContent()
					.getBytes(1L, sysFileItem.getSize().intValue()));
		} catch (final Throwable thrown) {
			// checked exceptions are passed on unchanged
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * 获取 id.
	 * 
	 * @return id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置 id.
	 * 
	 * @param id
	 *            .
	 */
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * 获取 contentType.
	 * 
	 * @return contentType.
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * 获取 inputStream.
	 * 
	 * @return inputStream.
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * 获取 contentLength.
	 * 
	 * @return contentLength.
	 */
	public Integer getContentLength() {
		return contentLength;
	}

	/**
	 * 获取 fileName.
	 * 
	 * @return fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 获取 openType.
	 * 
	 * @return openType.
	 */
	public String getOpenType() {
		return openType;
	}

	/**
	 * Rethrows any Throwable without wrapping it. The cast to T is erased, and the caller's
	 * inferred RuntimeException type lets checked exceptions escape without a throws clause, so
	 * the method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Index table shared by all members. Entries 0 and 2 are the open types, 1 and 4 the charsets,
	 * 3 the image prefix, and 5 to 8 the not-found content type, result name, log prefix and body.
	 */
	private static final String[] strings;
	// decodes the XOR-masked string constants
	static {
		strings = new String[] { "attachment", "ISO-8859-1", "inline", "image", "UTF-8", "text/plain;charset=UTF-8",
				"success", "附件不存在：", "附件不存在" };
	}

	// decodes the XOR-masked string constants
	private static void decode(final String[] encoded) {
		for (int index = 0; index < encoded.length; index++) {
			final char[] chars = encoded[index].toCharArray();
			for (int position = 0; chars.length > position; ++position) {
				final char c = chars[position];
				chars[position] = 0 != (position % 5) ? (1 != (position % 5) ? (2 != (position % 5) ? (3 != (position % 5) ? (char) (c ^ 83)
						: (char) (c ^ 105)) : (char) (c ^ 90)) : (char) (c ^ 120))
						: (char) (c ^ 1);
			}
			encoded[index] = new String(chars).intern();
		}
	}
}
