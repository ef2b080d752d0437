/*
 * Reads and writes a dictionary held in a byte array through the DictBuffer interface. It uses a
 * single cursor: each put and read advances position by one byte per byte touched, and reads are
 * big-endian.
 */
package app.keyboard.support;

import com.android.inputmethod.latin.makedict.BinaryDictDecoderUtils;

public final class ByteArrayDictBuffer implements BinaryDictDecoderUtils.DictBuffer {

    public final byte[] buffer;
    public int position;

    /**
     * Wraps the caller's array directly, so writes through put change that array. Reading or
     * writing past its end throws ArrayIndexOutOfBoundsException.
     */
    public ByteArrayDictBuffer(byte[] data) {
        buffer = data;
        position = 0;
    }

    @Override
    public final int capacity() {
        return buffer.length;
    }

    @Override
    public final int limit() {
        return buffer.length - 1;
    }

    @Override
    public final int position() {
        return position;
    }

    @Override
    public final void put(byte val) {
        buffer[position++] = val;
    }

    @Override
    public final int readInt() {
        return (readUnsignedShort() << 16) + readUnsignedShort();
    }

    @Override
    public final int readUnsignedByte() {
        return 0xFF & buffer[position++];
    }

    @Override
    public final int readUnsignedInt24() {
        return (readUnsignedShort() << 8) + readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() {
        return (readUnsignedByte() << 8) + readUnsignedByte();
    }

    @Override
    public final void position(int pos) {
        position = pos;
    }
}
