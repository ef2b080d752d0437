package com.vungle.ads.internal.presenter;

/** Stand-in for an ad presenter of the Vungle SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK posts for its own ads, which this stand-in has none of. */
public class e {
    /** Runs the presenter's posted step. */
    public static void a(e presenter) {
    }

    /** Runs the presenter's posted step. */
    public static void c(e presenter) {
    }

    /** Runs the presenter's posted step. */
    public static void f(e presenter) {
    }

    /** Runs the presenter's posted step with its flag and two messages. */
    public static void b(e presenter, boolean flag, String first, String second) {
    }
}
