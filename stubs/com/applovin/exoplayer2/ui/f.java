package com.applovin.exoplayer2.ui;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class f {
    /** Runs the player controls' posted step. */
    public static void u(f controls) {
    }

    /** Runs the player controls' posted step. */
    public void nt() {
    }
}
