package com.applovin.impl.mediation.ads;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class MaxFullscreenAdImpl {
    /** Runs the full-screen ad's posted step. */
    public static void j(MaxFullscreenAdImpl ad) {
    }
}
