package com.google.android.gms.internal.ads;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

/**
 * Stand-in for an obfuscated class of Google's ads SDK (com.google.android.gms.internal.ads.zzgot) that no
 * served package holds: its copy of protobuf's output stream; zzA is the size of a value written as an
 * unsigned varint.
 */
public final class zzgot {
    private zzgot() {
    }

    public static int zzA(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
