/*
 * Loads classpath files under resources/ by relative path and caches their bytes per path for as
 * long as the class is loaded. getResource checks the cache first, rejects any path with a ".."
 * segment, and then reads the stream. Missing or unreadable files come back as a shared empty
 * array, so callers test the length rather than null.
 */
package code.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源文件工具类<br/>
 * A simple cache helper<br/>
 *
 */
public class ResourceUtil {

	private static Logger log = LoggerFactory.getLogger(ResourceUtil.class);

	public static final String URI_PREFIX = "resources/";

	private static ConcurrentHashMap<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();

	/**
	 * Get resource file under <b>URI_PREFIX</b>, cached by path<br/>
	 */
	public static byte[] getResource(String path) {
		// The cache is checked before validation; this is consistent only because rejected paths
		// are never stored.
		byte[] res = cache.get(path);
		if (res != null) {
			return res;
		}

		if (!staysUnderPrefix(path)) {
			if (log.isDebugEnabled()) {
				log.debug("Not found resource [" + path + "]");
			}
			return EMPTY_BS;
		}

		if (log.isDebugEnabled()) {
			log.debug("loading resource [" + path + "]");
		}
		ClassLoader cl = ResourceUtil.class.getClassLoader();
		InputStream is = cl.getResourceAsStream(URI_PREFIX + path);
		if (is == null) {
			if (log.isDebugEnabled()) {
				log.debug("Not found resource [" + path + "]");
			}
			// Missing files are cached as empty, so later requests for the same path skip the
			// class loader.
			cache.put(path, EMPTY_BS);
			return EMPTY_BS;
		}

		res = readIS(is, path);
		// A read failure also caches the empty array, so that path stays empty until the class is
		// reloaded.
		cache.put(path, res);
		return res;
	}

	private static boolean staysUnderPrefix(String path) {
		if (path == null) {
			return false;
		}
		// Splits on both slash and backslash, so "static/../x" and "static\..\x" are refused,
		// while a name such as "a..b" is allowed.
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		return true;
	}

	private static byte[] readIS(InputStream is, String path) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] bs = new byte[10240];
			int n = -1;
			// read returns -1 at end of stream, which ends the loop; the buffer only sets the
			// chunk size.
			while ((n = is.read(bs)) > 0) {
				bos.write(bs, 0, n);
			}

			return bos.toByteArray();
		} catch (Exception ex) {
			log.error("Read bytes error [" + path + "]", ex);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}

		return EMPTY_BS;
	}

	private static byte[] EMPTY_BS = new byte[0];

	public static void main(String[] args) {
		byte[] bs = getResource("static/ztree/jquery-1.4.2.js");
		System.out.println(new String(bs));
	}

}
