package com.vungle.ads.internal.util;

/** Stand-in for an internal class of the Vungle SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class a {
    /** Runs the posted step. */
    public static void a(a task) {
    }
}
