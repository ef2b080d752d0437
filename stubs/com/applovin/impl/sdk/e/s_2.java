package com.applovin.impl.sdk.e;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class s_2 {
    /** The task's posted step. */
    public static void c(s_2 task) {
    }
}
