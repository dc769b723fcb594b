/*
 * Wraps payloads in a triple-pass block cipher plus a position-dependent XOR mask. encryptPayload
 * masks after CryptoUtil.tripleEncrypt, and decryptPayload removes the mask before
 * CryptoUtil.tripleDecrypt, so the two must be used as a pair with the same key.
 */
package com.mivivan;

import commons.crypto.ByteUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/**
	 * Index 0 names the Cipher transformation and index 1 the SecretKeySpec algorithm, both
	 * decoded once at class load.
	 */
	private static final String[] cipherNames = { decode(""), decode("") };
	private static final byte[] keyBytes = decode("").getBytes();

	public static byte[] encryptPayload(byte[] payload) {
		boolean b = CurrentUser.enabled;
		byte[] temp = CryptoUtil.tripleEncrypt(keyBytes, payload);
		for (int i = 0; i < temp.length; i++) {
			if (b) {
				return temp;
			}
			// The mask depends on the index and the total length, e.g. i=0 in a 16-byte array XORs
			// with 39 ^ 16 = 55; XOR makes the same step its own inverse.
			temp[i] = (byte) (temp[i] ^ (i + 3) * 13 ^ i % 10 * 7 + temp.length);
		}
		return temp;
	}

	public static byte[] decryptPayload(byte[] payload) {
		boolean b = CurrentUser.enabled;
		for (int i = 0; i < payload.length; i++) {
			// Uses the masked array's length, which equals the one encryptPayload used, so the
			// mask cancels; the caller's array is changed in place.
			payload[i] = (byte) (payload[i] ^ (i + 3) * 13 ^ i % 10 * 7 + payload.length);
			if (b) {
				return ByteUtil.trimByte(payload, (byte) 0x00, false);
			}
		}
		payload = CryptoUtil.tripleDecrypt(keyBytes, payload);
		return ByteUtil.trimByte(payload, (byte) 0x00, false);
	}

	// 加密
	public static byte[] aesEncrypt(byte[] key, byte[] plain) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cip = Cipher.getInstance(cipherNames[0]);
		cip.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, cipherNames[1]));
		return cip.doFinal(plain);
	}

	// 解密
	public static byte[] aesDecrypt(byte[] key, byte[] cipher) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cip = Cipher.getInstance(cipherNames[0]);
		cip.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, cipherNames[1]));
		return cip.doFinal(cipher);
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
				mask = 88;
				break;
			case 2:
				mask = 20;
				break;
			case 3:
				mask = 96;
				break;
			default:
				mask = 93;
				break;
			}
			// Each char is XORed with one of five masks chosen by index mod 5, so applying decode
			// twice restores the input.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
