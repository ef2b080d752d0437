package com.applovin.impl.adview.activity.b;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class g {
    /** Runs the full-screen presenter's posted step. */
    public static void q(g presenter) {
    }

    /** Runs the presenter's other posted step. */
    public static void p(g presenter) {
    }
}
