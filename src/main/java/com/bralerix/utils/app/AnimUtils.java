package com.bralerix.utils.app;

import android.view.animation.AnimationSet;

/**
 * Shared animation state.
 */
public final class AnimUtils {

    /** The animation set shared by the card click effects; null until one is set. */
    public static AnimationSet animationSet;

    private AnimUtils() {
    }
}
