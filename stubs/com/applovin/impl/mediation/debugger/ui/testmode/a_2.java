package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class a_2 {
    /** The test-mode screen's click step. */
    public static void a(a_2 screen, View view) {
    }

    public static void b(a_2 screen, View view) {
    }

    public static void c(a_2 screen, View view) {
    }

    public static void d(a_2 screen, View view) {
    }
}
