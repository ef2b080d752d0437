package com.applovin.impl.sdk.utils;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class u_2 {
    public static class a_2 {
    }

    /** Runs the timer's posted step. */
    public static void h(a_2 listener) {
    }

    /** Runs the timer's posted step. */
    public static void e(a_2 timed) {
    }

    /** A step the SDK posts for itself; this stand-in has nothing to run. */
    public static void LE() {
    }
}
