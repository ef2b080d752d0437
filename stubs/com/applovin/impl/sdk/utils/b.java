package com.applovin.impl.sdk.utils;

import android.app.Activity;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here) that no served package holds: its watch of the app's activities. */
public class b {
    /** Told when an activity that the SDK waits for is created. */
    public interface a_2 {
        void onActivityCreated(Activity activity);
    }
}
