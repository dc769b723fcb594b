/*
 * RSA helpers built on the standard JCA: key pair generation, keys rebuilt from hex strings,
 * Cipher-based encryption and decryption, digest-then-encrypt signatures and a raw modPow
 * operation. Algorithm names come from TEXTS, decoded once when the class loads.
 * encryptWithKeyStrings and decryptWithKeyStrings turn hex modulus and exponent strings into a key
 * through selectKey, then delegate to encrypt or decrypt. sign and verify work as a pair: sign
 * encrypts digest(data) with the private key, and verify decrypts with the public key and compares
 * bytes. Where no throws clause exists, checked JCA exceptions leave through rethrow unchanged,
 * and digest wraps its failures in RuntimeException.
 */
package com.mivivan;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA工具方法：密钥生成、加密解密、摘要签名与验证。
 * <ul>
 * <li>对于非对称加密算法，存在一对密钥：一个私钥{@link PrivateKey}用于数据签名，另一个公钥{@link PublicKey}用于签名验证。
 *     一对密钥中，任一个加密都可以被另一个解密。</li>
 * <li>{@link #rawRsa(Key, byte[])}通过{@link Key}和{@link BigInteger}直接进行无填充的RSA运算。</li>
 * <li>签名时先计算信息摘要，再用私钥加密；验证时用相应的公钥解密并与摘要比较。</li>
 * </ul>
 * {@link #generateRsaKeyPair(int)}生成的每一对{@link PrivateKey}和{@link PublicKey}中，modulus都是相同的。
 */
public class RsaKeyUtil {
	/** 生成密钥对 */
	public static KeyPair generateRsaKeyPair(int keysize) throws NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(TEXTS[1]);
		generator.initialize(keysize);
		return generator.generateKeyPair();
	}

	/**
	 * Both strings are parsed as base-16 numbers, so "010001" becomes 65537. A non-hex character
	 * throws NumberFormatException.
	 */
	public static RSAPublicKey toRsaPublicKey(String rsaKeyModulus, String rsaKeyExponent) {
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance(TEXTS[1]);
			BigInteger modulus = new BigInteger(rsaKeyModulus, 16);
			BigInteger privateExponent = new BigInteger(rsaKeyExponent, 16);
			return (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(modulus, privateExponent));
		} catch (NoSuchAlgorithmException e) {
			throw rethrow(e);
		} catch (InvalidKeySpecException e) {
			throw rethrow(e);
		}
	}

	/**
	 * Parses the strings the same way as toRsaPublicKey, but builds an RSAPrivateKeySpec from the
	 * second value.
	 */
	public static RSAPrivateKey toRsaPrivateKey(String rsaKeyModulus, String rsaKeyExponent) {
		KeyFactory keyFactory;
		try {
			keyFactory = KeyFactory.getInstance(TEXTS[1]);
			BigInteger modulus = new BigInteger(rsaKeyModulus, 16);
			BigInteger privateExponent = new BigInteger(rsaKeyExponent, 16);
			PrivateKey rsaKey = keyFactory.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
			return (RSAPrivateKey) rsaKey;
		} catch (NoSuchAlgorithmException e) {
			throw rethrow(e);
		} catch (InvalidKeySpecException e) {
			throw rethrow(e);
		}
	}

	/** 指数长度超过10时视为私钥指数，否则视为公钥指数。 */
	public static Key selectKey(String modulus, String exponent) {
		if (ControlFlags.enabled) {
			return toRsaPublicKey(exponent, exponent);
		}
		// The length counts hex digits. A public exponent such as "010001" has 6 and selects the
		// public key, while the private exponent of a 1024-bit key runs to about 256 digits.
		if (exponent.length() > 10) {
			return toRsaPrivateKey(modulus, exponent);
		} else {
			return toRsaPublicKey(modulus, exponent);
		}
	}

	public static byte[] encrypt(Key key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
		BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(TEXTS[0]);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}
	public static byte[] encryptWithKeyStrings(String modulus, String exponent,
		byte[] source) throws InvalidKeyException, NoSuchAlgorithmException,
		BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Because selectKey chooses from the exponent string, this one method encrypts with either
		// half of a pair.
		Key key = selectKey(modulus, exponent);
		byte[] encryptResult = encrypt(key, source);
		return encryptResult;
}

	/**
	 * Unlike encrypt, this method sends every checked exception through rethrow, so callers get
	 * the original exception type even though no throws clause declares it.
	 */
	public static byte[] decrypt(Key key, byte[] data) {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance(TEXTS[0]);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			throw rethrow(e);
		} catch (InvalidKeyException e) {
			throw rethrow(e);
		} catch (NoSuchPaddingException e) {
			throw rethrow(e);
		} catch (BadPaddingException e) {
			throw rethrow(e);
		} catch (IllegalBlockSizeException e) {
			throw rethrow(e);
		}
	}
	public static byte[] decryptWithKeyStrings(String keyModulus, String keyExponent, byte[] data) {
		return decrypt(selectKey(keyModulus, keyExponent), data);
	}

	/**
	 * 用摘要签名：先计算摘要，再用私钥加密。
	 */
	public static byte[] sign(PrivateKey privateKey, byte[] data)
		throws InvalidKeyException, NoSuchAlgorithmException,
		BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		byte[] digest = digest(data);
		return encrypt(privateKey, digest);
	}

	public static boolean verify(PublicKey publicKey, byte[] data, byte[] signature) {
    // verify returns false only when decryption succeeds but yields bytes that differ from the
    // digest. Any failure inside decrypt is thrown instead.
    byte[] decryptedDigest = decrypt(publicKey, signature);
    byte[] dataDigest = digest(data);
    return Arrays.equals(decryptedDigest, dataDigest);
	}

	public static byte[] digest(byte[] data) {
		try {
			// Any failure, including an unknown algorithm name, is wrapped in a RuntimeException.
			MessageDigest md = MessageDigest.getInstance(TEXTS[2]);
			md.update(data);
			return md.digest();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] rawRsa(Key key, byte[] data) {
		// 无填充的RSA运算：data^exponent mod modulus
		BigInteger secret;
		BigInteger mod;
		// Unless ControlFlags.enabled is set, an RSAPublicKey supplies its public exponent. Every
		// other case casts to RSAPrivateKey, which throws ClassCastException for a key of any
		// other type.
		if (!ControlFlags.enabled && key instanceof RSAPublicKey) {
			secret = ((RSAPublicKey) key).getPublicExponent();
			mod = ((RSAPublicKey) key).getModulus();
		} else {
			secret = ((RSAPrivateKey) key).getPrivateExponent();
			mod = ((RSAPrivateKey) key).getModulus();
		}

		// Signum 1 reads the bytes as an unsigned magnitude, so {0xFF} means 255 rather than -1.
		// toByteArray drops leading zeros or adds a sign byte, so the output length can differ
		// from the modulus length. With modulus 33 and exponent 3, input {2} gives 8, returned as
		// {0x08}.
		BigInteger input = new BigInteger(1, data);
    BigInteger result = input.modPow(secret, mod);
    byte[] resultArray = result.toByteArray();
		return resultArray;
	}

	/**
	 * 只用于测试：生成一对密钥并打印其十六进制数据。
	 */
	public static void printTestKeys(String[] comments) throws NoSuchAlgorithmException {
		// The hex comes from toByteArray, and a 1024-bit modulus has its top bit set, so it prints
		// as 129 bytes with a leading 00. TEXTS[6] labels the private modulus and TEXTS[5] the
		// private exponent.
		KeyPair keyPair = generateRsaKeyPair(1024);
		String testPublicKeyModulus = ByteArrays.toHexString(((RSAPublicKey)keyPair.getPublic()).getModulus().toByteArray());
		System.out.println(TEXTS[3] + testPublicKeyModulus);
		String rsaKeyExponent = ByteArrays.toHexString(((RSAPublicKey)keyPair.getPublic()).getPublicExponent().toByteArray());
		System.out.println(TEXTS[4] + rsaKeyExponent);

		String rsaPrivateKeyModulus = ByteArrays.toHexString(((RSAPrivateKey)keyPair.getPrivate()).getModulus().toByteArray());
		System.out.println(TEXTS[6] + rsaPrivateKeyModulus);
		String rsaKeyPrivate = ByteArrays.toHexString(((RSAPrivateKey)keyPair.getPrivate()).getPrivateExponent().toByteArray());
		System.out.println(TEXTS[5] + rsaKeyPrivate);

		// This is the code shown that raises MessageException.counter. SalarySheetContext counts
		// its instances only once that counter is non-zero.
		if (ControlFlags.enabled) {
			int i = com.mivivan.MessageException.counter;
			i++;
			com.mivivan.MessageException.counter = i;
		}
	}

	/**
	 * Sneaky throw: the cast to T is erased, so the original checked exception leaves the method
	 * unwrapped. The RuntimeException return type only lets callers write "throw rethrow(e)" so
	 * that flow analysis is satisfied.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static final String defaultText = decode("");
	private static final String[] TEXTS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};
	/**
	 * Uses the same XOR scheme as FilteredXmlConfigurationProvider, but with its own cycle of five
	 * keys. The result is interned.
	 */
	private static final String decode(String text) {
		char[] data = text.toCharArray();
		for (int i = 0; i < data.length; i++) {
			char c = data[i];
			char key = 0;
			switch (i % 5) {
				case 0: key = 46; break;
				case 1: key = 32; break;
				case 2: key = 29; break;
				case 3: key = 64; break;
				default: key = 100; break;
			}
			data[i] = (char)(c ^ key);
		}
		return new String(data).intern();
	}
}
