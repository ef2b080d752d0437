package com.applovin.impl.sdk.e;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class p_2 {
    /** Runs the task's posted step. */
    public static void b(p_2 task) {
    }
}
