package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/** Stand-in for the AppLovin SDK's ad service (an ad service, not rebuilt here): a loaded ad is handed to its load listener. */
public class AppLovinAdServiceImpl {
    /** Tells [listener] that [ad] was received. */
    public static void c(AppLovinAdServiceImpl service, AppLovinAd ad, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.adReceived(ad);
        }
    }
}
