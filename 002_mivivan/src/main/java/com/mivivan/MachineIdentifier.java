/*
 * Produces a machine id string by one of two routes chosen by OsChecker. The first runs wmic
 * twice, reading the BIOS serial number and then the CPU processor id. It takes the last word of
 * each output in lower case, joins the two words and returns their MD5 hex through
 * CryptoUtil.digestHex. The second route delegates to WebappExecutor.fingerprint. After the wmic
 * route, a temp batch file named in the strings table is removed whether the route succeeds or
 * fails.
 */
package com.mivivan;

import commons.util.ProcessUtil;

import java.io.File;

/**
 * 生成机器码。
 */
public class MachineIdentifier {
    /**
     * 获取机器码。
     * <p>
     * 先检测第一种操作系统环境，如果匹配，通过执行命令生成机器码;
     * 如果不匹配，再检测第二种操作系统环境，如果匹配，通过执行程序生成机器码; 都不匹配，那么抛异常。
     * 
     * @return 返回机器代码。
     */
    public static String getMachineId() {
        // The first check wins: if both OsChecker tests would match, only the wmic route runs.
        if (OsChecker.isOsMatchA()) {
            return computeId();
        } else if (OsChecker.isOsMatchB()) {
            return WebappExecutor.fingerprint();
        }

        throw new RuntimeException(strings[0]);
    }

    /**
     * Puts the output on one line, collapses runs of whitespace to single spaces, lower-cases it
     * and returns the final word. For example, "SerialNumber\r\nABC123  \r\n" becomes
     * "serialnumber abc123" and yields "abc123". Blank output yields an empty string.
     */
    private static String lastToken(String s) {
        s = s.replaceAll("\r", " ").replaceAll("\n", " ").trim();
        s = s.replaceAll(strings[10], " ");
        s = s.toLowerCase();
        String[] a = s.split(" ");

        return a[a.length - 1];
    }

    /**
     * 计算生成机器码，将两条命令输出的最后一个词拼接后生成摘要，并转换成16进制。
     * 
     * @return 返回机器码。
     */
    private static String computeId() {
        // which counts the completed steps, so the error message shows whether the failure came at
        // step 0 (bios), 1 (cpu) or 2 (digest).
        int which = 0;
        String firstValue, secondValue;
        String command_result;

        try {
            command_result = ProcessUtil.exec(new String[]{strings[5],
                    strings[3], strings[7], strings[4]
            });
            firstValue = lastToken(command_result);
            which++;

            command_result = ProcessUtil.exec(new String[]{strings[5],
                    strings[8], strings[7], strings[6]
            });
            secondValue = lastToken(command_result);
            which++;

            // The two words are joined with no separator, so "ab" + "c" and "a" + "bc" give the
            // same id.
            String ss = firstValue + "" + secondValue;
            return CryptoUtil.digestHex(ss);
        } catch (Exception e) {
            // The message reads like "cannot read the machine id, step 1: <cause>". Only the
            // cause's message is kept, not the exception itself.
            throw new RuntimeException(strings[2] + which + strings[1] + e.getMessage() + "");
        } finally {
            // Runs on both success and failure, after the return value has been computed.
            deleteTempFile();
        }
    }

    /**
     * Best-effort removal of the wmic batch file. Exceptions and a false return from delete are
     * ignored, so cleanup cannot replace the id or the error of computeId.
     */
    private static void deleteTempFile() {
        try {
            File f = new File(new File(""), strings[9]);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prints the id and then all system properties, for a manual check on a host.
     */
    public static void main(String[] args) {
        String mid = getMachineId();
        System.out.println(mid);
        System.out.println(System.getProperties());
    }

    /**
     * Indexes: 0, 1 and 2 build error messages, 3 to 8 are the wmic command words, 9 is the temp
     * file name and 10 is the whitespace regex used by lastToken.
     */
    private static final String[] strings;
    static {
        String[] s = new String[11];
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
                    cs[k] = (char) (cs[k] ^ 22);
                    break;

                case 1:
                    cs[k] = (char) (cs[k] ^ 102);
                    break;

                case 2:
                    cs[k] = (char) (cs[k] ^ 59);
                    break;

                case 3:
                    cs[k] = (char) (cs[k] ^ 35);
                    break;

                default:
                    cs[k] = (char) (cs[k] ^ 67);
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

            case 4:
                s[i] = ret;
                i=5;
                key = "";
                break;

            case 5:
                s[i] = ret;
                i=6;
                key = "";
                break;

            case 6:
                s[i] = ret;
                i=7;
                key = "";
                break;
                
            case 7:
                s[i] = ret;
                i=8;
                key = "";
                break;

            case 8:
                s[i] = ret;
                i=9;
                key = "";
                break;
                
            case 9:
                s[i] = ret;
                i=10;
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

        strings = new String[] { "unsupported operating system", ": ", "cannot read the machine id, step ", "bios", "serialnumber", "wmic", "processorid", "get", "cpu", "TempWmicBatchFile.bat", "\\s+" };
    }
}
