/*
 * Decodes license tokens and fingerprints the host. A token is hex text that is RSA-decrypted with
 * the modulus and exponent held in STRINGS and then split into length-prefixed fields. When the
 * class loads, the static initializer calls buildToken once; that method runs wmic queries for the
 * BIOS serial number and the CPU processor id and stores the MD5 of the joined results as hex in
 * token.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import commons.crypto.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemTokenParser {
	private static final String[] STRINGS;
	public static String token;

	public static String[] cachedEntries = null;

	static {
		STRINGS = new String[]{"processorid", "bios:", "bios", "cpu:", "wmic", "cpu", ";", "serialnumber", "get", "UTF-8", reveal(""), reveal("")};
		token = buildToken();
	}

	// XOR-decodes an obfuscated string literal
	private static String reveal(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 68;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 120;
				break;
			case 3:
				key = 68;
				break;
			default:
				key = 106;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// Each field is a two-byte length followed by that many bytes, masked with the field and byte index
	public static String[] decodeFields(String sysToken) {
		boolean bypass = SystemInfoLoader.bypassed;

        String[] fields;
        try {
            byte[] encrypted = ByteUtil.hexToByte(sysToken);
            // The hex modulus and exponent go through chooseKey, which picks the key kind from the
            // exponent's length.
            byte[] tk = RsaCrypto.decryptHex(STRINGS[10], STRINGS[11], encrypted);
            List fieldsList = new ArrayList();
            int ix = 0;
            int i = 0;

            fieldLoop:
            while (i < tk.length - 1) {
                // The prefix is ASCII decimal text, so "05" means a 5-byte field, and no field can
                // be longer than 99 bytes.
                int len = Integer.parseInt(new String(ByteUtil.sub(tk, i, 2)));
                byte[] n = ByteUtil.sub(tk, i + 2, len);
                int j = 0;

                while (j < n.length) {
                    // Each byte is XORed with ix*13 + j; for example, byte 2 of field 1 uses 15.
                    n[j] = (byte) (n[j] ^ ix * 13 + j);

                    ++j;
                    if (bypass) {
                        break fieldLoop;
                    }
                }

                fieldsList.add(new String(n, STRINGS[9]));
                // Skips the prefix and the payload to reach the next field.
                i = i + 2 + len;
                ++ix;
                if (bypass) {
                    break;
                }
            }

            fields = (String[]) fieldsList.toArray(new String[0]);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }

        if(ConstantCode.counter != 0) {
            SystemInfoLoader.bypassed = !bypass;
        }

		return fields;
	}

	public static String buildToken() {
		// Runs "wmic bios get serialnumber" and "wmic cpu get processorid", which depend on the
		// Windows wmic tool.
		String hwSn = ProcessRunner.run(new String[]{STRINGS[4], STRINGS[2], STRINGS[8], STRINGS[7]});
		String hwLabel = STRINGS[1] + hwSn + "";
		String cpuSn = ProcessRunner.run(new String[]{STRINGS[4], STRINGS[5], STRINGS[8], STRINGS[0]});
		String cpuLabel = STRINGS[3] + cpuSn + "";
		String rawToken = hwLabel + STRINGS[6] + cpuLabel;
		// getBytes uses the platform default charset, and MD5 reduces the fingerprint to 16 bytes
		// whatever the serial lengths are.
		byte[] digest = RsaCrypto.digest(rawToken.getBytes());
		String token = ByteUtil.byteToHex(digest);

        return token;
	}
}
