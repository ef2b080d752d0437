package tracking;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

import publisher.AdSession;
import session.SessionEntry;

public final class WebViewStateTracker extends ActivityLifecycleTracker {
    @SuppressLint({"StaticFieldLeak"})
    public static final WebViewStateTracker INSTANCE = new WebViewStateTracker();

    @Override
    public final void onStateChanged(boolean z) {
        Iterator it = Collections.unmodifiableCollection(AdSessionRegistry.INSTANCE.activeSessions).iterator();
        while (it.hasNext()) {
            AdSession adSession = ((SessionEntry) it.next()).adSession;
            if (adSession.webView.get() != null) {
                String str = z ? "foregrounded" : "backgrounded";
                WebView webView = adSession.getWebView();
                Object[] objArr = new Object[1];
                objArr[0] = str;
                WebViewBridge.invokeBridge(webView, "setState", objArr);
            }
        }
    }

    @Override
    public final boolean hasWindowFocus() {
        Iterator it = Collections.unmodifiableCollection(AdSessionRegistry.INSTANCE.viewSessions).iterator();
        boolean hasWindowFocus = false;
        while (it.hasNext() && !hasWindowFocus) {
            View view = (View) ((SessionEntry) it.next()).viewRef.get();
            hasWindowFocus = view != null && view.hasWindowFocus();
        }
        return hasWindowFocus;
    }
}
