package com.google.protobuf;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

/**
 * Stand-in for com.google.protobuf.p_2, a name no served protobuf holds: the output stream's sizes;
 * computeUInt32SizeNoTag is the size of a value written as an unsigned varint.
 */
public final class p_2 {
    private p_2() {
    }

    public static int computeUInt32SizeNoTag(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
