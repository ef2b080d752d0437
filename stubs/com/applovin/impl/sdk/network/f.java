package com.applovin.impl.sdk.network;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class f {
    /** Runs the request's posted steps. */
    public static void d(f request) {
    }

    public static void e(f request) {
    }
}
