package unsigned;

/**
 * Static utility methods pertaining to {@code short} unsigned values.
 */

public final class UnsignedShorts {


    private static final int SHORT_MODULUS = 0x10000;  // 2^16


    /**
     * Returns {@code value} reduced modulo 65536 into the range 0..65535.
     *
     * @param value the value to convert to an unsigned 16-bit value
     * @return the unsigned 16-bit value of {@code value}
     */
    public static int toUnsignedShort(int value) {
        int ret = (int) (value % SHORT_MODULUS);
      if (ret < 0) ret +=SHORT_MODULUS;
        return ret;
    }


}
