/*
 * Wraps JCA RSA operations: key generation, keys built from hex modulus and exponent strings,
 * PKCS#1 encryption and decryption, MD5 digests and a raw signature that encrypts a digest with a
 * private key. The hex variants choose a private or public key through chooseKey and then reuse
 * the Key-based methods. Checked provider exceptions are either declared or rethrown unchecked
 * through rethrow.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;

import commons.crypto.ByteUtil;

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
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCrypto {
	public static final String LABEL;
	private static final String[] STRINGS;

	static {
		LABEL = "RSA";
		// Index 0 is the key algorithm, 1 the cipher transformation, 2 the digest algorithm, and 3
		// to 6 the labels printed by printKeys.
		STRINGS = new String[]{"RSA", "RSA/ECB/PKCS1Padding", "MD5", "private modulus: ", "private exponent: ", "public modulus: ", "public exponent: "};
	}

	// XOR-decodes an obfuscated string literal
	private static String reveal(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 34;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 3;
				break;
			default:
				key = 47;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static KeyPair generateKeyPair(int keysize) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance(STRINGS[0]);
			// keysize is in bits, and a size the provider rejects is rethrown unchecked.
			generator.initialize(keysize);
			return generator.generateKeyPair();
		} catch (Throwable throwable) { throw rethrow(throwable); } 
	}

	public static RSAPublicKey createPublicKey(String modulusHex, String exponentHex) {
		try {
			KeyFactory factory = KeyFactory.getInstance(STRINGS[0]);
			// Both parts are parsed as unsigned base 16, so "010001" gives the common public
			// exponent 65537.
			BigInteger modulus = new BigInteger(modulusHex, 16);
			BigInteger exponent = new BigInteger(exponentHex, 16);
			return (RSAPublicKey)factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
		} catch (Throwable throwable) { throw rethrow(throwable); } 
	}

	public static RSAPrivateKey createPrivateKey(String modulusHex, String exponentHex) {
		try {
			KeyFactory factory = KeyFactory.getInstance(STRINGS[0]);
			BigInteger modulus = new BigInteger(modulusHex, 16);
			BigInteger exponent = new BigInteger(exponentHex, 16);
			return (RSAPrivateKey)factory.generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
		} catch (Throwable throwable) { throw rethrow(throwable); } 
	}

	// A long exponent is taken as a private key, a short one as a public key
	public static Key chooseKey(String modulusHex, String exponentHex) {
		boolean debug = ConfigException.debugMode;
		String publicModulusHex = exponentHex;

		if(!debug) {
			// For example, "010001" has 6 digits and selects a public key, while the roughly
			// 256-digit private exponent of a 1024-bit key selects a private key.
			if(exponentHex.length() > 10) {
				return createPrivateKey(modulusHex, exponentHex);
			}
			publicModulusHex = modulusHex;
		}

		return createPublicKey(publicModulusHex, exponentHex);
	}

	public static byte[] encrypt(Key key, byte[] plaintext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(STRINGS[1]);
		// Mode 1 is Cipher.ENCRYPT_MODE. With PKCS#1 padding the plaintext must be at least 11
		// bytes shorter than the modulus, for example at most 117 bytes for a 1024-bit key.
		cipher.init(1, key);
		return cipher.doFinal(plaintext);
	}

	public static byte[] encryptHex(String modulusHex, String exponentHex, byte[] plaintext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Key key = chooseKey(modulusHex, exponentHex);
		return encrypt(key, plaintext);
	}

	public static byte[] decrypt(Key key, byte[] ciphertext) {
		try {
			Cipher cipher = Cipher.getInstance(STRINGS[1]);
			// Mode 2 is Cipher.DECRYPT_MODE, and a wrong key or damaged input surfaces as an
			// unchecked BadPaddingException.
			cipher.init(2, key);
			return cipher.doFinal(ciphertext);
		} catch (Throwable throwable) { throw rethrow(throwable); } 
	}

	public static byte[] decryptHex(String modulusHex, String exponentHex, byte[] ciphertext) {
		Key key = chooseKey(modulusHex, exponentHex);
		return decrypt(key, ciphertext);
	}

	public static byte[] sign(PrivateKey privateKey, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Unlike java.security.Signature, this pads and encrypts the raw 16-byte digest with no
		// DigestInfo prefix, and verify reverses exactly this.
		return encrypt(privateKey, digest(data));
	}

	public static boolean verify(PublicKey publicKey, byte[] data, byte[] sign) {
		// Decrypting with the public key recovers the digest, so a different digest returns false,
		// while a padding failure propagates as an exception instead of false.
		return Arrays.equals(decrypt(publicKey, sign), digest(data));
	}

	public static byte[] digest(byte[] data) {
		try {
			// MD5 always yields 16 bytes, whatever the input length.
			MessageDigest md = MessageDigest.getInstance(STRINGS[2]);
			md.update(data);
			return md.digest();
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

	public static byte[] applyRsaKey(Key key, byte[] data) {
		boolean debug = ConfigException.debugMode;
		BigInteger modulus;
		BigInteger exponent;

		// A public key supplies its public exponent, and any other key is cast to RSAPrivateKey,
		// so a key that is not RSA throws ClassCastException.
		if(!debug && key instanceof RSAPublicKey) {
			exponent = ((RSAPublicKey)key).getPublicExponent();
			modulus = ((RSAPublicKey)key).getModulus();
		} else {
			exponent = ((RSAPrivateKey)key).getPrivateExponent();
			modulus = ((RSAPrivateKey)key).getModulus();
		}

		// Signum 1 reads the bytes as an unsigned big-endian number, so a leading 0xFF byte counts
		// as 255 rather than as a negative sign.
		BigInteger m1 = new BigInteger(1, data);
		// This is textbook RSA with no padding, and toByteArray may add a leading zero byte or
		// drop leading zeros, so the result length can differ from the modulus length.
		return m1.modPow(exponent, modulus).toByteArray();
	}

	public static void printKeys(String[] args) {
		boolean debug = ConfigException.debugMode;
		// Prints a fresh 1024-bit pair as hex, public parts first, in the form that
		// createPublicKey and createPrivateKey accept.
		KeyPair kp = generateKeyPair(1024);
		byte[] publicMod = ((RSAPublicKey)kp.getPublic()).getModulus().toByteArray();
		String publicModStr = ByteUtil.byteToHex(publicMod);
		System.out.println(STRINGS[5] + publicModStr);
		byte[] publicExp = ((RSAPublicKey)kp.getPublic()).getPublicExponent().toByteArray();
		String publicExpStr = ByteUtil.byteToHex(publicExp);
		System.out.println(STRINGS[6] + publicExpStr);
		byte[] privateMod = ((RSAPrivateKey)kp.getPrivate()).getModulus().toByteArray();
		String privateModStr = ByteUtil.byteToHex(privateMod);
		System.out.println(STRINGS[3] + privateModStr);
		byte[] privateExp = ((RSAPrivateKey)kp.getPrivate()).getPrivateExponent().toByteArray();
		String privateExpStr = ByteUtil.byteToHex(privateExp);
		System.out.println(STRINGS[4] + privateExpStr);
		if(debug) {
			ConstantCode.counter++;
		}
	}

	/**
	 * The unchecked cast to T lets checked throwables escape without being declared, and the
	 * RuntimeException return type lets callers write "throw rethrow(x)" so the compiler sees that
	 * the method does not return normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		throw (T) x;
	}
}
