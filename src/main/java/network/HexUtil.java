package network;

/** Hex digits for writing bytes as text, two digits a byte, high nibble first. */
public final class HexUtil {
    public static final char[] hexNumberString = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }
}
