package com.android.inputmethod.keyboard;

/**
 * A keyboard's key-proximity data for the suggestion engine, by its handle; 0 means the
 * engine has none and the dictionaries match the typed letters only.
 */
public final class ProximityInfo {
    public final long handle;

    public ProximityInfo(long handle) {
        this.handle = handle;
    }
}
