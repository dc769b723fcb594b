/*
 * Wraps JDK RSA for key generation, for loading keys from a hex modulus and exponent, for PKCS#1
 * v1.5 encryption and decryption, and for an MD5-based sign and verify. The hex-string overloads
 * go through loadKey and then reach the Key-based encrypt or decrypt. sign and verify reuse those
 * same two methods on an MD5 digest. main prints a new key pair in the hex form the loaders
 * accept.
 */
package commons.crypto;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * RSA 加密、解密，	数字签名、验证
 * 
 */
public class RSAUtil {

	/**
	 * Every encrypt and decrypt call builds a new Cipher from this transformation; one doFinal
	 * takes at most the key size in bytes minus 11, e.g. 117 bytes for a 1024-bit key.
	 */
	private static final String CIPHER_INSTANCE_KEY = "RSA/ECB/PKCS1Padding";

	/**
	 * Six hex characters, so loadKey treats it as a public exponent.
	 */
	public static final String PUBLIC_EXPONENT_1024_HEX = "010001";

	/**
	 * 密钥对生成器
	 * 
	 * @param keylen 密钥长度
	 * @return 密钥对
	 * @throws Exception
	 */
	public static KeyPair generateKeyPair(int keylen) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		// 定义密钥长度
		kpg.initialize(keylen);
		return kpg.generateKeyPair();
	}

	/**
	 * 加载公钥
	 * 
	 * @param modulusHex
	 *            modules的字节数组的16进制形式
	 * @param exponentHex
	 *            publicExponent的字节数组的16进制形式
	 * @return RSAPublicKey
	 * @throws Exception
	 */
	public static RSAPublicKey loadPublicKey(String modulusHex, String exponentHex) throws Exception {
		KeyFactory keyFac = KeyFactory.getInstance("RSA");
		// The hex is parsed as a non-negative number, so a leading "00" sign byte such as main
		// prints is accepted and has no effect on the value.
		BigInteger mod = new BigInteger(modulusHex, 16);
		BigInteger exp = new BigInteger(exponentHex, 16);
		RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(mod, exp);
		return (RSAPublicKey) keyFac.generatePublic(pubKeySpec);
	}

	/**
	 * 加载私钥
	 * 
	 * @param modulusHex
	 *            modules的字节数组的16进制形式
	 * @param exponentHex
	 *            privateExponent的字节数组的16进制形式
	 * @return RSAPrivateKey
	 * @throws Exception
	 */
	public static RSAPrivateKey loadPrivateKey(String modulusHex, String exponentHex) throws Exception {
		KeyFactory keyFac = KeyFactory.getInstance("RSA");
		BigInteger mod = new BigInteger(modulusHex, 16);
		BigInteger exp = new BigInteger(exponentHex, 16);
		RSAPrivateKeySpec priKeySpec = new RSAPrivateKeySpec(mod, exp);
		return (RSAPrivateKey) keyFac.generatePrivate(priKeySpec);
	}

	/**
	 * 加载密钥, exponent 长度大于10视为私钥, 否则为公钥
	 * 
	 * @param modulusHex
	 *            modules的字节数组的16进制形式
	 * @param exponentHex
	 *            exponent的字节数组的16进制形式
	 * @throws Exception
	 */
	public static Key loadKey(String modulusHex, String exponentHex) throws Exception {
		// Only the string length decides: "010001" has 6 characters and loads as a public key,
		// while any exponent string over 10 characters loads as a private key.
		return exponentHex.length() > 10 ? loadPrivateKey(modulusHex, exponentHex) : loadPublicKey(modulusHex, exponentHex);
	}

	/**
	 * 加密
	 * 
	 * @param key
	 *            加密的密钥
	 * @param data
	 *            待加密的明文数据
	 * @return 加密后的数据
	 * @throws Exception
	 */
	public static byte[] encrypt(Key key, byte[] data) throws Exception {
		Cipher cp = Cipher.getInstance(CIPHER_INSTANCE_KEY);
		cp.init(Cipher.ENCRYPT_MODE, key);
		return cp.doFinal(data);
	}

	/**
	 * 加密
	 * 
	 * @param modulusHex
	 *            The modulus of the key
	 * @param exponentHex
	 *            The exponent of the key
	 * @throws Exception
	 */
	public static byte[] encrypt(String modulusHex, String exponentHex, byte[] data) throws Exception {
		return encrypt(RSAUtil.loadKey(modulusHex, exponentHex), data);
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            解密的密钥
	 * @param data
	 *            已加密数据
	 * @return 解密后的明文
	 * @throws Exception
	 */
	public static byte[] decrypt(Key key, byte[] data) throws Exception {
		Cipher cp = Cipher.getInstance(CIPHER_INSTANCE_KEY);
		cp.init(Cipher.DECRYPT_MODE, key);
		return cp.doFinal(data);
	}

	public static byte[] decrypt(String modulusHex, String exponentHex, byte[] data) throws Exception {
		return decrypt(RSAUtil.loadKey(modulusHex, exponentHex), data);
	}

	/** 数字签名+验证 ***************************************************************************/

	public static byte[] sign(PrivateKey key, byte[] data) throws Exception {
		// Signing encrypts the 16-byte MD5 digest with the private key through the same PKCS#1
		// cipher; verify reverses this with the public key.
		byte[] md5 = md5(data);
		return encrypt(key, md5);
	}

	public static boolean verify(PublicKey key, byte[] data, byte[] sign) throws Exception {
		// A signature that fails PKCS#1 unpadding makes decrypt throw instead of returning false;
		// only a well-formed signature reaches the digest comparison.
		byte[] md5Src = decrypt(key, sign);
		byte[] md5The = md5(data);
		return Arrays.equals(md5Src, md5The);
	}

	public static byte[] md5(byte[] data) {
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(data);
			return mdTemp.digest();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static byte[] simpleCrypt(Key key, byte[] data) {
		BigInteger exp, mod;
		if (key instanceof RSAPublicKey) {
			exp = ((RSAPublicKey) key).getPublicExponent();
			mod = ((RSAPublicKey) key).getModulus();
		} else {
			exp = ((RSAPrivateKey) key).getPrivateExponent();
			mod = ((RSAPrivateKey) key).getModulus();
		}
		// Raw modular exponentiation with no padding: data is read as an unsigned big-endian
		// number and must be smaller than the modulus to come back intact. toByteArray drops
		// leading zeros and may add a 00 sign byte, so the output length varies with the value.
		BigInteger dataInt = new BigInteger(1, data);
		BigInteger res = dataInt.modPow(exp, mod);
		return res.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		KeyPair kp = RSAUtil.generateKeyPair(1024);
		
		// A 1024-bit modulus has its top bit set, so toByteArray adds a 00 sign byte and the
		// printed modulus starts with "00".
		String pubM = ByteUtil.byteToHex(((RSAPublicKey) kp.getPublic()).getModulus().toByteArray());
		System.out.println("public_key_modules = " + pubM);
		String pubE = ByteUtil.byteToHex(((RSAPublicKey) kp.getPublic()).getPublicExponent().toByteArray());
		System.out.println("public_key_exponent = " + pubE);
		
		String priM = ByteUtil.byteToHex(((RSAPrivateKey) kp.getPrivate()).getModulus().toByteArray());
		System.out.println("private_key_modules = " + priM);
		// Passing priM and priE back to loadKey gives a private key because priE is far longer
		// than 10 hex characters.
		String priE = ByteUtil.byteToHex(((RSAPrivateKey) kp.getPrivate()).getPrivateExponent().toByteArray());
		System.out.println("private_key_exponent = " + priE);
	}
}
