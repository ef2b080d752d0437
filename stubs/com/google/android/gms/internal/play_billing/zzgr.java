package com.google.android.gms.internal.play_billing;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

/**
 * Stand-in for an obfuscated class of Play Billing (com.google.android.gms.internal.play_billing.zzgr) that no
 * served package holds: its copy of protobuf's output stream; zzz is the size of a value written as an
 * unsigned varint.
 */
public final class zzgr {
    private zzgr() {
    }

    public static int zzz(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
