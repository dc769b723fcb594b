/*
 * Turns a system id and a log id into an encrypted, Base64-encoded token and back. format joins a
 * DebugFlags value with the log id, encrypts the text with 3DES under a class-wide key and
 * Base64-encodes the result. parse reverses the encryption with the same key.
 */
package com.mivivan.web.util;

import com.mivivan.Base64Codec;
import com.mivivan.CryptoUtil;
import com.mivivan.DebugFlags;

public class SysOperateLogID {
    /**
     * The key bytes come from the platform default charset, so format and parse must run with the
     * same key.
     */
    private static final byte[] cipherKey = decode("").getBytes();

    /**
     * Reverses the XOR masking applied to an embedded string.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Same five-step cycling mask pattern as the decoder in ResourceFilter, but with
            // different mask values.
            switch (i % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 85;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }


    public String format(String sysId, Object logId) {
        // The two parts are joined with no separator; a flag value "A" with logId 42 gives "A42",
        // and a null logId gives "null".
        String id = DebugFlags.valueOf(sysId).value + "" + logId;
        String base64bytes = Base64Codec.encode(CryptoUtil.encrypt3Des(cipherKey, id.getBytes()));
        return base64bytes;
    }

    public static String[] parse(String formatedLogId) {
        // Undoes format's last two steps in reverse order: Base64-decode first, then 3DES-decrypt.
        byte[] retBytes = CryptoUtil.decrypt3Des(cipherKey, Base64Codec.decode(formatedLogId));
        String[] idStructure = new String(Base64Codec.decode(retBytes, (byte) 0, false)).split("");
        return idStructure;
    }
}
