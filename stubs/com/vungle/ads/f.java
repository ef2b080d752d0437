package com.vungle.ads;

/** Stand-in for com.vungle.ads.f, a class of the Vungle SDK (an ad service, not rebuilt here) that no served package holds: the step the SDK runs on its own thread once it starts, which this stand-in has none of. */
public final class f {
    private f() {
    }

    /** Runs the SDK's background step. */
    public static void b() {
    }
}
