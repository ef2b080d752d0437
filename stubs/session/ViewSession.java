// Stand-in for a renamed class of an ad SDK's viewability measurement (session.ViewSession, which no
// served package holds): an ad session and the view it measures.
package session;

import android.view.View;

import adsession.AdSession;

import java.lang.ref.WeakReference;

public final class ViewSession {
    public final AdSession adSession;
    public final WeakReference<View> viewRef;

    public ViewSession(AdSession adSession, View view) {
        this.adSession = adSession;
        this.viewRef = new WeakReference<>(view);
    }
}
