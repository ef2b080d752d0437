// Stand-in for a renamed class of an ad SDK's viewability measurement (adsession.AdSession, which no
// served package holds): one ad session, with the web view its measurement script runs in and the
// time the app last came to the foreground.
package adsession;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class AdSession {
    public final WeakReference<WebView> webViewRef;
    public Date foregroundTime;

    public AdSession(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    public final WebView getWebView() {
        return webViewRef.get();
    }

    public final void setForegroundTime(Date date) {
        this.foregroundTime = date;
    }
}
