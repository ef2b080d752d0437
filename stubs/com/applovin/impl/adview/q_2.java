package com.applovin.impl.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the view a full-screen ad shows in; it shows a plain placeholder. */
public class q_2 extends FrameLayout {
    public q_2(Context context) {
        super(context);
    }

    /** Shows the ad view in the container. */
    public static void g(q_2 view, Context context, AppLovinFullscreenAdViewObserver observer, ViewGroup container) {
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows or hides the ad view (visibility as View's constants). */
    public static void b(q_2 view, int visibility) {
        view.setVisibility(visibility);
    }
}
