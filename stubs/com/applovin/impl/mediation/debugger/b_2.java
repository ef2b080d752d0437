package com.applovin.impl.mediation.debugger;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class b_2 {
    /** Opens the SDK's mediation debugger screen; the stand-in has none to show. */
    public void showMediationDebugger() {
    }
}
