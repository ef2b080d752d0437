package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.impl.mediation.debugger.b.a.a_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here) that no served package holds: the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class c_2 {
    /** Fills the waterfall keywords screen, once created, with {@code waterfall}: the plain stand-in screen has nothing to fill. */
    public static void c(a_2 waterfall, com.applovin.impl.mediation.debugger.ui.d.a_2 position, n_2 sdk, MaxDebuggerWaterfallKeywordsActivity activity) {
    }
}
