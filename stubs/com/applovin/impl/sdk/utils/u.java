package com.applovin.impl.sdk.utils;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class u {
    public static class a {
    }

    /** Runs the timer's posted step. */
    public static void f(a listener) {
    }
}
