/*
 * Builds one shared list of the 62 ASCII letter and digit bytes at class load: lowercase, then
 * uppercase, then digits.
 */
package app.callback5;

import java.util.ArrayList;

public class AlphanumericBytes {

    public static final ArrayList<Byte> CHARS = new ArrayList<>();

    static {
        for (byte c = 'a'; c <= 'z'; ++c) {
            CHARS.add(c);
        }
        for (byte c = 'A'; c <= 'Z'; ++c) {
            CHARS.add(c);
        }
        for (byte c = '0'; c <= '9'; ++c) {
            CHARS.add(c);
        }
    }
}
