package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.view.View;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class d {
    /** The full-screen presenter's click step. */
    public static void w(d presenter, Activity activity, com.applovin.impl.sdk.n_2 sdk, View view) {
    }
}
