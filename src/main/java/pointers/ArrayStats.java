package pointers;

import java.util.Arrays;

/**
 * A growable int array: values holds the data, count how many of them are in use.
 */
public final class ArrayStats {
    public int[] values;
    public int count;

    public ArrayStats(int capacity) {
        values = new int[capacity];
    }

    public int get(int index) {
        if (index >= count) {
            throw new ArrayIndexOutOfBoundsException("index=" + index + "; count=" + count);
        }
        return values[index];
    }

    public void add(int value) {
        ensureCapacity(count + 1);
        values[count++] = value;
    }

    /** Sets values[index], growing the array and the count to reach it. */
    public void set(int index, int value) {
        ensureCapacity(index + 1);
        values[index] = value;
        if (count <= index) {
            count = index + 1;
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        if (values.length < minimumCapacity) {
            values = Arrays.copyOf(values, Math.max(minimumCapacity, values.length * 2));
        }
    }

    public void copyFrom(ArrayStats source) {
        ensureCapacity(source.count);
        System.arraycopy(source.values, 0, values, 0, source.count);
        count = source.count;
    }

    /** Appends length values of source, from start. */
    public void append(ArrayStats source, int start, int length) {
        if (length == 0) {
            return;
        }
        ensureCapacity(count + length);
        System.arraycopy(source.values, start, values, count, length);
        count += length;
    }
}
