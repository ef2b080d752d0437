package com.applovin.impl.adview;

import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.network.i_2;
import com.applovin.sdk.AppLovinPostbackListener;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ad screens, which this stand-in has none of. */
public class d extends WebView {
    public d(Context context) {
        super(context);
    }

    /** Dispatches a postback: the ad service is not reached, and the listener is told it was sent. */
    public static void b(i_2 request, AppLovinPostbackListener listener, n_2 sdk) {
        if (listener != null) {
            listener.onPostbackSuccess(request.url);
        }
    }
}
