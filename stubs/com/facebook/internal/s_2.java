package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's internal argument checks (served under another name only). The
 * SDK is not run here, so it counts as initialized.
 */
public final class s_2 {
    private s_2() {
    }

    /** Checks that the SDK is initialized. */
    public static void d() {
    }

    /** Checks that the argument is there. */
    public static void b(Object argument) {
        if (argument == null) {
            throw new NullPointerException("Argument cannot be null");
        }
    }
}
