package com.applovin.impl.a.a.b.a;

import android.view.View;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class c_2 {
    /** The list row's click step. */
    public static void a(c_2 row, View view) {
    }
}
