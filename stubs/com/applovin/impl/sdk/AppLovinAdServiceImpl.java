package com.applovin.impl.sdk;

import com.applovin.impl.adview.activity.b.a_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/** Stand-in for the AppLovin SDK's ad service (an ad service, not rebuilt here): a loaded ad is handed to its load listener; the steps its full-screen presenters hand it are only counted. */
public class AppLovinAdServiceImpl {
    public int runs;

    /** Counts a step that [presenter] hands the service. */
    public static void a(AppLovinAdServiceImpl service, a_2 presenter) {
        service.runs++;
    }

    /** Tells [listener] that [ad] was received. */
    public static void c(AppLovinAdServiceImpl service, AppLovinAd ad, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.adReceived(ad);
        }
    }
}
