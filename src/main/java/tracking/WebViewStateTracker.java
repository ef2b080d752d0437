/*
 * Singleton lifecycle tracker that pushes the foreground state into active ad web views and treats
 * the app as foreground while any tracked view has window focus.
 */
package tracking;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

import adsession.AdSession;
import session.ViewSession;

public final class WebViewStateTracker extends ActivityLifecycleTracker {
    @SuppressLint({"StaticFieldLeak"})
    public static final WebViewStateTracker INSTANCE = new WebViewStateTracker();

    @Override
    public final void onStateChanged(boolean foreground) {
        // Each active session whose web view reference is still set gets setState with
        // "foregrounded" or "backgrounded".
        Iterator it = Collections.unmodifiableCollection(AdSessionRegistry.INSTANCE.activeSessions).iterator();
        while (it.hasNext()) {
            AdSession adSession = ((ViewSession) it.next()).adSession;
            if (adSession.webViewRef.get() != null) {
                String state = foreground ? "foregrounded" : "backgrounded";
                WebView webView = adSession.getWebView();
                Object[] args = new Object[1];
                args[0] = state;
                WebViewBridge.invokeBridge(webView, "setState", args);
            }
        }
    }

    @Override
    public final boolean hasWindowFocus() {
        // Returns true at the first tracked view that is alive and focused, which makes the base
        // stop handler count the app as foreground.
        Iterator it = Collections.unmodifiableCollection(AdSessionRegistry.INSTANCE.viewSessions).iterator();
        boolean hasWindowFocus = false;
        while (it.hasNext() && !hasWindowFocus) {
            View view = (View) ((ViewSession) it.next()).viewRef.get();
            hasWindowFocus = view != null && view.hasWindowFocus();
        }
        return hasWindowFocus;
    }
}
