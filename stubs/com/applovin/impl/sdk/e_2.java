package com.applovin.impl.sdk;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class e_2 {
    /** The SDK's posted step. */
    public static void a(e_2 task) {
    }
}
