/*
 * Provides single DES in ECB mode without padding, a two-key triple DES built from it by
 * encrypt-decrypt-encrypt, and an MD5 hex digest of a UTF-8 string. encrypt and decrypt build a
 * fresh Cipher on each call from the transform and algorithm names in the strings table. Both
 * zero-pad their input to a multiple of 8 with pad first. tripleEncrypt and tripleDecrypt split a
 * 16-byte key into two 8-byte halves and chain three single-DES calls. Every exception raised
 * inside is wrapped in a RuntimeException.
 */
package com.mivivan;

import commons.crypto.ByteUtil;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密算法工具类。
 */
public class CryptoUtil {
    /**
     * Runs DES/ECB/NoPadding under an 8-byte key. NoPadding rejects partial blocks, so the
     * plaintext is zero-padded first: a 13-byte input gives 16 bytes of ciphertext, and the
     * original length cannot be read back from the result.
     */
    public static byte[] encrypt(byte[] key, byte[] pt) {
        try {
            Cipher c = Cipher.getInstance(strings[3]);
            SecretKeySpec k = new SecretKeySpec(key, strings[4]);
            c.init(Cipher.ENCRYPT_MODE, k);
            pt = pad(pt);
            return c.doFinal(pt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mirrors encrypt in DECRYPT_MODE. Ciphertext whose length is already a multiple of 8 passes
     * through pad unchanged.
     */
    public static byte[] decrypt(byte[] key, byte[] ct) {
        try {
            Cipher c = Cipher.getInstance(strings[3]);
            SecretKeySpec k = new SecretKeySpec(key, strings[4]);
            c.init(Cipher.DECRYPT_MODE, k);
            ct = pad(ct);
            return c.doFinal(ct);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 填充到8字节长度。
     * 
     * @param src
     *            数据缓冲区
     * @return 返回已填充后的数据缓冲区
     */
    public static byte[] pad(byte[] src) {
        // rem is the number of bytes up to the next 8-byte boundary: length 13 gives 8 - 5 = 3.
        // Length 16 gives 8 - 0 = 8, which means no padding, and an empty array also gives 8 and
        // is returned as is.
        int rem = 8 - (src.length % 8);
        if (rem == 8) {
            return src;
        }

        // Padding bytes are zero, so trailing zero bytes in real data cannot be told apart from
        // padding after decryption.
        byte[] padding = new byte[rem];
        for (int i = 0; i < rem; i++) {
            padding[i] = (byte) 0x00;
        }

        src = ByteUtil.union(src, padding);
        return src;
    }

    /**
     * Two-key triple DES with K1 as key bytes 0 to 7 and K2 as bytes 8 to 15, giving E(K1, D(K2,
     * E(K1, pt))). The 16-byte check runs before any cipher work.
     */
    public static byte[] tripleEncrypt(byte[] key, byte[] pt) {
        byte[] a = pt;
        if (key.length != 16) {
            throw new RuntimeException(strings[0]);
        }

        try {
            a = encrypt(ByteUtil.sub(key, 0, 8), pt);
            a = decrypt(ByteUtil.sub(key, 8, 8), a);
            a = encrypt(ByteUtil.sub(key, 0, 8), a);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return a;
    }

    /**
     * Undoes tripleEncrypt as D(K1, E(K2, D(K1, ct))) with the same halves, so tripleDecrypt(k,
     * tripleEncrypt(k, p)) returns p zero-padded to a multiple of 8.
     */
    public static byte[] tripleDecrypt(byte[] key, byte[] ct) {
        byte[] a = ct;
        if (key.length != 16) {
            throw new RuntimeException(strings[0]);
        }

        try {
            a = decrypt(ByteUtil.sub(key, 0, 8), ct);
            a = encrypt(ByteUtil.sub(key, 8, 8), a);
            a = decrypt(ByteUtil.sub(key, 0, 8), a);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return a;
    }

    /**
     * 16进制摘要。
     * 
     * @param s
     *            源字符串。
     * @return 返回16进制摘要。
     */
    public static String digestHex(String s) {
        // Hashes the UTF-8 bytes of s with MD5 and hex-encodes the 16-byte result through
        // ByteUtil.byteToHex. A null s raises NullPointerException here, which the catch wraps in
        // RuntimeException.
        try {
            MessageDigest md = MessageDigest.getInstance(strings[2]);
            md.update(s.getBytes(strings[1]));
            byte[] bytes = md.digest();
            return ByteUtil.byteToHex(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Constant table read by index: 0 is the key-length message, 1 the charset, 2 the digest
     * algorithm, 3 the cipher transform and 4 the key algorithm.
     */
    private static final String[] strings;
    static {
        String[] s = new String[5];
        int i = 0;
        String key = "";
        int j = -1;
        while (true) {
            j++;
            char[] cs = key.toCharArray();
            int n = cs.length;

            for (int k = 0; n > k; k++) {
                switch (k % 5) {
                case 0:
                    cs[k] = (char) (cs[k] ^ 73);
                    break;

                case 1:
                    cs[k] = (char) (cs[k] ^ 32);
                    break;

                case 2:
                    cs[k] = (char) (cs[k] ^ 74);
                    break;

                case 3:
                    cs[k] = (char) (cs[k] ^ 119);
                    break;

                default:
                    cs[k] = (char) (cs[k] ^ 18);
                    break;
                }
            }

            String ret = new String(cs).intern();

            switch (j) {
            case 0:
                s[i] = ret;
                i=1;
                key = "";
                break;

            case 1:
                s[i] = ret;
                i=2;
                key = "";
                break;

            case 2:
                s[i] = ret;
                i=3;
                key = "";
                break;

            case 3:
                s[i] = ret;

                i=4;
                key = "";
                break;

            default:
                s[i] = ret;
                i=0;
                key = "";
                j = 99;
                break;
            }

            if (j == 99)
                break;
        }

        // The order of this array must match the indexes used above; swapping entries would, for
        // example, hand the key algorithm name to Cipher.getInstance.
        strings = new String[] { "3DES key must be 16 bytes", "UTF-8", "MD5", "DES/ECB/NoPadding", "DES" };
    }
}
