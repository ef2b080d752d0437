package com.android.inputmethod.latin.makedict;

/**
 * Reading binary dictionary files.
 */
public final class BinaryDictDecoderUtils {

    /** A readable and writable buffer of dictionary bytes, with a position. */
    public interface DictBuffer {
        int readUnsignedByte();

        int readUnsignedShort();

        int readUnsignedInt24();

        int readInt();

        int position();

        void position(int position);

        void put(byte value);

        int limit();

        int capacity();
    }
}
