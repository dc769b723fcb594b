/*
 * Converts between longs and digit strings in any radix from 2 up to the size of an alphabet: the
 * built-in 62-character table or one the caller passes. The format methods build digits with the
 * recursive formatDigits, then strip leading zero characters. The parse methods map each character
 * to its position through indexOfChar and sum positional weights in parseDigits. checkBase caps
 * the radix at the alphabet size, and formatDigits rejects a radix below 2. Error and console
 * texts come from the strings table, which is filled once during class initialization by decode.
 * main runs round-trip self-tests.
 */
package com.mivivan;

import java.util.regex.Pattern;

/**
 * Base62编码解码工具.
 */
public class Base62Codec {
    /**
     * A character's index is its digit value: '0'-'9' are 0-9, 'a'-'z' are 10-35 and 'A'-'Z' are
     * 36-61. The length, 62, is the default radix.
     */
    public static char[] alphabet = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e',
            'f', 'g', 'h', 'i', 'j',
            'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y',
            'z',
            'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y',
            'Z',
    };

    public static long parse(String input) {
        return parseWithBase(input, alphabet.length);
    }

    /**
     * A smaller radix uses only the first radix characters, so in base 16 the digits are '0'-'9'
     * and 'a'-'f'.
     */
    public static long parseWithBase(String input, int radix) {
        checkBase(radix, alphabet);
        return parseDigits(input, radix, alphabet);
    }

    /**
     * The radix is the alphabet's length, so no checkBase call is needed. A character repeated in
     * anAlphabet decodes to its first position.
     */
    public static long parseWithAlphabet(String input, char[] anAlphabet) {
        return parseDigits(input, anAlphabet.length, anAlphabet);
    }

    public static String format(long input, int radix) {
        checkBase(radix, alphabet);
        String temp = formatDigits(input, radix, alphabet);
        // strip leading zero digits only
        temp = temp.replaceAll("^" + Pattern.quote("" + alphabet[0]) + "+", "");
        // formatDigits always yields at least two characters. format(5) gives "05", which the
        // strip turns into "5". Zero gives "00", which the strip empties, so this line restores a
        // single zero digit.
        temp = temp.length() == 0 ? alphabet[0] + "" : temp;
        return temp;
    }

    public static String format(long input) {
        return format(input, alphabet.length);
    }

    public static String formatWithAlphabet(long input, char[] anAlphabet) {
        // A caller's first character may be a regex metacharacter, so the strip below quotes it
        // with Pattern.quote.
        String temp = formatDigits(input, anAlphabet.length, anAlphabet);
        // strip leading zero digits only
        temp = temp.replaceAll("^" + Pattern.quote("" + anAlphabet[0]) + "+", "");
        temp = temp.length() == 0 ? anAlphabet[0] + "" : temp;
        return temp;
    }

    private static void checkBase(int radix, char[] anAlphabet) {
        // Only an upper bound is checked here; a radix below 2 is rejected later by formatDigits.
        if (radix > anAlphabet.length) {
            throw new IllegalArgumentException(strings[15] + radix 
                + strings[13] + anAlphabet.length + strings[14]);
        }
    }

    private static String formatDigits(long input, int radix, char[] anAlphabet) {
        if (radix < 2) {
            throw new IllegalArgumentException(strings[17] + radix
                    + strings[16]);
        }
        // Example in base 62: 3597 / 62 = 58 and 3597 % 62 = 1, so the result is alphabet[58] then
        // alphabet[1], which is "W1".
        long tempInput = input / radix;
        long remain = input % radix;
        String temp = "";
        temp += (tempInput >= radix) ? formatDigits(tempInput, radix, anAlphabet) : anAlphabet[(int) tempInput];
        temp += (remain >= radix) ? formatDigits(remain, radix, anAlphabet) : anAlphabet[(int) remain];
        return temp;
    }

    /**
     * Scans linearly for the first matching position. A character found at or beyond radix, or
     * absent from the alphabet, raises IllegalArgumentException.
     */
    private static int indexOfChar(char findedChar, int radix, char[] anAlphabet) {
        for (int index = 0; index < anAlphabet.length; index++) {
            if (anAlphabet[index] == findedChar) {
                if (index < radix) {
                    return index;
                } else {
                    throw new IllegalArgumentException(strings[1] + findedChar 
                        + strings[3] + radix + strings[0]);
                }
            }
        }
        // Lists the whole alphabet as text for the error message.
        String temp = "";
        for (int index = 0; index < anAlphabet.length; index++) {
            temp += anAlphabet[index];
        }
        throw new IllegalArgumentException(strings[1] + findedChar 
            + strings[2] + temp + "");
    }

    /**
     * Walks from the last character, giving position index the weight radix^index. For "W1" in
     * base 62: '1' gives 1 and 'W' gives 58*62 = 3596, for a sum of 3597. Empty input returns 0.
     * Nothing checks for overflow, so results beyond the long range wrap.
     */
    private static long parseDigits(String input, int radix, char[] anAlphabet) {
        long allSum = 0;
        int length = input.length();
        for (int index = 0; index < length; index++) {
            long findIndex = indexOfChar(input.charAt(length - 1 - index), radix, anAlphabet);
            // One factor of radix is applied here and the loop adds index-1 more, so position 2
            // yields findIndex*radix*radix.
            long base = ((index > 0) ? findIndex * radix : findIndex);
            for (int i = 0; i < index - 1; i++) {
                base *= radix;
            }
            allSum += base;
        }
        return allSum;
    }

    public static void main(String[] args) {
        String bb = strings[12];
        System.out.println(Base62Codec.parse(bb));
        System.out.println(Base62Codec.format(3597));

        System.out.println(strings[7]);

        // Round-trips 0 to 9,999,999 in base 62, throws on the first mismatch and prints every
        // 100,000th value.
        for (int i = 0; i < 10000000; i++) {
            String t = format(i);
            int j = (int) parse(t);
            if (i != j) {
                throw new RuntimeException(strings[4] + i 
                    + strings[9] + j + strings[11] + t);
            }
            if (i % 100000 == 0) {
                System.out.println(i + strings[8] + t);
            }
        }

        System.out.println(strings[10]);

        // Repeats the round trip for every radix from 2 to 62 over 0 to 99,999.
        for (int radix = 2; radix <= alphabet.length; radix++) {
            for (int i = 0; i < 100000; i++) {
                String t = Base62Codec.format(i, radix);
                int j = (int) Base62Codec.parseWithBase(t, radix);
                if (i != j) {
                    throw new RuntimeException(strings[4] + i
                        + strings[9] + j + strings[11] + t 
                        + strings[6] + radix);
                }
                if (i % 10000 == 0) {
                    System.out.println(radix + strings[5] 
                        + i + strings[8] + t);
                }
            }
        }
    }
    /**
     * Holds the message fragments that the exceptions and main concatenate around their values.
     */
    private static final String[] strings;
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
        };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
            case 0:  mask = 15; break;
            case 1:  mask = 65; break;
            case 2:  mask = 39; break;
            case 3:  mask = 22; break;
            default: mask = 111; break;
            }
            // XOR is its own inverse, so one routine both masks and unmasks.
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
