package com.applovin.impl.adview.activity.b;

import android.view.View;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class a_2 {
    /** The full-screen presenter's click step. */
    public static void k(a_2 presenter, View view) {
    }

    /** The presenter's step once its ad view is ready: it goes on with the given step. */
    public static void h(com.applovin.impl.adview.n_2 adView, Runnable next) {
        next.run();
    }
}
