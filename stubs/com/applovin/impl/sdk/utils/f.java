package com.applovin.impl.sdk.utils;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): a step it runs for its own timers, which runs the given work. */
public final class f {
    public static void a(f timer, Runnable work) {
        work.run();
    }
}
