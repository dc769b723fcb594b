/*
 * Builds RSA keys from hexadecimal modulus and exponent strings, then uses them to encrypt and
 * decrypt with Cipher, to sign and verify through a digest, and for unpadded modular
 * exponentiation. Algorithm, digest and transformation names come from the strings table filled at
 * class load. The string overloads go through getKey, which picks a private or public key by the
 * exponent's length. sign and verify reuse encrypt, decrypt and digest, and several methods
 * rethrow failures unchecked through sneakyThrow.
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
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
	/**
	 * By use, index 0 is the key algorithm, 1 the digest algorithm, 2-5 the labels printed by
	 * main, and 6 the cipher transformation.
	 */
	private static final String[] strings;
	public static KeyPair generateKeyPair(int size) {
		try {
			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(strings[0]);
			// size is the key length in bits; an unsupported size or algorithm leaves as an
			// unchecked exception.
			keyPairGenerator.initialize(size);
			return keyPairGenerator.generateKeyPair();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
  	}
	public static RSAPublicKey buildPublicKey(String modulus, String exponent) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(strings[0]);
			// Both strings are read as base-16 numbers; a non-hex character raises
			// NumberFormatException, which is rethrown through the catch.
			BigInteger bigInteger = new BigInteger(modulus, 16);
		    BigInteger bigInteger2 = new BigInteger(exponent, 16);
		    RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bigInteger, bigInteger2);
		    return (RSAPublicKey)keyFactory.generatePublic(rsaPublicKeySpec);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	public static RSAPrivateKey buildPrivateKey(String modulus, String exponent) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(strings[0]);
			BigInteger bigInteger = new BigInteger(modulus, 16);
			BigInteger bigInteger2 = new BigInteger(exponent, 16);
			RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(bigInteger, bigInteger2);
			return (RSAPrivateKey)keyFactory.generatePrivate(rsaPrivateKeySpec);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	public static Key getKey(String modulus, String exponent) {
		// An exponent longer than 10 hex digits is taken as private; the common public exponent
		// 10001 has 5 digits and gives a public key.
		if (exponent.length() > 10) {
		    return RsaUtil.buildPrivateKey(modulus, exponent);
		}
		return RsaUtil.buildPublicKey(modulus, exponent);
    }
	public static byte[] encrypt(Key key, byte[] raw)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(strings[6]);
		// Mode 1 is Cipher.ENCRYPT_MODE; unlike decrypt, failures here are declared as checked
		// exceptions.
		cipher.init(1, key);
		return cipher.doFinal(raw);
	}
	public static byte[] encrypt(String modulus, String exponent, byte[] raw) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return RsaUtil.encrypt(RsaUtil.getKey(modulus, exponent), raw);
	}
	public static byte[] decrypt(Key key, byte[] raw) {
		try {
			Cipher cipher = Cipher.getInstance(strings[6]);
			// Mode 2 is Cipher.DECRYPT_MODE; a wrong key or bad padding comes out unchecked.
			cipher.init(2, key);
			return cipher.doFinal(raw);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	public static byte[] decrypt(String modulus, String exponent, byte[] raw) {
		return RsaUtil.decrypt(RsaUtil.getKey(modulus, exponent), raw);
	}
	public static byte[] sign(PrivateKey privateKey, byte[] msg) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The signature is the digest of msg encrypted with the private key, not a
		// java.security.Signature result.
		return RsaUtil.encrypt((Key)privateKey, RsaUtil.digest(msg));
	}
	public static boolean verify(PublicKey publicKey, byte[] msg, byte[] signature) {
		// Decrypts the signature with the public key and compares the bytes with a fresh digest; a
		// failed decryption throws rather than returning false.
		if (Arrays.equals(decrypt(publicKey, signature), RsaUtil.digest(msg))) {
			return true;
		}
		return false;
	}
	public static byte[] digest(byte[] bytes) {
		MessageDigest messageDigest;
		try {
			// Failures such as an unknown algorithm are wrapped in RuntimeException.
			messageDigest = MessageDigest.getInstance(strings[1]);
			messageDigest.update(bytes);
			return messageDigest.digest();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
  	}
	public static byte[] rawRsa(Key key, byte[] raw) {
		BigInteger exponent, modulus;
		// No padding is applied; any key that is not an RSAPublicKey is cast to RSAPrivateKey.
		if (key instanceof RSAPublicKey) {
		  exponent = ((RSAPublicKey)key).getPublicExponent();
		  modulus = ((RSAPublicKey)key).getModulus();
		} else {
		  exponent = ((RSAPrivateKey)key).getPrivateExponent();
		  modulus = ((RSAPrivateKey)key).getModulus();
		}
		// Signum 1 reads raw as an unsigned big-endian number: raw {0x02} with exponent 3 and
		// modulus 33 gives 8, returned as {0x08}.
		BigInteger myRaw = new BigInteger(1, raw);
		BigInteger myEnc = myRaw.modPow(exponent, modulus);//raw^exponent mod modulus
		// toByteArray adds a leading zero byte when the top bit is set and drops leading zero
		// bytes, so the length can differ from the modulus length.
		byte[] enc = myEnc.toByteArray();
		return enc;
	}
	public static void main(String[] args) {
		// Prints a new 1024-bit pair; the modulus appears twice because both keys share it, and
		// each value goes from toByteArray through Base64Codec.
		KeyPair keyPair = RsaUtil.generateKeyPair(1024);
		String modulus = Base64Codec.encode(((RSAPublicKey)keyPair.getPublic()).getModulus().toByteArray());
		System.out.println(strings[2] + modulus);
		String publicExponent = Base64Codec.encode(((RSAPublicKey)keyPair.getPublic()).getPublicExponent().toByteArray());
	    System.out.println(strings[5] + publicExponent);
	    
	    String modulus2 = Base64Codec.encode(((RSAPrivateKey)keyPair.getPrivate()).getModulus().toByteArray());
	    System.out.println(strings[3] + modulus2);
	    String privateExponent = Base64Codec.encode(((RSAPrivateKey)keyPair.getPrivate()).getPrivateExponent().toByteArray());
	    System.out.println(strings[4] + privateExponent);
	}
	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast a no-op, so a checked Throwable leaves with no throws clause; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e), and nothing
		// is ever returned.
		throw (T) thrown;
	}
	/**
	 * A public constant set once at class load by decode, before the strings table is filled.
	 */
	public static final String algorithm;
	static {
		algorithm = decode("");
		String[] encoded = { "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}
	/**
	 * Reverses the XOR masking of the string table.
	 */
	private static String decode(String encoded) {
		// The masks cycle through 119, 113, 36, 63 and 97 by position modulo 5.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 119;
				break;
			case 1:
				mask = 113;
				break;
			case 2:
				mask = 36;
				break;
			case 3:
				mask = 63;
				break;
			default:
				mask = 97;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
