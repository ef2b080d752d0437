package com.vungle.ads;

/** Stand-in for an internal class of the Vungle SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class m_2 {
    /** Runs the ad's posted step. */
    public static void c(m_2 ad) {
    }
}
