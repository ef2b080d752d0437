package com.applovin.impl.mediation.debugger.ui.f;

import com.applovin.impl.mediation.debugger.ui.d.c_2;
import com.applovin.impl.sdk.n_2;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own debugger screens, which this stand-in has none of. */
public class a_2 {
    /** The debugger list's click step: opens the row's detail screen, which the stand-in has none of. */
    public static void a(a_2 screen, n_2 sdk, com.applovin.impl.mediation.debugger.ui.d.a_2 position, c_2 item) {
    }
}
