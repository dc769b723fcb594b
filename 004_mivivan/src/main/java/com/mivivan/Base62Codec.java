package com.mivivan;

import java.util.regex.Pattern;

/**
 * Codec for converting Java primitive <tt>long</tt> to and from a string in
 * any base, using any set of digits and with any length digit set, provided
 * that the digits do not duplicate and that there are at least two digits.
 *
 * The default digit set is 0-9, a-z, A-Z (base 62).
 */
public class Base62Codec {

    public static char[] alphabet;

    private static final String strings[];

    /**
     * Decodes a string, using the default alphabet and base and returns the primitive long translation
     */
    public static long decode(String encodedString) {
        return decode(encodedString, alphabet.length);
    }

    /**
     * Decodes a string, using the default alphabet and a custom base and returns the primitive long translation
     */
    public static long decode(String encodedString, int base) {
        checkBase(base, alphabet);
        return decodeDigits(encodedString, base, alphabet);
    }

    /**
     * Decodes a string, using a custom alphabet whose length is the base, and returns the primitive long translation
     */
    public static long decode(String encodedString, char[] nations) {
        return decodeDigits(encodedString, nations.length, nations);
    }

    /**
     * Encodes a primitive long, using the default alphabet and a custom base and returns a string
     */
    public static String encode(long decodedNumber, int base) {
        checkBase(base, alphabet);
        String result = encodeDigits(decodedNumber,base, alphabet);
        result = result.replaceAll("^" + Pattern.quote(""+alphabet[0]) + "+", "");
        return (result.length()==0) ? alphabet[0]+"" : result;
    }

    public static String encode(long decodedNumber) {
        return encode(decodedNumber,alphabet.length);
    }

    /**
     * Encodes a primitive long, using a custom alphabet whose length is the base, and returns a string
     */
    public static String encode(long decodedNumber, char[] nations) {
        String result =encodeDigits(decodedNumber,nations.length,nations);
        result= result.replaceAll("^" + Pattern.quote(""+nations[0]) + "+", "");
        return (result.length()>0) ? result : nations[0]+"";
    }

    // throws an IllegalArgumentException if the base is greater than the number of "digits."    (digits here equals the number of characters.)
    private static void checkBase(int base, char[] digits) {
        if (base > digits.length) {
            String msg = strings[13]
                       + base
                       + strings[15]
                       + digits.length
                       + strings[14];

            throw new IllegalArgumentException(msg);
        }
    }

    //
    // Worker functions
    //
    private static String encodeDigits(long decodedNumber, int base, char[] nations) {
             if (base < 2) {
                 String msg = strings[16]
                     + base
                     + strings[17];
                 throw new IllegalArgumentException(msg);
             }

             long  nwholebases = decodedNumber / base;
             long  remainder   = decodedNumber % base;
             String result = "";
             result += ((nwholebases >= base)
                     ? encodeDigits(nwholebases, base, nations)
                     : nations[(int)nwholebases]);

             result += ((remainder   >= base)
                     ? encodeDigits(remainder, base, nations)
                     : nations[(int)remainder]);

             return result;
     }

    // Returns the position of the digit in the digit set; it must be below the base
    private static int indexOfDigit(char digit, int base, char[] digits)
    {
    	for (int ix = 0; ix < digits.length; ix++)
        {
	      if (digits[ix] == digit)
	      {
	            if (ix >= base)
	            {
	                String msg =strings[11];
	                msg += digit;
	                msg += strings[12];
	                msg += base;
	                msg += strings[10];
	                throw new IllegalArgumentException(msg);
	            } else {
	                return ix;
	            }
	      }
	    }
	    String all = "";
	    for (int ix = 0; ix < digits.length; ix++)
	    {
	        all += digits[ix];
	    }
        String msg = strings[11];
               msg += digit;
               msg += strings[9];
               msg += all+"";
        throw new IllegalArgumentException(msg);
    }

    private static long decodeDigits(String encodedString, int base, char[] digits)
    {
        long result  = 0;
        int  ndigits = encodedString.length();
        for(int ix = 0; ix < ndigits; ix++)
        {
            long digitValue = (
                         (indexOfDigit( encodedString.charAt(ndigits - 1 - ix),base,digits))
            		   *((ix > 0) ? (long)base : 1)
                      );
            for (int jx =0; jx < (ix-1); jx++ ) { digitValue *= base; }
            result += digitValue;
        }
        return result;
    }

    public static void main( String[] args)
    {
  	  System.out.println(decode(strings[6]));
  	  System.out.println(encode(3597L));
  	  System.out.println(strings[1]);

  	  long mx = 10000000;

  	  for (int nx = 0; nx < mx ; nx++)
  	  {
  	      String b64 = encode(nx);
  	      int    b10 = (int)decode(b64);

  	      if (nx != b10) throw new RuntimeException(  strings[2]
  	                                                 + nx
  	                                                 + strings[7]
  	                                                 + b10
  	                                                 + strings[0]
  	                                                 + b64);
  	      if (nx%100000 == 0 ) System.out.println(nx + strings[8] + b64);
  	  }
  	  System.out.println(strings[3]);

  	  for (int yx=2; yx<= alphabet.length; yx++)
  	  {
  		  for ( int px = 0; px < 100000; ++px )
  		  {
  			  String encoded = encode(px, yx);
              int decoded = (int)decode(encoded, yx);

  			  if (px != decoded)
  			  {
            		throw new RuntimeException(  strings[2]
            					                 + px
          				                 	     + strings[7]
          				                 	     + decoded
          				                 	     + strings[0]
          				                 	     + encoded
          				                 	     + strings[5]
          				                 	     + yx );
  			  }
      	      if ( px%10000 == 0) System.out.println(yx + strings[4] + px + strings[8] + encoded);
            }
  	  }
    }

    static {
      String masked[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
      strings = new String[masked.length];
      for (int ix = 0; ix < masked.length; ix++) {
          strings[ix] = unmask(masked[ix]);
      }

   	  alphabet = new char[62];
      int px = 0;
      for ( int nx = 48; nx <= 57; nx++, px++ ) { alphabet[px] = (char) nx; }     // ASCII 0 - 9
      for ( int ix = 97; ix <= 122; ix++, px++ ) { alphabet[px] = (char) ix; }   // ASCII a - z
      for ( int ix = 65; ix <= 90; ix++, px++ ) { alphabet[px] = (char) ix; }  // ASCII A - Z
    }

    // Reverses the XOR masking of the message texts
    private static String unmask(String text) {
        char[] chars = text.toCharArray();
        for (int ix = 0; ix < chars.length; ix++) {
            int key;
            switch (ix % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[ix] = (char) (chars[ix] ^ key);
        }
        return new String(chars).intern();
    }
}
