/*
 * Converts between byte arrays and uppercase hex strings, and joins, slices and trims byte arrays;
 * trimByte relies on sub to copy the range it keeps.
 */
package commons.crypto;

public class ByteUtil {
	/**
	 * 16进制表示的字符串转换为字节数组
	 * 
	 * @param hex 16进制表示的字符串
	 * @return byte[] 字节数组
	 */
	public static byte[] hexToByte(String hex) {
		// An odd-length string gets one leading zero, so "ABC" is read as "0ABC" and gives the
		// bytes 0x0A and 0xBC.
		if (hex.length() % 2 == 1) {
			hex = "0" + hex;
		}
		byte[] res = new byte[hex.length() / 2];
		for (int i = 0, n = hex.length(); i < n; i += 2) {
			res[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
		}
		return res;
	}

	/**
	 * 字节数组转换为16进制字符串
	 * 
	 * @param bs 字节数组
	 * @return String 16进制字符串
	 */
	public static String byteToHex(byte[] bs) {
		if (bs == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bs.length; i++) {
			// Negative bytes are shifted into 0..255, so -1 becomes 255 and prints "FF"; a single
			// hex digit gets a leading zero, so 10 prints "0A".
			int nn = bs[i];
			if (nn < 0) {
				nn = 256 + nn;
			}
			String t = Integer.toHexString(nn).toUpperCase();
			sb.append(t.length() < 2 ? "0" + t : t);
		}
		return sb.toString();
	}

	/**
	 * 多个字节数组按顺序合并为一个字节数组
	 * 
	 * @param bss 字节数组
	 * @return 新字节数组
	 */
	public static byte[] union(byte[]... bss) {
		int nx = 0;
		// Null arrays add no length and are skipped when copying, so union(null, a) returns a new
		// array with the same bytes as a.
		for (byte[] bs : bss) {
			if (bs != null) {
				nx += bs.length;
			}
		}
		byte[] res = new byte[nx];
		nx = 0;
		for (byte[] bs : bss) {
			if (bs == null || bs.length < 1) {
				continue;
			}
			System.arraycopy(bs, 0, res, nx, bs.length);
			nx += bs.length;
		}
		return res;
	}

	/*
	 * 截取字节数组中部分字节
	 */
	public static byte[] sub(byte[] bs, int first, int length) {
		if (bs.length - first < length) {
			throw new RuntimeException("Out of byte[], bs.length=" + bs.length + ", first=" + first + ", length=" + length);
		}
		length = first + length > bs.length ? bs.length - first : length;

		byte[] nb = new byte[length];
		System.arraycopy(bs, first, nb, 0, length);
		return nb;
	}

	public static byte[] trimByte(byte[] bs, byte trimByte, boolean isLeft) {
		if (isLeft) {
			int i = 0;
			// If every byte matches, i ends at bs.length on the left side or -1 on the right side,
			// and sub returns an empty array.
			for (; i < bs.length && bs[i] == trimByte; ++i) {
				;
			}
			bs = ByteUtil.sub(bs, i, bs.length - i);
		} else {
			int i = bs.length - 1;
			for (; i >= 0 && bs[i] == trimByte; --i) {
				;
			}
			bs = ByteUtil.sub(bs, 0, i + 1);
		}
		return bs;
	}
}
