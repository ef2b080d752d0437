/*
 * Converts bytes to lowercase hex, two digits per byte.
 */
package app.push;

/**
 * Hex encoding method.
 */
public class HexEncoder {

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Adding 0x100 keeps the leading zero: byte 0x0a gives 266, "10a", then "0a".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }

}
