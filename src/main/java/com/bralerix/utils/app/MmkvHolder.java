package com.bralerix.utils.app;

import com.tencent.mmkv.MMKV;

/**
 * The app's default MMKV store; null when MMKV is not initialized or cannot load.
 */
public final class MmkvHolder {

    private MmkvHolder() {
    }

    public static MMKV getMmkv() {
        try {
            return MMKV.defaultMMKV();
        } catch (Throwable th) {
            return null;
        }
    }
}
