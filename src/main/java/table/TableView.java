package table;

import java.nio.ByteBuffer;

/**
 * A table inside a FlatBuffers-style buffer: {@link #position} is where the table starts in
 * {@link #buffer}; its vtable, found at position minus the int stored there, gives each field's
 * offset.
 */
public class TableView {
    public int position;
    public ByteBuffer buffer;

    /** The field's offset from {@link #position}, or 0 when the table does not hold that field. */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /**
     * The vector held in the given field as a little-endian view of its elements, or null when the
     * field is absent.
     */
    public ByteBuffer vectorAsByteBuffer(int vectorOffset, int elemSize) {
        int o = fieldOffset(vectorOffset);
        if (o == 0) return null;
        int vector = position + o;
        vector += buffer.getInt(vector);
        int length = buffer.getInt(vector);
        ByteBuffer bb = buffer.duplicate().order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int start = vector + 4;
        bb.position(start);
        bb.limit(start + length * elemSize);
        return bb;
    }
}
