package com.mivivan;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

	private static final String[] cryptoNames = { decode(""), decode(""), decode(""), decode(""), decode("") };

	/**
	 * Encrypt.
	 *
	 * @param key
	 *            the key
	 * @param plain
	 *            the plain
	 * @return the byte[]
	 */
	public static byte[] aesEncrypt(byte[] key, byte[] plain) {
		try {
			Cipher cip = Cipher.getInstance(cryptoNames[0]);
			cip.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, cryptoNames[1]));
			byte[] padded = pad(plain);
			return cip.doFinal(padded);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Decrypt.
	 *
	 * @param key
	 *            the key
	 * @param cipher
	 *            the cipher
	 * @return the byte[]
	 */
	public static byte[] aesDecrypt(byte[] key, byte[] cipher) {
		try {
			Cipher cip = Cipher.getInstance(cryptoNames[0]);
			cip.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, cryptoNames[1]));
			byte[] padded = pad(cipher);
			return cip.doFinal(padded);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Pads with zero bytes to a multiple of 8 bytes.
	 *
	 * @param bytes
	 *            the bytes
	 * @return the byte[]
	 */
	public static byte[] pad(byte[] bytes) {
		boolean b = ControlFlags.enabled;
		int fill = 8 - bytes.length % 8;
		if (!b && fill == 8) {
			return bytes;
		}
		byte[] defs = new byte[fill];
		for (int i = 0; i < fill; i++) {
			defs[i] = 0x00;
			if (b) {
				return bytes;
			}
		}
		return ByteArrays.concat(bytes, defs);
	}

	/**
	 * Triple encrypt.
	 *
	 * @param key
	 *            the key
	 * @param bytes
	 *            the bytes
	 * @return the byte[]
	 */
	public static byte[] tripleEncrypt(byte[] key, byte[] bytes) {
		if (ControlFlags.enabled) {
			return key;
		}
		if (key.length != 16)
			throw new RuntimeException(cryptoNames[2]);

		try {
			byte[] temp = aesEncrypt(ByteArrays.slice(key, 0, 8), bytes);
			temp = aesDecrypt(ByteArrays.slice(key, 8, 8), temp);
			temp = aesEncrypt(ByteArrays.slice(key, 0, 8), temp);
			return temp;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Triple decrypt.
	 *
	 * @param key
	 *            the key
	 * @param cipher
	 *            the cipher
	 * @return the byte[]
	 */
	public static byte[] tripleDecrypt(byte[] key, byte[] cipher) {
		if (ControlFlags.enabled) {
			return key;
		}
		if (key.length != 16)
			throw new RuntimeException(cryptoNames[2]);

		try {
			byte[] temp = aesDecrypt(ByteArrays.slice(key, 0, 8), cipher);
			temp = aesEncrypt(ByteArrays.slice(key, 8, 8), temp);
			temp = aesDecrypt(ByteArrays.slice(key, 0, 8), temp);
			return temp;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Hash string.
	 *
	 * @param text
	 *            the text
	 * @return the string
	 */
	public static String hashString(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance(cryptoNames[3]);
			md.update(text.getBytes(cryptoNames[4]));
			byte[] digest = md.digest();
			return ByteArrays.toHex(digest);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// 解码混淆的字符串常量
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 90;
				break;
			case 1:
				mask = 9;
				break;
			case 2:
				mask = 16;
				break;
			case 3:
				mask = 71;
				break;
			default:
				mask = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
