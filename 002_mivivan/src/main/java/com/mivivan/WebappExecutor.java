/*
 * Gets a machine id by running a helper program stored under the web application's /WEB-INF/bin
 * directory and hashing its output. resolveExecutable picks sysid64 when the JVM reports a 64-bit
 * data model and sysid32 otherwise. It checks that the file exists, is a regular file of the
 * expected size and is executable. fingerprint then runs it with -m -s, echoes the output between
 * begin and end markers, requires the text SYSID in it and returns the MD5 hex of the whole
 * output. The base directory comes from MivivanInitListener.getWebappPath().
 */
package com.mivivan;

import com.mivivan.web.util.MivivanInitListener;

import commons.util.ProcessUtil;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * 执行Web应用目录下的程序，通过程序执行结果返回机器码。
 */
public class WebappExecutor {
    /**
     * 执行程序，被使用。
     */
    public static String fingerprint() {
        // Resolving and validating first means a missing or wrong-size file fails before any
        // process starts.
        String exePath = resolveExecutable();

        String result = "";
        try {
            // Arguments are passed in the order -m, -s.
            result = ProcessUtil.exec(new String[]{exePath, strings[12], strings[11]
            });
        } catch (Exception e) {
            // Only the cause's message is kept, prefixed with "machine id program failed: ".
            throw new RuntimeException(strings[8] + e.getMessage() + "");
        }

        // The output is printed before it is checked, so even output rejected below appears on
        // standard output.
        System.out.println(strings[7]);
        System.out.println(result);
        System.out.println(strings[6]);

        // A null result, or one without SYSID, fails with "machine id program gave no id".
        if (result == null || result.indexOf(strings[9]) == -1) {
            throw new RuntimeException(strings[10]);
        }

        // The digest covers the whole output, whitespace included, so any change in the program's
        // formatting changes the id.
        return CryptoUtil.digestHex(result);
    }

    /**
     * Returns the normalized path of the helper. It throws "machine id program not found" when the
     * file is absent, is a directory or has an unexpected length.
     */
    private static String resolveExecutable() {
        // Only the exact value "64" of sun.arch.data.model selects sysid64. A missing property or
        // any other value selects sysid32.
        boolean propertyMatches = strings[2].equals(System.getProperty(strings[5]));
        File exe = new File(MivivanInitListener.getWebappPath() + (propertyMatches ? strings[3] : strings[0]));

        if (!exe.exists() || exe.isDirectory()) {
            throw new RuntimeException(strings[4]);
        }

        // 文件大小必须与预期一致
        long expectedSize = propertyMatches ? 80856 : 0;
        // With the 64-bit choice, a copy even one byte shorter or longer than 80856 bytes is
        // rejected with the same message as a missing file.
        if (exe.length() != expectedSize) {
            throw new RuntimeException(strings[4]);
        }

        // When the file lacks execute permission, this tries to grant it. An exception from
        // setExecutable is rethrown with the "cannot make the machine id program executable: "
        // prefix.
        if (!exe.canExecute()) {
            try {
                exe.setExecutable(true);
            } catch (Exception e) {
                throw new RuntimeException(strings[1] + e.getMessage() + "");
            }
        }

        // Normalization removes "." and ".." segments and unifies separators before the path is
        // handed to ProcessUtil.exec.
        return FilenameUtils.normalize(exe.getPath());
    }

    /**
     * Prints the id for a manual run from the command line.
     */
    public static void main(String[] args) {
        System.out.println(fingerprint());
    }

    /**
     * Indexes: 0 and 3 are the 32- and 64-bit helper paths, 5 and 2 are the property name and the
     * value that selects 64-bit, 7 and 6 are the begin and end markers, 9 is the required text, 12
     * and 11 are the two arguments, and 1, 4, 8 and 10 are error messages.
     */
    private static final String[] strings;
    static {
        String[] s = new String[13];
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
                    cs[k] = (char) (cs[k] ^ 111);
                    break;

                case 1:
                    cs[k] = (char) (cs[k] ^ 32);
                    break;

                case 2:
                    cs[k] = (char) (cs[k] ^ 121);
                    break;

                case 3:
                    cs[k] = (char) (cs[k] ^ 29);
                    break;

                default:
                    cs[k] = (char) (cs[k] ^ 108);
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
                
            case 10:
                s[i] = ret;
                i=11;
                key = "";
                break;
                
            case 11:
                s[i] = ret;
                i=12;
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

        strings = new String[] { "/WEB-INF/bin/sysid32", "cannot make the machine id program executable: ", "64", "/WEB-INF/bin/sysid64", "machine id program not found", "sun.arch.data.model", "---- machine id end ----", "---- machine id begin ----", "machine id program failed: ", "SYSID", "machine id program gave no id", "-s", "-m" };
    }
}
