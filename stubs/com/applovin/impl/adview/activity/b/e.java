package com.applovin.impl.adview.activity.b;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class e {
    /** The full-screen presenter's posted step. */
    public void te() {
    }
}
