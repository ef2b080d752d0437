package com.android.inputmethod.latin.setup;

/**
 * Callbacks of the setup screens' animations.
 */
public final class SetupAnimationCallbacks {

    /** Told when an animation set has ended or was cancelled. */
    public interface AnimationEndListener {
        void onAnimationDone();
    }
}
