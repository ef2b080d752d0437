package com.bralerix.manager;

import android.content.Context;

/**
 * Whether this app's keyboard still needs setting up, as {@link PermissionChecker} tells it.
 */
public final class KeyboardStateChecker {

    private KeyboardStateChecker() {
    }

    public static boolean needsSetup(Context context) {
        return PermissionChecker.needsSetup(context);
    }
}
