package com.vungle.ads;

import android.view.View;

/** Stand-in for an internal class of the Vungle SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class i0_2 {
    /** The ad view's click step. */
    public static void d(i0_2 adView, View view) {
    }

    public static void f(i0_2 adView, View view) {
    }

    public static class b {
        /** The ad view's callback step. */
        public static void f(i0_2 adView) {
        }

        /** The ad view's posted step. */
        public static void a(i0_2 adView) {
        }
    }
}
