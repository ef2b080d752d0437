package com.bralerix.utils.app;

import com.tencent.mmkv.MMKV;

/**
 * Access to the app's default MMKV store, as {@link MmkvHolder} gives it.
 */
public final class MmkvUtils {

    private MmkvUtils() {
    }

    public static MMKV getMmkv() {
        return MmkvHolder.getMmkv();
    }
}
