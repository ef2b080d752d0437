package com.applovin.impl.mediation.debugger.ui.a;

import android.view.View;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class e {
    /** The debugger screen's click step. */
    public static void b(e screen, View view) {
    }
}
