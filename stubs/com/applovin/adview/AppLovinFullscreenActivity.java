package com.applovin.adview;

import android.app.Activity;

/** Stand-in for the AppLovin SDK's full-screen ad activity (an ad service, not rebuilt here): the member the app calls, a step the SDK takes for its own ad screen, which this stand-in has none of. */
public class AppLovinFullscreenActivity extends Activity {
    /** Runs the ad screen's posted step. */
    public static void a(AppLovinFullscreenActivity activity) {
    }
}
