package com.android.inputmethod.latin.setup;

/**
 * Callbacks of the setup screens' animations.
 */
public final class c_2 {

    /** Told when an animation set has ended or was cancelled. */
    public interface a {
        void a();
    }
}
