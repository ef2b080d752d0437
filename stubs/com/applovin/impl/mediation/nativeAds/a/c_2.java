package com.applovin.impl.mediation.nativeAds.a;

/** Stand-in for an internal class of the AppLovin SDK's native ad loading (an ad service, not rebuilt here): the step it posts for its own native ad views, which this stand-in has none of. */
public class c_2 {
    /** The posted step. */
    public static void a(c_2 loader) {
    }
}
