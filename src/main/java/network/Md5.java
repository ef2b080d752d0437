/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    /**
     * Null gives null and an unavailable digest or charset gives an empty string; otherwise the
     * result is 32 hex characters.
     */
    public static String md5Hex(String str) {
        String str2 = null;
        if (str != null) {
           try {
               MessageDigest instance = MessageDigest.getInstance("MD5");
               instance.update(str.getBytes("UTF8"));
               byte[] digest = instance.digest();
               StringBuilder stringBuilder = new StringBuilder();
               for (byte b : digest) {
                   int i = b & 255;
                   // Values below 16 get a leading zero so each byte is two digits: 0x0A becomes
                   // "0a", and -1 becomes 255 and "ff".
                   if (i < 16) {
                       stringBuilder.append("0");
                   }
                   stringBuilder.append(Integer.toHexString(i));
               }
               str = stringBuilder.toString();
           } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
               e.printStackTrace();
              str = "";
            }
            str2 = str;

        }
           return str2;
   }
}
