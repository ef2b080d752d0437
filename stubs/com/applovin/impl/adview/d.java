package com.applovin.impl.adview;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class d extends WebView {
    public d(Context context) {
        super(context);
    }

    /** Sends a postback: the ad service is not reached, so it is reported to its listener as sent. */
    public static void b(com.applovin.impl.sdk.network.i_2 request, com.applovin.sdk.AppLovinPostbackListener listener, com.applovin.impl.sdk.n_2 sdk) {
        if (listener != null) {
            listener.onPostbackSuccess(request.url);
        }
    }
}
